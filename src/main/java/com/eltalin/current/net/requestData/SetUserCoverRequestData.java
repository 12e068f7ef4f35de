/*
 * Builds the parameters for choosing a photo as the cover: the id given to setId goes out under
 * the key photo_id, alongside the session token and a fixed device_id.
 */
package com.eltalin.current.net.requestData;

import com.base.httplibrary.basedata.RequestArguments;
import com.base.httplibrary.service.BaseRequest;
import com.base.myandroidlibrary.util.StrUtil;
import com.eltalin.current.GlobalData;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明：设置封面
 */

public class SetUserCoverRequestData extends BaseRequest {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The token is read from GlobalData.sSysConfig at build time rather than stored here, so it
     * reflects the current login. It is left out when StrUtil.isNull flags it, while device_id "2"
     * and photo_id are always added.
     */
    @Override
    public List<RequestArguments> buildRequestData() {

        List<RequestArguments> nvList = new ArrayList<RequestArguments>();

        if (!StrUtil.isNull(GlobalData.sSysConfig.getToken())) {
            nvList.add(new RequestArguments("token", GlobalData.sSysConfig.getToken()));
        }

        nvList.add(new RequestArguments("device_id", "2"));

        nvList.add(new RequestArguments("photo_id", id));

        return nvList;
    }
}
