/*
 * Builds the logout arguments: the session token from GlobalData, added only when StrUtil.isNull
 * returns false for it, followed by the device_id supplied by the caller.
 */
package com.eltalin.current.net.requestData;

import com.base.httplibrary.basedata.RequestArguments;
import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.utils.StrUtil;
import com.eltalin.current.GlobalData;

import java.util.ArrayList;
import java.util.List;

/**
 * description : 退出的方法
 */

public class LogoutRequestData extends BaseRequest {

    private String device_id;
    private String token;

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }


    @Override
    public List<RequestArguments> buildRequestData() {
        List<RequestArguments> nvList = new ArrayList<>();
        if (!StrUtil.isNull(GlobalData.sSysConfig.getToken())) {
            nvList.add(new RequestArguments("token", GlobalData.sSysConfig.getToken()));
        }
        // device_id comes from the setter, not from a literal. If it was never set, the entry is
        // still added without a value.
        nvList.add(new RequestArguments("device_id", device_id));
        return nvList;
    }
}
