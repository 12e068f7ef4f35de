/*
 * Binds the request for users who liked the current user to its endpoint.
 */
package com.eltalin.current.net.requestUrl;

import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.service.BaseRequestHttp;
import com.base.httplibrary.service.BaseResponse;
import com.eltalin.current.util.Constant;

/**
 * 获取给我点赞的用户
 */
public class GetGreatUserRequestHttp extends BaseRequestHttp {

    /**
     * Concatenates Constant.SERVER_URL and the path; rd and response pass straight to the base
     * class.
     */
    public GetGreatUserRequestHttp(BaseRequest rd, BaseResponse response) {
        super(Constant.SERVER_URL + "/User/getGreatUser", rd, response);
    }
}
