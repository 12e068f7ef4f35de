/*
 * Targets /User/pushPhoneCode. The constructor appends that path to Constant.SERVER_URL when built
 * and gives the URL, the request data rd and response to BaseRequestHttp.
 */
package com.eltalin.current.net.requestUrl;

import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.service.BaseRequestHttp;
import com.base.httplibrary.service.BaseResponse;
import com.eltalin.current.util.Constant;

/**
 * 发送短信验证码
 */
public class PushPhoneCodeRequestHttp extends BaseRequestHttp {

    public PushPhoneCodeRequestHttp(BaseRequest rd, BaseResponse response) {
        super(Constant.SERVER_URL + "/User/pushPhoneCode", rd, response);
    }
}
