/*
 * Binds the request for an Alipay payment signature to its endpoint.
 */
package com.eltalin.current.net.requestUrl;

import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.service.BaseRequestHttp;
import com.base.httplibrary.service.BaseResponse;
import com.eltalin.current.util.Constant;

/**
 * 获取支付宝支付签名
 */
public class GetAliPaySignatureRequestHttp extends BaseRequestHttp {

    /**
     * The URL is Constant.SERVER_URL followed by the path; rd and response pass straight to the
     * base class.
     */
    public GetAliPaySignatureRequestHttp(BaseRequest rd, BaseResponse response) {
        super(Constant.SERVER_URL + "/Pay/getAliPaySignature", rd, response);
    }
}
