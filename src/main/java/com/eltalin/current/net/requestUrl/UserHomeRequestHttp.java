/*
 * Addresses /User/userHome. The constructor joins Constant.SERVER_URL with that path at
 * construction time and gives the URL, rd and response to BaseRequestHttp.
 */
package com.eltalin.current.net.requestUrl;

import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.service.BaseRequestHttp;
import com.base.httplibrary.service.BaseResponse;
import com.eltalin.current.util.Constant;

/**
 * 获取用户主页
 */
public class UserHomeRequestHttp extends BaseRequestHttp {

    public UserHomeRequestHttp(BaseRequest rd, BaseResponse response) {
        super(Constant.SERVER_URL + "/User/userHome", rd, response);
    }
}
