/*
 * Binds the request that adds one of the user's skills to its endpoint.
 */
package com.eltalin.current.net.requestUrl;

import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.service.BaseRequestHttp;
import com.base.httplibrary.service.BaseResponse;
import com.eltalin.current.util.Constant;

/**
 * 添加我的技能
 */
public class CreateUserSkillRequestHttp extends BaseRequestHttp {

    /**
     * Builds the URL from Constant.SERVER_URL and the path and passes rd and response on
     * unchanged.
     */
    public CreateUserSkillRequestHttp(BaseRequest rd, BaseResponse response) {
        super(Constant.SERVER_URL + "/UserSkill/createUserSkill", rd, response);
    }
}
