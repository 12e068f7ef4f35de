/*
 * Binds the video deletion request to its endpoint on the configured server.
 */
package com.eltalin.current.net.requestUrl;

import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.service.BaseRequestHttp;
import com.base.httplibrary.service.BaseResponse;
import com.eltalin.current.util.Constant;

/**
 * 删除视频
 */
public class DeleteVideoRequestHttp extends BaseRequestHttp {

    /**
     * Concatenates Constant.SERVER_URL and the path, then passes rd and response to the base class
     * unchanged.
     */
    public DeleteVideoRequestHttp(BaseRequest rd, BaseResponse response) {
        super(Constant.SERVER_URL + "/UserVideo/deleteVideo", rd, response);
    }
}
