/*
 * Binds the membership order creation request to its server endpoint.
 */
package com.eltalin.current.net.requestUrl;

import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.service.BaseRequestHttp;
import com.base.httplibrary.service.BaseResponse;
import com.eltalin.current.util.Constant;

/**
 * 创建会员订单
 */
public class CreateMemberOrderRequestHttp extends BaseRequestHttp {

    /**
     * The URL is Constant.SERVER_URL followed by the path; rd and response go straight to the base
     * class.
     */
    public CreateMemberOrderRequestHttp(BaseRequest rd, BaseResponse response) {
        super(Constant.SERVER_URL + "/Member/createMemberOrder", rd, response);
    }
}
