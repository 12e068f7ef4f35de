/*
 * Points at /User/getHotUserNear. The constructor concatenates Constant.SERVER_URL and the path
 * once, at construction, and forwards the URL, rd and response to BaseRequestHttp.
 */
package com.eltalin.current.net.requestUrl;

import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.service.BaseRequestHttp;
import com.base.httplibrary.service.BaseResponse;
import com.eltalin.current.util.Constant;

/**
 * 获取附近用户
 */
public class HotUserNearRequestHttp extends BaseRequestHttp {

    public HotUserNearRequestHttp(BaseRequest rd, BaseResponse response) {
        super(Constant.SERVER_URL + "/User/getHotUserNear", rd, response);
    }
}
