/*
 * The value given to setPhoto is stored in header_pic and sent under that key, together with the
 * token and a fixed device_id.
 */
package com.eltalin.current.net.requestData;

import com.base.httplibrary.basedata.RequestArguments;
import com.base.httplibrary.service.BaseRequest;
import com.base.myandroidlibrary.util.StrUtil;
import com.eltalin.current.GlobalData;

import java.util.ArrayList;
import java.util.List;

public class UpdateUserHeaderPicRequestData extends BaseRequest {

    private String header_pic;

    /**
     * The accessors are named for a photo, but they read and write header_pic, the field sent as
     * the header_pic parameter.
     */
    public String getPhoto() {
        return header_pic;
    }

    public void setPhoto(String photo) {
        this.header_pic = photo;
    }

    /**
     * The token is added only when StrUtil.isNull does not flag it. device_id and header_pic
     * always follow, with header_pic added even if null.
     */
    @Override
    public List<RequestArguments> buildRequestData()
    {

        List<RequestArguments> nvList = new ArrayList<RequestArguments>();


        if(!StrUtil.isNull(GlobalData.sSysConfig.getToken())){
            nvList.add(new RequestArguments("token", GlobalData.sSysConfig.getToken()));
        }

        nvList.add(new RequestArguments("device_id", "2"));
        nvList.add(new RequestArguments("header_pic",header_pic));

        return nvList;

    }

}
