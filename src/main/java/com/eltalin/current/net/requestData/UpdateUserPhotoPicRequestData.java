/*
 * Sends a single photo value under the key photo, alongside the session token and a fixed
 * device_id. It has the same shape as the photo_path request except for that key.
 */
package com.eltalin.current.net.requestData;

import com.base.httplibrary.basedata.RequestArguments;
import com.base.httplibrary.service.BaseRequest;
import com.base.myandroidlibrary.util.StrUtil;
import com.eltalin.current.GlobalData;

import java.util.ArrayList;
import java.util.List;

public class UpdateUserPhotoPicRequestData extends BaseRequest {

    private String photo;



    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    /**
     * Same order as the other photo updates: the optional token, device_id "2", then photo, which
     * is passed as null when unset.
     */
    @Override
    public List<RequestArguments> buildRequestData()
    {
        List<RequestArguments> nvList = new ArrayList<RequestArguments>();


        if(!StrUtil.isNull(GlobalData.sSysConfig.getToken())){
            nvList.add(new RequestArguments("token", GlobalData.sSysConfig.getToken()));
        }

        nvList.add(new RequestArguments("device_id", "2"));
        nvList.add(new RequestArguments("photo",photo));

        return nvList;

    }

}
