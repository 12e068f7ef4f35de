/*
 * Targets /UserPhoto/getUserHomePhoto: the URL is Constant.SERVER_URL followed by that path, taken
 * when built, and goes to BaseRequestHttp with rd and response.
 */
package com.eltalin.current.net.requestUrl;

import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.service.BaseRequestHttp;
import com.base.httplibrary.service.BaseResponse;
import com.eltalin.current.util.Constant;

/**
 * 获取用户的相册
 */
public class UserHomePhotoRequestHttp extends BaseRequestHttp {

    public UserHomePhotoRequestHttp(BaseRequest rd, BaseResponse response) {
        super(Constant.SERVER_URL + "/UserPhoto/getUserHomePhoto", rd, response);
    }
}
