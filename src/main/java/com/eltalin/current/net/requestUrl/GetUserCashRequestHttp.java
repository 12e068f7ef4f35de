/*
 * Sends to /Wallet/getUserCash. The constructor joins Constant.SERVER_URL and that path, then
 * gives the URL, rd and response to BaseRequestHttp; a later SERVER_URL change affects only later
 * instances.
 */
package com.eltalin.current.net.requestUrl;

import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.service.BaseRequestHttp;
import com.base.httplibrary.service.BaseResponse;
import com.eltalin.current.util.Constant;

/**
 * 获取提现账户
 */
public class GetUserCashRequestHttp extends BaseRequestHttp {

    public GetUserCashRequestHttp(BaseRequest rd, BaseResponse response) {
        super(Constant.SERVER_URL + "/Wallet/getUserCash", rd, response);
    }
}
