/*
 * Aims a request at /Member/getUserMember. Because SERVER_URL is a non-final static, its value at
 * construction decides the host; the joined URL, rd and response go to BaseRequestHttp.
 */
package com.eltalin.current.net.requestUrl;

import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.service.BaseRequestHttp;
import com.base.httplibrary.service.BaseResponse;
import com.eltalin.current.util.Constant;

/**
 * 获取我的会员信息
 */
public class GetUserMemberRequestHttp extends BaseRequestHttp {

    public GetUserMemberRequestHttp(BaseRequest rd, BaseResponse response) {
        super(Constant.SERVER_URL + "/Member/getUserMember", rd, response);
    }
}
