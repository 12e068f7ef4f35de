/*
 * Binds the request that adds a user to favourites to its endpoint.
 */
package com.eltalin.current.net.requestUrl;

import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.service.BaseRequestHttp;
import com.base.httplibrary.service.BaseResponse;
import com.eltalin.current.util.Constant;

/**
 * 收藏用户
 */
public class CreateCollectRequestHttp extends BaseRequestHttp {

    /**
     * Joins Constant.SERVER_URL with the path; rd and response pass through to the base class.
     */
    public CreateCollectRequestHttp(BaseRequest rd, BaseResponse response) {
        super(Constant.SERVER_URL + "/User/createCollect", rd, response);
    }
}
