/*
 * Builds the arguments for a membership privilege check. They are the current session token from
 * GlobalData.sSysConfig, when StrUtil.isNull does not flag it, plus a fixed device_id of "2".
 */
package com.eltalin.current.net.requestData;

import com.base.httplibrary.basedata.RequestArguments;
import com.base.httplibrary.service.BaseRequest;
import com.base.myandroidlibrary.util.StrUtil;
import com.eltalin.current.GlobalData;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：检查会员特权http请求
 */
public class CheckMemberLogRequestData extends BaseRequest {


    @Override
    public List<RequestArguments> buildRequestData() {
        // With no token set, the list holds device_id alone.
        List<RequestArguments> nvList = new ArrayList<>();

        if(!StrUtil.isNull(GlobalData.sSysConfig.getToken())){
            nvList.add(new RequestArguments("token", GlobalData.sSysConfig.getToken()));
        }
        nvList.add(new RequestArguments("device_id", "2"));

        return nvList;
    }
}
