/*
 * Carries the id of the user to be liked and a device_id supplied by the caller. It turns them
 * into request arguments, followed by the session token from GlobalData when one is set.
 */
package com.eltalin.current.net.requestData;

import com.base.httplibrary.basedata.RequestArguments;
import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.utils.StrUtil;
import com.eltalin.current.GlobalData;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能说明：点赞
 */
public class GreatUserRequestData extends BaseRequest {

    private String be_great_uid;
    private String device_id;

    public String getBe_great_uid() {
        return be_great_uid;
    }

    public void setBe_great_uid(String be_great_uid) {
        this.be_great_uid = be_great_uid;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    @Override
    public List<RequestArguments> buildRequestData() {

        List<RequestArguments> nvList = new ArrayList<>();
        nvList.add(new RequestArguments("be_great_uid", be_great_uid));
        // Unlike the classes that hard-code "2", device_id here comes from the field, so callers
        // must set it. If it is never set, the entry is still added without a value.
        nvList.add(new RequestArguments("device_id", device_id));
        if (!StrUtil.isNull(GlobalData.sSysConfig.getToken())) {
            nvList.add(new RequestArguments("token", GlobalData.sSysConfig.getToken()));
        }
        return nvList;
    }
}
