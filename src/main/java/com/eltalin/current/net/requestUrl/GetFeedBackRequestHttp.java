/*
 * Binds the request for the user's submitted feedback to its endpoint.
 */
package com.eltalin.current.net.requestUrl;

import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.service.BaseRequestHttp;
import com.base.httplibrary.service.BaseResponse;
import com.eltalin.current.util.Constant;

/**
 * 获取我的意见反馈
 */
public class GetFeedBackRequestHttp extends BaseRequestHttp {

    /**
     * The URL is Constant.SERVER_URL plus the path; rd and response are handed to the base class
     * as given.
     */
    public GetFeedBackRequestHttp(BaseRequest rd, BaseResponse response) {
        super(Constant.SERVER_URL + "/FeedBack/getFeedBack", rd, response);
    }
}
