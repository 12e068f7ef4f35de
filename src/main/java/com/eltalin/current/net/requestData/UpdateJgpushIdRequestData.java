/*
 * Sends the registration_id given to the setter together with the current session token and a
 * fixed device_id.
 */
package com.eltalin.current.net.requestData;

import com.base.httplibrary.basedata.RequestArguments;
import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.utils.StrUtil;
import com.eltalin.current.GlobalData;

import java.util.ArrayList;
import java.util.List;

public class UpdateJgpushIdRequestData extends BaseRequest {

    private String registration_id;

    public String getRegistration_id() {
        return registration_id;
    }

    public void setRegistration_id(String registration_id) {
        this.registration_id = registration_id;
    }

    /**
     * The token goes first, and only if StrUtil.isNull does not flag it. registration_id is then
     * added even when null, followed by device_id "2".
     */
    @Override
    public List<RequestArguments> buildRequestData()
    {
        List<RequestArguments> nvList = new ArrayList<RequestArguments>();


        if(!StrUtil.isNull(GlobalData.sSysConfig.getToken())){
            nvList.add(new RequestArguments("token", GlobalData.sSysConfig.getToken()));
        }

        nvList.add(new RequestArguments("registration_id",registration_id));
        nvList.add(new RequestArguments("device_id", "2"));
        return nvList;
    }

}
