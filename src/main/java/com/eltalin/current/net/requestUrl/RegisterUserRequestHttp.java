/*
 * Points at /User/registerUser: its URL is Constant.SERVER_URL joined to that path when
 * constructed, handed with rd and response to the BaseRequestHttp constructor.
 */
package com.eltalin.current.net.requestUrl;

import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.service.BaseRequestHttp;
import com.base.httplibrary.service.BaseResponse;
import com.eltalin.current.util.Constant;

/**
 * 注册
 */
public class RegisterUserRequestHttp extends BaseRequestHttp {

    public RegisterUserRequestHttp(BaseRequest rd, BaseResponse response) {
        super(Constant.SERVER_URL + "/User/registerUser", rd, response);
    }
}
