/*
 * Points at /UserPhoto/setUserCover. The constructor builds Constant.SERVER_URL plus that path
 * when the instance is created and hands it, rd and response to BaseRequestHttp.
 */
package com.eltalin.current.net.requestUrl;

import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.service.BaseRequestHttp;
import com.base.httplibrary.service.BaseResponse;
import com.eltalin.current.util.Constant;

/**
 * 设为封面
 */
public class SetUserCoverRequestHttp extends BaseRequestHttp {

    public SetUserCoverRequestHttp(BaseRequest rd, BaseResponse response) {
        super(Constant.SERVER_URL + "/UserPhoto/setUserCover", rd, response);
    }
}
