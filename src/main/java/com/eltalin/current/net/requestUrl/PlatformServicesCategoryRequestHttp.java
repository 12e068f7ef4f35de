/*
 * Builds requests for /PlatformServices/getCategory: Constant.SERVER_URL is read at construction,
 * the path appended, and the URL passed with rd and response to BaseRequestHttp.
 */
package com.eltalin.current.net.requestUrl;

import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.service.BaseRequestHttp;
import com.base.httplibrary.service.BaseResponse;
import com.eltalin.current.util.Constant;

/**
 * 获取平台服务分类
 */
public class PlatformServicesCategoryRequestHttp extends BaseRequestHttp {

    public PlatformServicesCategoryRequestHttp(BaseRequest rd, BaseResponse response) {
        super(Constant.SERVER_URL + "/PlatformServices/getCategory", rd, response);
    }
}
