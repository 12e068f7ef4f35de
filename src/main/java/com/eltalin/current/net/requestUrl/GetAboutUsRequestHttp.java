/*
 * Binds the "about us" content request to its server endpoint.
 */
package com.eltalin.current.net.requestUrl;

import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.service.BaseRequestHttp;
import com.base.httplibrary.service.BaseResponse;
import com.eltalin.current.util.Constant;

/**
 * 获取关于我们
 */
public class GetAboutUsRequestHttp extends BaseRequestHttp {

    /**
     * Joins Constant.SERVER_URL with the path; rd and response are handed to the base class
     * unchanged.
     */
    public GetAboutUsRequestHttp(BaseRequest rd, BaseResponse response) {
        super(Constant.SERVER_URL + "/About/getAboutUs", rd, response);
    }
}
