/*
 * Binds the third-party account login request to its server endpoint.
 */
package com.eltalin.current.net.requestUrl;

import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.service.BaseRequestHttp;
import com.base.httplibrary.service.BaseResponse;
import com.eltalin.current.util.Constant;

/**
 * 第三方账号登录
 */
public class BindLoginRequestHttp extends BaseRequestHttp {

    /**
     * The URL is Constant.SERVER_URL plus the path; rd and response pass straight to the base
     * class.
     */
    public BindLoginRequestHttp(BaseRequest rd, BaseResponse response) {
        super(Constant.SERVER_URL + "/User/bindLogin", rd, response);
    }
}
