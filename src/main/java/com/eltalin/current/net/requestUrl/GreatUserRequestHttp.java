/*
 * Points at /User/greatUser. At construction the constructor joins Constant.SERVER_URL and that
 * path, then forwards the URL, rd and response to BaseRequestHttp.
 */
package com.eltalin.current.net.requestUrl;

import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.service.BaseRequestHttp;
import com.base.httplibrary.service.BaseResponse;
import com.eltalin.current.util.Constant;

/**
 * 给用户点赞
 */
public class GreatUserRequestHttp extends BaseRequestHttp {

    public GreatUserRequestHttp(BaseRequest rd, BaseResponse response) {
        super(Constant.SERVER_URL + "/User/greatUser", rd, response);
    }
}
