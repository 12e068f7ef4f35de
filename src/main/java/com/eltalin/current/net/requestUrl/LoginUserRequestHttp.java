/*
 * Addresses /User/loginUser. Its URL is built from Constant.SERVER_URL plus the path when
 * constructed, then handed with rd and response to BaseRequestHttp.
 */
package com.eltalin.current.net.requestUrl;

import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.service.BaseRequestHttp;
import com.base.httplibrary.service.BaseResponse;
import com.eltalin.current.util.Constant;

/**
 * 手机号登录
 */
public class LoginUserRequestHttp extends BaseRequestHttp {

    public LoginUserRequestHttp(BaseRequest rd, BaseResponse response) {
        super(Constant.SERVER_URL + "/User/loginUser", rd, response);
    }
}
