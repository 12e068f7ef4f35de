/*
 * Targets /UserSkill/searchUserSkill. At construction Constant.SERVER_URL and that path are
 * joined, and the URL goes to BaseRequestHttp with rd and response.
 */
package com.eltalin.current.net.requestUrl;

import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.service.BaseRequestHttp;
import com.base.httplibrary.service.BaseResponse;
import com.eltalin.current.util.Constant;

/**
 * 按技能查找服务者
 */
public class SearchUserSkillRequestHttp extends BaseRequestHttp {

    public SearchUserSkillRequestHttp(BaseRequest rd, BaseResponse response) {
        super(Constant.SERVER_URL + "/UserSkill/searchUserSkill", rd, response);
    }
}
