/*
 * Binds the order review request to its endpoint on the configured server.
 */
package com.eltalin.current.net.requestUrl;

import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.service.BaseRequestHttp;
import com.base.httplibrary.service.BaseResponse;
import com.eltalin.current.util.Constant;

/**
 * 评价订单
 */
public class CreateCommentsRequestHttp extends BaseRequestHttp {

    /**
     * Prefixes the path with Constant.SERVER_URL; rd and response are handed to the base class
     * unchanged.
     */
    public CreateCommentsRequestHttp(BaseRequest rd, BaseResponse response) {
        super(Constant.SERVER_URL + "/Order/createComments", rd, response);
    }
}
