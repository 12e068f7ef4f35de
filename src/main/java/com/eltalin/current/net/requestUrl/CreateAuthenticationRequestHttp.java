/*
 * Binds the real-name verification submission request to its endpoint on the configured server.
 */
package com.eltalin.current.net.requestUrl;

import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.service.BaseRequestHttp;
import com.base.httplibrary.service.BaseResponse;
import com.eltalin.current.util.Constant;

/**
 * 提交实名认证
 */
public class CreateAuthenticationRequestHttp extends BaseRequestHttp {

    /**
     * The URL is Constant.SERVER_URL plus the path; the request arguments rd and the response
     * handler go to the base class.
     */
    public CreateAuthenticationRequestHttp(BaseRequest rd, BaseResponse response) {
        super(Constant.SERVER_URL + "/User/createAuthentication", rd, response);
    }
}
