/*
 * Targets /User/updateUserHeaderPic. The constructor forms Constant.SERVER_URL plus that path at
 * construction time and hands it, rd and response to BaseRequestHttp.
 */
package com.eltalin.current.net.requestUrl;

import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.service.BaseRequestHttp;
import com.base.httplibrary.service.BaseResponse;
import com.eltalin.current.util.Constant;

/**
 * 修改头像
 */
public class UpdateUserHeaderPicRequestHttp extends BaseRequestHttp {

    public UpdateUserHeaderPicRequestHttp(BaseRequest rd, BaseResponse response) {
        super(Constant.SERVER_URL + "/User/updateUserHeaderPic", rd, response);
    }
}
