/*
 * Addresses /User/updateUserInfo. The constructor joins Constant.SERVER_URL, as it stands when
 * constructed, with that path and forwards the URL, rd and response to BaseRequestHttp.
 */
package com.eltalin.current.net.requestUrl;

import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.service.BaseRequestHttp;
import com.base.httplibrary.service.BaseResponse;
import com.eltalin.current.util.Constant;

/**
 * 修改个人资料
 */
public class UpdateUserInfoRequestHttp extends BaseRequestHttp {

    public UpdateUserInfoRequestHttp(BaseRequest rd, BaseResponse response) {
        super(Constant.SERVER_URL + "/User/updateUserInfo", rd, response);
    }
}
