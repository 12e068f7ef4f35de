/*
 * Binds the service duration request to its endpoint on the configured server.
 */
package com.eltalin.current.net.requestUrl;

import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.service.BaseRequestHttp;
import com.base.httplibrary.service.BaseResponse;
import com.eltalin.current.util.Constant;

/**
 * 获取服务时长
 */
public class GetServiceLongRequestHttp extends BaseRequestHttp {

    /**
     * Joins Constant.SERVER_URL with the path and hands rd and response to the base class
     * unchanged.
     */
    public GetServiceLongRequestHttp(BaseRequest rd, BaseResponse response) {
        super(Constant.SERVER_URL + "/Order/getServiceLong", rd, response);
    }
}
