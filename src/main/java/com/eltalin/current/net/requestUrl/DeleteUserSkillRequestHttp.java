/*
 * Binds the request that deletes one of the user's skills to its endpoint.
 */
package com.eltalin.current.net.requestUrl;

import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.service.BaseRequestHttp;
import com.base.httplibrary.service.BaseResponse;
import com.eltalin.current.util.Constant;

/**
 * 删除我的技能
 */
public class DeleteUserSkillRequestHttp extends BaseRequestHttp {

    /**
     * The full URL is Constant.SERVER_URL followed by the path; rd and response go to the base
     * class.
     */
    public DeleteUserSkillRequestHttp(BaseRequest rd, BaseResponse response) {
        super(Constant.SERVER_URL + "/UserSkill/deleteUserSkill", rd, response);
    }
}
