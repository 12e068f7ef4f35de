/*
 * Binds requests to the /PlatformServices/getServicesOrder path: the constructor appends it to
 * Constant.SERVER_URL, read at construction time, and passes that URL, rd and response to
 * BaseRequestHttp.
 */
package com.eltalin.current.net.requestUrl;

import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.service.BaseRequestHttp;
import com.base.httplibrary.service.BaseResponse;
import com.eltalin.current.util.Constant;

/**
 * 获取平台服务订单
 */
public class GetServicesOrderRequestHttp extends BaseRequestHttp {

    public GetServicesOrderRequestHttp(BaseRequest rd, BaseResponse response) {
        super(Constant.SERVER_URL + "/PlatformServices/getServicesOrder", rd, response);
    }
}
