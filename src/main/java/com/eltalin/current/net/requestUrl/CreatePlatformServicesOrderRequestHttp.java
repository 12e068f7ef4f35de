/*
 * Binds the platform service order creation request to its endpoint on the configured server.
 */
package com.eltalin.current.net.requestUrl;

import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.service.BaseRequestHttp;
import com.base.httplibrary.service.BaseResponse;
import com.eltalin.current.util.Constant;

/**
 * 创建平台服务订单
 */
public class CreatePlatformServicesOrderRequestHttp extends BaseRequestHttp {

    /**
     * Joins Constant.SERVER_URL with the path; rd and response pass unchanged to the base class,
     * and the result can be read with the matching order parser.
     */
    public CreatePlatformServicesOrderRequestHttp(BaseRequest rd, BaseResponse response) {
        super(Constant.SERVER_URL + "/PlatformServices/createOrder", rd, response);
    }
}
