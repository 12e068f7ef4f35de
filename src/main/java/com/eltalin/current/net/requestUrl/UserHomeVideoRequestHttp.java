/*
 * Points at /UserVideo/getUserHomeVideo. The constructor concatenates Constant.SERVER_URL and the
 * path when constructed and hands the URL with rd and response to BaseRequestHttp.
 */
package com.eltalin.current.net.requestUrl;

import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.service.BaseRequestHttp;
import com.base.httplibrary.service.BaseResponse;
import com.eltalin.current.util.Constant;

/**
 * 获取用户的视频
 */
public class UserHomeVideoRequestHttp extends BaseRequestHttp {

    public UserHomeVideoRequestHttp(BaseRequest rd, BaseResponse response) {
        super(Constant.SERVER_URL + "/UserVideo/getUserHomeVideo", rd, response);
    }
}
