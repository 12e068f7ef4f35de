/*
 * Targets /Skill/getSkillCategory. The constructor appends that path to Constant.SERVER_URL at
 * construction time and passes the URL, rd and response to BaseRequestHttp.
 */
package com.eltalin.current.net.requestUrl;

import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.service.BaseRequestHttp;
import com.base.httplibrary.service.BaseResponse;
import com.eltalin.current.util.Constant;

/**
 * 获取全部技能分类
 */
public class SkillCategoryRequestHttp extends BaseRequestHttp {

    public SkillCategoryRequestHttp(BaseRequest rd, BaseResponse response) {
        super(Constant.SERVER_URL + "/Skill/getSkillCategory", rd, response);
    }
}
