/*
 * Binds the chat hint text request to its server endpoint.
 */
package com.eltalin.current.net.requestUrl;

import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.service.BaseRequestHttp;
import com.base.httplibrary.service.BaseResponse;
import com.eltalin.current.util.Constant;

/**
 * 获取聊天提示文字
 */
public class GetIMaboutRequestHttp extends BaseRequestHttp {

    /**
     * Joins Constant.SERVER_URL with the path and hands rd and response to the base class
     * unchanged.
     */
    public GetIMaboutRequestHttp(BaseRequest rd, BaseResponse response) {
        super(Constant.SERVER_URL + "/About/getImAbout", rd, response);
    }
}
