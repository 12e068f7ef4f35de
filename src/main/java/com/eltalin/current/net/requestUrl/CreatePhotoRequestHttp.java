/*
 * Binds the request that adds a photo to the album to its endpoint.
 */
package com.eltalin.current.net.requestUrl;

import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.service.BaseRequestHttp;
import com.base.httplibrary.service.BaseResponse;
import com.eltalin.current.util.Constant;

/**
 * 添加相册照片
 */
public class CreatePhotoRequestHttp extends BaseRequestHttp {

    /**
     * Builds the URL from Constant.SERVER_URL and the path, then hands rd and response to the base
     * class.
     */
    public CreatePhotoRequestHttp(BaseRequest rd, BaseResponse response) {
        super(Constant.SERVER_URL + "/UserPhoto/createPhoto", rd, response);
    }
}
