/*
 * Builds a request for /User/getUserCollection by appending the path to Constant.SERVER_URL as it
 * stands at construction, and passing it, rd and response to the BaseRequestHttp constructor.
 */
package com.eltalin.current.net.requestUrl;

import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.service.BaseRequestHttp;
import com.base.httplibrary.service.BaseResponse;
import com.eltalin.current.util.Constant;

/**
 * 获取我的收藏
 */
public class GetUserCollectionRequestHttp extends BaseRequestHttp {

    public GetUserCollectionRequestHttp(BaseRequest rd, BaseResponse response) {
        super(Constant.SERVER_URL + "/User/getUserCollection", rd, response);
    }
}
