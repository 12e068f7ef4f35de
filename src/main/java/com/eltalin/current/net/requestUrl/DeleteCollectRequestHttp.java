/*
 * Binds the request that removes a user from favourites to its endpoint.
 */
package com.eltalin.current.net.requestUrl;

import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.service.BaseRequestHttp;
import com.base.httplibrary.service.BaseResponse;
import com.eltalin.current.util.Constant;

/**
 * 取消收藏用户
 */
public class DeleteCollectRequestHttp extends BaseRequestHttp {

    /**
     * Prefixes the path with Constant.SERVER_URL; rd and response pass straight through to the
     * base class.
     */
    public DeleteCollectRequestHttp(BaseRequest rd, BaseResponse response) {
        super(Constant.SERVER_URL + "/User/deleteCollect", rd, response);
    }
}
