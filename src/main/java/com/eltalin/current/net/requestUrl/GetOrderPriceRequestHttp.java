/*
 * Binds the order price calculation request to its endpoint on the configured server.
 */
package com.eltalin.current.net.requestUrl;

import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.service.BaseRequestHttp;
import com.base.httplibrary.service.BaseResponse;
import com.eltalin.current.util.Constant;

/**
 * 计算订单价格
 */
public class GetOrderPriceRequestHttp extends BaseRequestHttp {

    /**
     * Builds the URL from Constant.SERVER_URL and the path, then passes rd and response straight
     * to the base class.
     */
    public GetOrderPriceRequestHttp(BaseRequest rd, BaseResponse response) {
        super(Constant.SERVER_URL + "/Order/getOrderPrice", rd, response);
    }
}
