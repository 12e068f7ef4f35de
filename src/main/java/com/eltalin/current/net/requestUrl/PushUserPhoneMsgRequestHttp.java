/*
 * Addresses /Im/pushUserPhoneMsg. The constructor concatenates Constant.SERVER_URL and the path at
 * construction time and forwards that URL with rd and response to BaseRequestHttp.
 */
package com.eltalin.current.net.requestUrl;

import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.service.BaseRequestHttp;
import com.base.httplibrary.service.BaseResponse;
import com.eltalin.current.util.Constant;

/**
 * 短信提醒用户有新消息
 */
public class PushUserPhoneMsgRequestHttp extends BaseRequestHttp {

    public PushUserPhoneMsgRequestHttp(BaseRequest rd, BaseResponse response) {
        super(Constant.SERVER_URL + "/Im/pushUserPhoneMsg", rd, response);
    }
}
