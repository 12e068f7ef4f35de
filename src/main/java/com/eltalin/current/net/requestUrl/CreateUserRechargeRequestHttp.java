/*
 * Binds the recharge order creation request to its endpoint on the configured server.
 */
package com.eltalin.current.net.requestUrl;

import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.service.BaseRequestHttp;
import com.base.httplibrary.service.BaseResponse;
import com.eltalin.current.util.Constant;

/**
 * 创建充值订单
 */
public class CreateUserRechargeRequestHttp extends BaseRequestHttp {

    /**
     * Joins Constant.SERVER_URL with the path; rd and response go straight to the base class.
     */
    public CreateUserRechargeRequestHttp(BaseRequest rd, BaseResponse response) {
        super(Constant.SERVER_URL + "/Wallet/createUserRecharge", rd, response);
    }
}
