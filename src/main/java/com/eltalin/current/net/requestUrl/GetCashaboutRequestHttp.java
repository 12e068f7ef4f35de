/*
 * Binds the withdrawal instructions request to its endpoint on the configured server.
 */
package com.eltalin.current.net.requestUrl;

import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.service.BaseRequestHttp;
import com.base.httplibrary.service.BaseResponse;
import com.eltalin.current.util.Constant;

/**
 * 获取提现说明
 */
public class GetCashaboutRequestHttp extends BaseRequestHttp {

    /**
     * Prefixes the path with Constant.SERVER_URL; rd and response go unchanged to the base class.
     */
    public GetCashaboutRequestHttp(BaseRequest rd, BaseResponse response) {
        super(Constant.SERVER_URL + "/About/getCashAbout", rd, response);
    }
}
