/*
 * Builds the arguments for the user-coupon request: the session token from GlobalData.sSysConfig,
 * included only when StrUtil.isNull returns false for it, then device_id set to the literal "2".
 */
package com.eltalin.current.net.requestData;

import com.base.httplibrary.basedata.RequestArguments;
import com.base.httplibrary.service.BaseRequest;
import com.base.myandroidlibrary.util.StrUtil;
import com.eltalin.current.GlobalData;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能说明：获取用户优惠券
 */
public class GetUserCouponsrRequestData extends BaseRequest {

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
