package com.eltalin.current.net.requestData;

import com.base.httplibrary.basedata.RequestArguments;
import com.base.httplibrary.service.BaseRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能说明：热门技能  技能类型
 */

public class HotSkillCategoryRequestData extends BaseRequest {


    @Override
    public List<RequestArguments> buildRequestData() {
        // No parameters. The request is sent with an empty argument list.
        List<RequestArguments> nvList = new ArrayList<>();
        return nvList;
    }
}
