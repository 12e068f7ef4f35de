/*
 * Binds the city list request to its endpoint on the configured server.
 */
package com.eltalin.current.net.requestUrl;

import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.service.BaseRequestHttp;
import com.base.httplibrary.service.BaseResponse;
import com.eltalin.current.util.Constant;

/**
 * 获取城市列表
 */
public class GetCityRequestHttp extends BaseRequestHttp {

    /**
     * Joins Constant.SERVER_URL with the path; rd is usually the argument-free city request data.
     */
    public GetCityRequestHttp(BaseRequest rd, BaseResponse response) {
        super(Constant.SERVER_URL + "/City/getCity", rd, response);
    }
}
