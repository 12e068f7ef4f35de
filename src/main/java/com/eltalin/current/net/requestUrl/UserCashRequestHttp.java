/*
 * Sends to /Wallet/userCash. The constructor appends that path to Constant.SERVER_URL at
 * construction and forwards the URL, rd and response to BaseRequestHttp.
 */
package com.eltalin.current.net.requestUrl;

import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.service.BaseRequestHttp;
import com.base.httplibrary.service.BaseResponse;
import com.eltalin.current.util.Constant;

/**
 * 申请提现
 */
public class UserCashRequestHttp extends BaseRequestHttp {

    public UserCashRequestHttp(BaseRequest rd, BaseResponse response) {
        super(Constant.SERVER_URL + "/Wallet/userCash", rd, response);
    }
}
