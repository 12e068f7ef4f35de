/*
 * Binds the bookable time slot request to its endpoint on the configured server.
 */
package com.eltalin.current.net.requestUrl;

import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.service.BaseRequestHttp;
import com.base.httplibrary.service.BaseResponse;
import com.eltalin.current.util.Constant;

/**
 * 获取可预约的时间段
 */
public class GetSalaDataRequestHttp extends BaseRequestHttp {

    /**
     * Concatenates Constant.SERVER_URL and the path; rd is usually the uid-only time slot request
     * data.
     */
    public GetSalaDataRequestHttp(BaseRequest rd, BaseResponse response) {
        super(Constant.SERVER_URL + "/UserSkill/getSalaData", rd, response);
    }
}
