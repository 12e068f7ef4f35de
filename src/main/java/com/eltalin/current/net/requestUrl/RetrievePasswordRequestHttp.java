/*
 * Builds requests for /User/retrievePassword. The constructor reads Constant.SERVER_URL, appends
 * the path, and passes that URL, rd and response to BaseRequestHttp.
 */
package com.eltalin.current.net.requestUrl;

import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.service.BaseRequestHttp;
import com.base.httplibrary.service.BaseResponse;
import com.eltalin.current.util.Constant;

/**
 * 找回密码
 */
public class RetrievePasswordRequestHttp extends BaseRequestHttp {

    public RetrievePasswordRequestHttp(BaseRequest rd, BaseResponse response) {
        super(Constant.SERVER_URL + "/User/retrievePassword", rd, response);
    }
}
