/*
 * Builds requests for /User/getFocusUser: Constant.SERVER_URL plus that path, fixed when the
 * instance is constructed, is passed to BaseRequestHttp along with rd and response.
 */
package com.eltalin.current.net.requestUrl;

import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.service.BaseRequestHttp;
import com.base.httplibrary.service.BaseResponse;
import com.eltalin.current.util.Constant;

/**
 * 获取我关注的用户
 */
public class GetfocusUserRequestHttp extends BaseRequestHttp {

    public GetfocusUserRequestHttp(BaseRequest rd, BaseResponse response) {
        super(Constant.SERVER_URL + "/User/getFocusUser", rd, response);
    }
}
