/*
 * Targets /UserVideo/getUserVideo. The constructor appends that path to Constant.SERVER_URL as
 * read at construction and passes the URL, rd and response to BaseRequestHttp.
 */
package com.eltalin.current.net.requestUrl;

import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.service.BaseRequestHttp;
import com.base.httplibrary.service.BaseResponse;
import com.eltalin.current.util.Constant;

/**
 * 获取我的视频
 */
public class UserVideoRequestHttp extends BaseRequestHttp {

    public UserVideoRequestHttp(BaseRequest rd, BaseResponse response) {
        super(Constant.SERVER_URL + "/UserVideo/getUserVideo", rd, response);
    }
}
