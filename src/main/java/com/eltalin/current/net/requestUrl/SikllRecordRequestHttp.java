/*
 * Requests /UserSkill/getSkillRecord. The URL is Constant.SERVER_URL followed by that path, taken
 * at construction, and is passed with rd and response to BaseRequestHttp.
 */
package com.eltalin.current.net.requestUrl;

import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.service.BaseRequestHttp;
import com.base.httplibrary.service.BaseResponse;
import com.eltalin.current.util.Constant;

/**
 * 获取申请记录
 */
public class SikllRecordRequestHttp extends BaseRequestHttp {

    public SikllRecordRequestHttp(BaseRequest rd, BaseResponse response) {
        super(Constant.SERVER_URL + "/UserSkill/getSkillRecord", rd, response);
    }
}
