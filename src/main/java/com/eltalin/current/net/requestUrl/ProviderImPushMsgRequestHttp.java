/*
 * Sends to /Im/providerImPushMsg: the URL is Constant.SERVER_URL plus that path, evaluated at
 * construction, and is passed along with rd and response to BaseRequestHttp.
 */
package com.eltalin.current.net.requestUrl;

import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.service.BaseRequestHttp;
import com.base.httplibrary.service.BaseResponse;
import com.eltalin.current.util.Constant;

/**
 * 提醒服务者有新消息
 */
public class ProviderImPushMsgRequestHttp extends BaseRequestHttp {

    public ProviderImPushMsgRequestHttp(BaseRequest rd, BaseResponse response) {
        super(Constant.SERVER_URL + "/Im/providerImPushMsg", rd, response);
    }
}
