/*
 * Requests /UserPhoto/getUserPhoto: Constant.SERVER_URL is read at construction, that path
 * appended, and the URL passed with rd and response to the BaseRequestHttp constructor.
 */
package com.eltalin.current.net.requestUrl;

import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.service.BaseRequestHttp;
import com.base.httplibrary.service.BaseResponse;
import com.eltalin.current.util.Constant;

/**
 * 获取我的相册
 */
public class UserPhotoRequestHttp extends BaseRequestHttp {

    public UserPhotoRequestHttp(BaseRequest rd, BaseResponse response) {
        super(Constant.SERVER_URL + "/UserPhoto/getUserPhoto", rd, response);
    }
}
