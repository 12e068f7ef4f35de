/*
 * Requests /About/getVersion. The constructor reads Constant.SERVER_URL once, appends the path,
 * and passes that URL with rd and response to the BaseRequestHttp constructor.
 */
package com.eltalin.current.net.requestUrl;

import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.service.BaseRequestHttp;
import com.base.httplibrary.service.BaseResponse;
import com.eltalin.current.util.Constant;

/**
 * 获取最新版本
 */
public class GetVersionRequestHttp extends BaseRequestHttp {

    public GetVersionRequestHttp(BaseRequest rd, BaseResponse response) {
        super(Constant.SERVER_URL + "/About/getVersion", rd, response);
    }
}
