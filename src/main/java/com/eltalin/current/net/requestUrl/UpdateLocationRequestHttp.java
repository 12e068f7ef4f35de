/*
 * Sends to /User/updateLocation: the URL is Constant.SERVER_URL plus that path, fixed at
 * construction, passed along with rd and response to BaseRequestHttp.
 */
package com.eltalin.current.net.requestUrl;

import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.service.BaseRequestHttp;
import com.base.httplibrary.service.BaseResponse;
import com.eltalin.current.util.Constant;

/**
 * 上传当前位置
 */
public class UpdateLocationRequestHttp extends BaseRequestHttp {

    public UpdateLocationRequestHttp(BaseRequest rd, BaseResponse response) {
        super(Constant.SERVER_URL + "/User/updateLocation", rd, response);
    }
}
