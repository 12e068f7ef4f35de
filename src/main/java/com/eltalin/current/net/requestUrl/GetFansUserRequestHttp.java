/*
 * Binds the request for the user's fans to its server endpoint.
 */
package com.eltalin.current.net.requestUrl;

import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.service.BaseRequestHttp;
import com.base.httplibrary.service.BaseResponse;
import com.eltalin.current.util.Constant;

/**
 * 获取我的粉丝
 */
public class GetFansUserRequestHttp extends BaseRequestHttp {

    /**
     * Builds the URL from Constant.SERVER_URL and the path and passes rd and response on
     * unchanged.
     */
    public GetFansUserRequestHttp(BaseRequest rd, BaseResponse response) {
        super(Constant.SERVER_URL + "/User/getFansUser", rd, response);
    }
}
