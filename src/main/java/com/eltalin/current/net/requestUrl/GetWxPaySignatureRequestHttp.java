/*
 * Targets /Pay/getWxPaySignature: its URL is Constant.SERVER_URL joined to that path when
 * constructed, passed along with the request data rd and handler response to BaseRequestHttp.
 */
package com.eltalin.current.net.requestUrl;

import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.service.BaseRequestHttp;
import com.base.httplibrary.service.BaseResponse;
import com.eltalin.current.util.Constant;

/**
 * 获取微信支付签名
 */
public class GetWxPaySignatureRequestHttp extends BaseRequestHttp {

    public GetWxPaySignatureRequestHttp(BaseRequest rd, BaseResponse response) {
        super(Constant.SERVER_URL + "/Pay/getWxPaySignature", rd, response);
    }
}
