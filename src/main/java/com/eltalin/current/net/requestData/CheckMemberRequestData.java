/*
 * Builds the parameters for checking membership of a given uid. It sends uid, device_id fixed at
 * "2", and the saved token, but the token only when StrUtil.isNull reports one is present.
 */
package com.eltalin.current.net.requestData;

import com.base.httplibrary.basedata.RequestArguments;
import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.utils.StrUtil;
import com.eltalin.current.GlobalData;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能说明：查询指定用户是否会员
 */
public class CheckMemberRequestData extends BaseRequest {

    private String uid;

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public List<RequestArguments> buildRequestData() {
        List<RequestArguments> nvList = new ArrayList<>();
        nvList.add(new RequestArguments("uid", uid));
        nvList.add(new RequestArguments("device_id", "2"));
        // The token is read from GlobalData when the request is built, not when setUid runs, so a
        // token saved in between is still included.
        if (!StrUtil.isNull(GlobalData.sSysConfig.getToken())) {
            nvList.add(new RequestArguments("token", GlobalData.sSysConfig.getToken()));
        }
        return nvList;
    }
}
