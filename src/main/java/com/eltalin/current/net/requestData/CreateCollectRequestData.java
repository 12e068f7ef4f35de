/*
 * Builds the arguments for adding a collection entry for another user. Unlike most requests here,
 * device_id comes from a caller-set field rather than a constant. Callers must set both
 * be_collection_uid and device_id before calling buildRequestData.
 */
package com.eltalin.current.net.requestData;

import com.base.httplibrary.basedata.RequestArguments;
import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.utils.StrUtil;
import com.eltalin.current.GlobalData;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：新建收藏http请求
 */
public class CreateCollectRequestData extends BaseRequest {
    //收藏人id
    private String be_collection_uid;
    //设备id
    private String device_id;

    public String getBe_collection_uid() {
        return be_collection_uid;
    }

    public void setBe_collection_uid(String be_collection_uid) {
        this.be_collection_uid = be_collection_uid;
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
        // Both fields are added without a check. The token follows last, and only when
        // GlobalData.sSysConfig holds one.
        nvList.add(new RequestArguments("be_collection_uid", be_collection_uid));
        nvList.add(new RequestArguments("device_id", device_id));
        if(!StrUtil.isNull(GlobalData.sSysConfig.getToken())){
            nvList.add(new RequestArguments("token", GlobalData.sSysConfig.getToken()));
        }

        return nvList;
    }
}
