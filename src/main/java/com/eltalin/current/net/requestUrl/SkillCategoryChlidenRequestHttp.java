/*
 * Addresses /Skill/getSkillCategoryChliden: the constructor joins Constant.SERVER_URL, read when
 * the object is built, with that path and hands the URL, rd and response to BaseRequestHttp.
 */
package com.eltalin.current.net.requestUrl;

import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.service.BaseRequestHttp;
import com.base.httplibrary.service.BaseResponse;
import com.eltalin.current.util.Constant;

/**
 * 获取首页技能分类
 */
public class SkillCategoryChlidenRequestHttp extends BaseRequestHttp {

    public SkillCategoryChlidenRequestHttp(BaseRequest rd, BaseResponse response) {
        super(Constant.SERVER_URL + "/Skill/getSkillCategoryChliden", rd, response);
    }
}
