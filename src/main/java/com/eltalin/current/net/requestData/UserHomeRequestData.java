/*
 * Sends a uid and the session token, each only when present; no device_id is included.
 */
package com.eltalin.current.net.requestData;

import com.base.httplibrary.basedata.RequestArguments;
import com.base.httplibrary.service.BaseRequest;
import com.base.myandroidlibrary.util.StrUtil;
import com.eltalin.current.GlobalData;

import java.util.ArrayList;
import java.util.List;

public class UserHomeRequestData extends BaseRequest {

    private String uid;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * uid is checked with myandroidlibrary's StrUtil and the token with httplibrary's StrUtil.
     * Each is added only when not flagged, so with neither available the list is empty.
     */
    @Override
    public List<RequestArguments> buildRequestData() {

        List<RequestArguments> nvList = new ArrayList<RequestArguments>();

       if(!StrUtil.isNull(uid)){
            nvList.add(new RequestArguments("uid",uid));
        }

        if(!com.base.httplibrary.utils.StrUtil.isNull(GlobalData.sSysConfig.getToken())){
            nvList.add(new RequestArguments("token", GlobalData.sSysConfig.getToken()));
        }

        return nvList;

    }
}
