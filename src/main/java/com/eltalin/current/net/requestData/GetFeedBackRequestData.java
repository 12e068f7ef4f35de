/*
 * Builds the arguments for the feedback-type request: first the session token from GlobalData,
 * added only when StrUtil.isNull returns false for it, then device_id set to the literal "2".
 */
package com.eltalin.current.net.requestData;

import com.base.httplibrary.basedata.RequestArguments;
import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.utils.StrUtil;
import com.eltalin.current.GlobalData;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能说明：获取意见反馈类型
 */

public class GetFeedBackRequestData extends BaseRequest {

    @Override
    public List<RequestArguments> buildRequestData() {

        List<RequestArguments> nvList = new ArrayList<>();
        if (!StrUtil.isNull(GlobalData.sSysConfig.getToken())) {
            nvList.add(new RequestArguments("token", GlobalData.sSysConfig.getToken()));
        }
        nvList.add(new RequestArguments("device_id", "2"));
        return nvList;
    }
}
