/*
 * Requests /User/getHotUserList. The URL is Constant.SERVER_URL followed by that path, taken when
 * the object is built, and goes to BaseRequestHttp with rd and response.
 */
package com.eltalin.current.net.requestUrl;

import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.service.BaseRequestHttp;
import com.base.httplibrary.service.BaseResponse;
import com.eltalin.current.util.Constant;

/**
 * 获取同城热门用户
 */
public class HotUserListRequestHttp extends BaseRequestHttp {

    public HotUserListRequestHttp(BaseRequest rd, BaseResponse response) {
        super(Constant.SERVER_URL + "/User/getHotUserList", rd, response);
    }
}
