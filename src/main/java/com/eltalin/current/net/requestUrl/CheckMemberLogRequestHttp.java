/*
 * Points the request asking whether the current user is a member at its endpoint.
 */
package com.eltalin.current.net.requestUrl;

import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.service.BaseRequestHttp;
import com.base.httplibrary.service.BaseResponse;
import com.eltalin.current.util.Constant;

/**
 * 查询当前用户是否会员
 */
public class CheckMemberLogRequestHttp extends BaseRequestHttp {

    /**
     * Builds the URL from Constant.SERVER_URL and the path; rd and response pass through
     * unchanged.
     */
    public CheckMemberLogRequestHttp(BaseRequest rd, BaseResponse response) {
        super(Constant.SERVER_URL + "/Member/checkMemberLog", rd, response);
    }
}
