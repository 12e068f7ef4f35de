/*
 * Builds the arguments for fetching a recommend code: device_id first, then the session token
 * taken from GlobalData when one is set.
 */
package com.eltalin.current.net.requestData;

import com.base.httplibrary.basedata.RequestArguments;
import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.utils.StrUtil;
import com.eltalin.current.GlobalData;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能说明：获取推广码
 */
public class GetRecommendCodeRequestData extends BaseRequest {

    private String device_id;

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    @Override
    public List<RequestArguments> buildRequestData() {

        List<RequestArguments> nvList = new ArrayList<>();
        // device_id is written as the literal "2", so this list always has that entry, plus the
        // token when StrUtil.isNull returns false for it.
        nvList.add(new RequestArguments("device_id", "2"));
        if (!StrUtil.isNull(GlobalData.sSysConfig.getToken())) {
            nvList.add(new RequestArguments("token", GlobalData.sSysConfig.getToken()));
        }
        return nvList;
    }
}
