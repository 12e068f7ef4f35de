/*
 * Builds requests for /UserVideo/uploadsVideo. Constant.SERVER_URL is joined with that path when
 * the object is created and passed with rd and response to BaseRequestHttp.
 */
package com.eltalin.current.net.requestUrl;

import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.service.BaseRequestHttp;
import com.base.httplibrary.service.BaseResponse;
import com.eltalin.current.util.Constant;

/**
 * 保存上传的视频
 */
public class UploadsVideoRequestHttp extends BaseRequestHttp {

    public UploadsVideoRequestHttp(BaseRequest rd, BaseResponse response) {
        super(Constant.SERVER_URL + "/UserVideo/uploadsVideo", rd, response);
    }
}
