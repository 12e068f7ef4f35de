/*
 * Builds requests for /Sticky/getStickyList. Constant.SERVER_URL is read at construction, the path
 * appended, and the URL forwarded with rd and response to BaseRequestHttp.
 */
package com.eltalin.current.net.requestUrl;

import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.service.BaseRequestHttp;
import com.base.httplibrary.service.BaseResponse;
import com.eltalin.current.util.Constant;

/**
 * 获取置顶套餐
 */
public class StickyListRequestHttp extends BaseRequestHttp {

    public StickyListRequestHttp(BaseRequest rd, BaseResponse response) {
        super(Constant.SERVER_URL + "/Sticky/getStickyList", rd, response);
    }
}
