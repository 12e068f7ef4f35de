/*
 * Targets /Coupons/getUserCoupons. The constructor concatenates Constant.SERVER_URL with that path
 * at construction time and forwards the result, the request data rd and the response handler to
 * BaseRequestHttp.
 */
package com.eltalin.current.net.requestUrl;

import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.service.BaseRequestHttp;
import com.base.httplibrary.service.BaseResponse;
import com.eltalin.current.util.Constant;

/**
 * 获取我的优惠券
 */
public class GetUserCouponsRequestHttp extends BaseRequestHttp {

    public GetUserCouponsRequestHttp(BaseRequest rd, BaseResponse response) {
        super(Constant.SERVER_URL + "/Coupons/getUserCoupons", rd, response);
    }
}
