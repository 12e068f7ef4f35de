/*
 * Binds the request that applies for a custom tag to its endpoint.
 */
package com.eltalin.current.net.requestUrl;

import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.service.BaseRequestHttp;
import com.base.httplibrary.service.BaseResponse;
import com.eltalin.current.util.Constant;

/**
 * 申请自定义标签
 */
public class CreateUserTagsRequestHttp extends BaseRequestHttp {

    /**
     * The URL is Constant.SERVER_URL plus the path; rd and response are handed to the base class
     * as given.
     */
    public CreateUserTagsRequestHttp(BaseRequest rd, BaseResponse response) {
        super(Constant.SERVER_URL + "/UserSkill/createUserTags", rd, response);
    }
}
