/*
 * Targets /Order/orderView. The constructor appends that path to Constant.SERVER_URL at
 * construction time and gives BaseRequestHttp the URL, rd and response.
 */
package com.eltalin.current.net.requestUrl;

import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.service.BaseRequestHttp;
import com.base.httplibrary.service.BaseResponse;
import com.eltalin.current.util.Constant;

/**
 * 获取订单详情
 */
public class OrderViewRequestHttp extends BaseRequestHttp {

    public OrderViewRequestHttp(BaseRequest rd, BaseResponse response) {
        super(Constant.SERVER_URL + "/Order/orderView", rd, response);
    }
}
