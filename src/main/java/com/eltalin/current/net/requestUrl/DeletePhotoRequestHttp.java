/*
 * Binds the request that deletes a photo from the album to its endpoint.
 */
package com.eltalin.current.net.requestUrl;

import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.service.BaseRequestHttp;
import com.base.httplibrary.service.BaseResponse;
import com.eltalin.current.util.Constant;

/**
 * 删除相册照片
 */
public class DeletePhotoRequestHttp extends BaseRequestHttp {

    /**
     * Joins Constant.SERVER_URL with the path and hands rd and response to the base class
     * unchanged.
     */
    public DeletePhotoRequestHttp(BaseRequest rd, BaseResponse response) {
        super(Constant.SERVER_URL + "/UserPhoto/deletePhoto", rd, response);
    }
}
