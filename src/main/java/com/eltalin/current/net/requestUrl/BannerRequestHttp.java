/*
 * Binds the banner request to its endpoint on the configured server.
 */
package com.eltalin.current.net.requestUrl;

import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.service.BaseRequestHttp;
import com.base.httplibrary.service.BaseResponse;
import com.eltalin.current.util.Constant;

/**
 * 获取轮播图
 */
public class BannerRequestHttp extends BaseRequestHttp {

    /**
     * Joins Constant.SERVER_URL with the path; rd and response go to the base class unchanged.
     */
    public BannerRequestHttp(BaseRequest rd, BaseResponse response) {
        super(Constant.SERVER_URL + "/Banner/getBanner", rd, response);
    }
}
