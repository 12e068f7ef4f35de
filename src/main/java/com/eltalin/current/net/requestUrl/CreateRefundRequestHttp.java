/*
 * Binds the refund application request to its endpoint on the configured server.
 */
package com.eltalin.current.net.requestUrl;

import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.service.BaseRequestHttp;
import com.base.httplibrary.service.BaseResponse;
import com.eltalin.current.util.Constant;

/**
 * 申请退款
 */
public class CreateRefundRequestHttp extends BaseRequestHttp {

    /**
     * The URL is Constant.SERVER_URL plus the path; rd and response go to the base class
     * unchanged.
     */
    public CreateRefundRequestHttp(BaseRequest rd, BaseResponse response) {
        super(Constant.SERVER_URL + "/Order/createRefund", rd, response);
    }
}
