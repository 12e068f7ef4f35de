/*
 * Points the request asking whether a given user is a member at its endpoint.
 */
package com.eltalin.current.net.requestUrl;

import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.service.BaseRequestHttp;
import com.base.httplibrary.service.BaseResponse;
import com.eltalin.current.util.Constant;

/**
 * 查询指定用户是否会员
 */
public class CheckMemberRequestHttp extends BaseRequestHttp {

    /**
     * The full URL is Constant.SERVER_URL followed by the path; rd and response go to the base
     * class.
     */
    public CheckMemberRequestHttp(BaseRequest rd, BaseResponse response) {
        super(Constant.SERVER_URL + "/Member/checkMember", rd, response);
    }
}
