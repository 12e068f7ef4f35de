/*
 * Sends only a fixed device_id and, when present, the current session token.
 */
package com.eltalin.current.net.requestData;

import com.base.httplibrary.basedata.RequestArguments;
import com.base.httplibrary.service.BaseRequest;
import com.eltalin.current.GlobalData;

import java.util.ArrayList;
import java.util.List;

public class SikllRecordRequestData extends BaseRequest {

    private String device_id;

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    /**
     * device_id goes first as the literal "2". The token, read fresh from GlobalData.sSysConfig,
     * follows only when httplibrary's StrUtil.isNull does not flag it, so a call without a token
     * sends a single pair.
     */
    @Override
    public List<RequestArguments> buildRequestData() {

        List<RequestArguments> nvList = new ArrayList<RequestArguments>();

        nvList.add(new RequestArguments("device_id", "2"));

        if (!com.base.httplibrary.utils.StrUtil.isNull(GlobalData.sSysConfig.getToken())) {
            nvList.add(new RequestArguments("token", GlobalData.sSysConfig.getToken()));
        }

        return nvList;
    }


}
