/*
 * Points at /UserSkill/updateUserSkillShow. The constructor builds the URL from
 * Constant.SERVER_URL, read at construction time, plus that path and hands it, rd and response to
 * BaseRequestHttp.
 */
package com.eltalin.current.net.requestUrl;

import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.service.BaseRequestHttp;
import com.base.httplibrary.service.BaseResponse;
import com.eltalin.current.util.Constant;

/**
 * 上架或下架我的技能
 */
public class UpdateUserSkillRequestHttp extends BaseRequestHttp {

    public UpdateUserSkillRequestHttp(BaseRequest rd, BaseResponse response) {
        super(Constant.SERVER_URL + "/UserSkill/updateUserSkillShow", rd, response);
    }
}
