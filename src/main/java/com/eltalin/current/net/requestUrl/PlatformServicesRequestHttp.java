/*
 * Points at /PlatformServices/getServices. The constructor forms Constant.SERVER_URL plus that
 * path at construction time and forwards it, rd and response to BaseRequestHttp.
 */
package com.eltalin.current.net.requestUrl;

import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.service.BaseRequestHttp;
import com.base.httplibrary.service.BaseResponse;
import com.eltalin.current.util.Constant;

/**
 * 获取平台服务
 */
public class PlatformServicesRequestHttp extends BaseRequestHttp {

    public PlatformServicesRequestHttp(BaseRequest rd, BaseResponse response) {
        super(Constant.SERVER_URL + "/PlatformServices/getServices", rd, response);
    }
}
