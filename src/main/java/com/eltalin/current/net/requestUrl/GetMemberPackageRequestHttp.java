/*
 * Binds the membership package list request to its endpoint on the configured server.
 */
package com.eltalin.current.net.requestUrl;

import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.service.BaseRequestHttp;
import com.base.httplibrary.service.BaseResponse;
import com.eltalin.current.util.Constant;

/**
 * 获取会员套餐
 */
public class GetMemberPackageRequestHttp extends BaseRequestHttp {

    /**
     * Prefixes the path with Constant.SERVER_URL; rd and response pass through to the base class
     * unchanged.
     */
    public GetMemberPackageRequestHttp(BaseRequest rd, BaseResponse response) {
        super(Constant.SERVER_URL + "/Member/getMemberPackage", rd, response);
    }
}
