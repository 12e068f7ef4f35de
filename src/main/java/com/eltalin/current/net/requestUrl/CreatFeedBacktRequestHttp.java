/*
 * Binds the feedback submission request to its endpoint on the configured server.
 */
package com.eltalin.current.net.requestUrl;

import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.service.BaseRequestHttp;
import com.base.httplibrary.service.BaseResponse;
import com.eltalin.current.util.Constant;

/**
 * 提交意见反馈
 */
public class CreatFeedBacktRequestHttp extends BaseRequestHttp {

    /**
     * Concatenates Constant.SERVER_URL with the path and passes rd and response to the base class
     * unchanged.
     */
    public CreatFeedBacktRequestHttp(BaseRequest rd, BaseResponse response) {
        super(Constant.SERVER_URL + "/FeedBack/createFeedBack", rd, response);
    }
}
