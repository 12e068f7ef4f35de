/*
 * Binds the request that follows or unfollows a user to one endpoint.
 */
package com.eltalin.current.net.requestUrl;

import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.service.BaseRequestHttp;
import com.base.httplibrary.service.BaseResponse;
import com.eltalin.current.util.Constant;

/**
 * 关注或取消关注用户
 */
public class FocusUserRequestHttp extends BaseRequestHttp {

    /**
     * Both actions share this single URL, Constant.SERVER_URL plus the path; rd and response go to
     * the base class.
     */
    public FocusUserRequestHttp(BaseRequest rd, BaseResponse response) {
        super(Constant.SERVER_URL + "/User/focusUser", rd, response);
    }
}
