/*
 * Requests /User/updateUserPhotoPic: the constructor appends that path to Constant.SERVER_URL at
 * construction and passes the URL with rd and response to BaseRequestHttp.
 */
package com.eltalin.current.net.requestUrl;

import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.service.BaseRequestHttp;
import com.base.httplibrary.service.BaseResponse;
import com.eltalin.current.util.Constant;

/**
 * 修改主页背景图
 */
public class UpdateUserPhotoPicRequestHttp extends BaseRequestHttp {

    public UpdateUserPhotoPicRequestHttp(BaseRequest rd, BaseResponse response) {
        super(Constant.SERVER_URL + "/User/updateUserPhotoPic", rd, response);
    }
}
