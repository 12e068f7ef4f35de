/*
 * Points at /UserSkill/getUserSkill. The constructor forms the URL from Constant.SERVER_URL and
 * that path at construction time and hands it, rd and response to BaseRequestHttp unchanged.
 */
package com.eltalin.current.net.requestUrl;

import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.service.BaseRequestHttp;
import com.base.httplibrary.service.BaseResponse;
import com.eltalin.current.util.Constant;

/**
 * 获取用户的技能
 */
public class GetUserSkillRequestHttp extends BaseRequestHttp {

    public GetUserSkillRequestHttp(BaseRequest rd, BaseResponse response) {
        super(Constant.SERVER_URL + "/UserSkill/getUserSkill", rd, response);
    }
}
