/*
 * Binds the request for an instant messaging account and signature to its endpoint.
 */
package com.eltalin.current.net.requestUrl;

import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.service.BaseRequestHttp;
import com.base.httplibrary.service.BaseResponse;
import com.eltalin.current.util.Constant;

/**
 * 获取即时通讯账号和签名
 */
public class CreateTxyAccountRequestHttp extends BaseRequestHttp {

    /**
     * The URL is Constant.SERVER_URL followed by the path; rd and response pass through unchanged.
     */
    public CreateTxyAccountRequestHttp(BaseRequest rd, BaseResponse response) {
        super(Constant.SERVER_URL + "/Im/createTxyAccount", rd, response);
    }
}
