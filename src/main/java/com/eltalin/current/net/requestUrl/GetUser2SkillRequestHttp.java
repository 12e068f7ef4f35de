/*
 * Points a request at /UserSkill/getMyUserSkill. The full URL is built from the current
 * Constant.SERVER_URL each time an instance is constructed, then handed to BaseRequestHttp with rd
 * and response.
 */
package com.eltalin.current.net.requestUrl;

import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.service.BaseRequestHttp;
import com.base.httplibrary.service.BaseResponse;
import com.eltalin.current.util.Constant;

/**
 * 获取我的技能
 */
public class GetUser2SkillRequestHttp extends BaseRequestHttp {

    public GetUser2SkillRequestHttp(BaseRequest rd, BaseResponse response) {
        super(Constant.SERVER_URL + "/UserSkill/getMyUserSkill", rd, response);
    }
}
