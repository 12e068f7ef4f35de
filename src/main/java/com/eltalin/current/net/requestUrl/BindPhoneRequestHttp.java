/*
 * Binds the request that links a phone number to a third-party account.
 */
package com.eltalin.current.net.requestUrl;

import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.service.BaseRequestHttp;
import com.base.httplibrary.service.BaseResponse;
import com.eltalin.current.util.Constant;

/**
 * 第三方账号绑定手机号
 */
public class BindPhoneRequestHttp extends BaseRequestHttp {

    /**
     * Prefixes the path with Constant.SERVER_URL and hands rd and response to the base class.
     */
    public BindPhoneRequestHttp(BaseRequest rd, BaseResponse response) {
        super(Constant.SERVER_URL + "/User/bindPhone", rd, response);
    }
}
