/*
 * Binds the request for the wallet balance and payment records to its endpoint.
 */
package com.eltalin.current.net.requestUrl;

import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.service.BaseRequestHttp;
import com.base.httplibrary.service.BaseResponse;
import com.eltalin.current.util.Constant;

/**
 * 获取余额和收支记录
 */
public class GetPaymentLogRequestHttp extends BaseRequestHttp {

    /**
     * Joins Constant.SERVER_URL with the path; rd and response are handed to the base class
     * unchanged.
     */
    public GetPaymentLogRequestHttp(BaseRequest rd, BaseResponse response) {
        super(Constant.SERVER_URL + "/Wallet/getPaymentLog", rd, response);
    }
}
