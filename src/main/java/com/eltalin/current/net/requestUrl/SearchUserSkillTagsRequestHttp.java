/*
 * Sends to /UserSkill/searchUserSkillTags: the constructor appends that path to
 * Constant.SERVER_URL as read at construction and forwards the URL, rd and response to
 * BaseRequestHttp.
 */
package com.eltalin.current.net.requestUrl;

import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.service.BaseRequestHttp;
import com.base.httplibrary.service.BaseResponse;
import com.eltalin.current.util.Constant;

/**
 * 按关键字查找服务者
 */
public class SearchUserSkillTagsRequestHttp extends BaseRequestHttp {

    public SearchUserSkillTagsRequestHttp(BaseRequest rd, BaseResponse response) {
        super(Constant.SERVER_URL + "/UserSkill/searchUserSkillTags", rd, response);
    }
}
