/*
 * Sends to /User/loginOut: the constructor joins Constant.SERVER_URL, read at construction, with
 * that path and passes the URL, rd and response to BaseRequestHttp.
 */
package com.eltalin.current.net.requestUrl;

import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.service.BaseRequestHttp;
import com.base.httplibrary.service.BaseResponse;
import com.eltalin.current.util.Constant;

/**
 * 退出登录
 */
public class LoginOutRequestHttp extends BaseRequestHttp {

    public LoginOutRequestHttp(BaseRequest rd, BaseResponse response) {
        super(Constant.SERVER_URL + "/User/loginOut", rd, response);
    }
}
