/*
 * Builds requests for /UserSkill/userSkillView. The constructor forms Constant.SERVER_URL plus
 * that path when the instance is created and forwards it, rd and response to BaseRequestHttp.
 */
package com.eltalin.current.net.requestUrl;

import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.service.BaseRequestHttp;
import com.base.httplibrary.service.BaseResponse;
import com.eltalin.current.util.Constant;

/**
 * 获取我的技能详情
 */
public class UserSkillViewRequestHttp extends BaseRequestHttp {

    public UserSkillViewRequestHttp(BaseRequest rd, BaseResponse response) {
        super(Constant.SERVER_URL + "/UserSkill/userSkillView", rd, response);
    }
}
