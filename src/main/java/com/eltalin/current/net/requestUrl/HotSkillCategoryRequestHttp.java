/*
 * Targets /Skill/getHotSkillCategory: the constructor appends the path to Constant.SERVER_URL at
 * construction time and hands that URL, rd and response to the BaseRequestHttp constructor.
 */
package com.eltalin.current.net.requestUrl;

import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.service.BaseRequestHttp;
import com.base.httplibrary.service.BaseResponse;
import com.eltalin.current.util.Constant;

/**
 * 获取热门技能
 */
public class HotSkillCategoryRequestHttp extends BaseRequestHttp {

    public HotSkillCategoryRequestHttp(BaseRequest rd, BaseResponse response) {
        super(Constant.SERVER_URL + "/Skill/getHotSkillCategory", rd, response);
    }
}
