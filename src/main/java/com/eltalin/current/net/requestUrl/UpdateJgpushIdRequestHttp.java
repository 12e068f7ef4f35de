/*
 * Points at /User/updateJgpushId. The constructor concatenates Constant.SERVER_URL and that path
 * when built and gives the URL, rd and response to BaseRequestHttp.
 */
package com.eltalin.current.net.requestUrl;

import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.service.BaseRequestHttp;
import com.base.httplibrary.service.BaseResponse;
import com.eltalin.current.util.Constant;

/**
 * 上传推送注册号
 */
public class UpdateJgpushIdRequestHttp extends BaseRequestHttp {

    public UpdateJgpushIdRequestHttp(BaseRequest rd, BaseResponse response) {
        super(Constant.SERVER_URL + "/User/updateJgpushId", rd, response);
    }
}
