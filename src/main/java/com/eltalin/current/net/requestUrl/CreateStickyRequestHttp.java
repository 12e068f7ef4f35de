/*
 * Binds the request that applies for pinning to the top to its endpoint.
 */
package com.eltalin.current.net.requestUrl;

import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.service.BaseRequestHttp;
import com.base.httplibrary.service.BaseResponse;
import com.eltalin.current.util.Constant;

/**
 * 申请置顶
 */
public class CreateStickyRequestHttp extends BaseRequestHttp {

    /**
     * Concatenates Constant.SERVER_URL and the path; rd and response are handed to the base class.
     */
    public CreateStickyRequestHttp(BaseRequest rd, BaseResponse response) {
        super(Constant.SERVER_URL + "/Sticky/createSticky", rd, response);
    }
}
