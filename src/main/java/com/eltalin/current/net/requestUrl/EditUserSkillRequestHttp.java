/*
 * Binds the request that edits one of the user's skills to its endpoint.
 */
package com.eltalin.current.net.requestUrl;

import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.service.BaseRequestHttp;
import com.base.httplibrary.service.BaseResponse;
import com.eltalin.current.util.Constant;

/**
 * 修改我的技能
 */
public class EditUserSkillRequestHttp extends BaseRequestHttp {

    /**
     * Builds the URL from Constant.SERVER_URL and the path; rd and response pass through
     * unchanged.
     */
    public EditUserSkillRequestHttp(BaseRequest rd, BaseResponse response) {
        super(Constant.SERVER_URL + "/UserSkill/editUserSkill", rd, response);
    }
}
