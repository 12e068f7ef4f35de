/*
 * Reports a position: the longitude and latitude strings set by the caller are sent with the
 * session token and a fixed device_id. These are the same coordinate keys the skill search
 * requests use.
 */
package com.eltalin.current.net.requestData;

import com.base.httplibrary.basedata.RequestArguments;
import com.base.httplibrary.service.BaseRequest;
import com.base.myandroidlibrary.util.StrUtil;
import com.eltalin.current.GlobalData;

import java.util.ArrayList;
import java.util.List;

public class UpdateLocationRequestData extends BaseRequest {

    /**
     * Coordinates are kept as strings and sent as-is, with no parsing or range checking here, so
     * their formatting is up to the caller.
     */
    private String longitude_user;
    private String latitude_user;

    public String getLongitude_user() {
        return longitude_user;
    }

    public void setLongitude_user(String longitude_user) {
        this.longitude_user = longitude_user;
    }

    public String getLatitude_user() {
        return latitude_user;
    }

    public void setLatitude_user(String latitude_user) {
        this.latitude_user = latitude_user;
    }

    /**
     * Order is token (when present), device_id "2", longitude_user, latitude_user. Unset
     * coordinates are passed as null rather than omitted.
     */
    @Override
    public List<RequestArguments> buildRequestData()
    {
        List<RequestArguments> nvList = new ArrayList<RequestArguments>();

        if(!StrUtil.isNull(GlobalData.sSysConfig.getToken())){
            nvList.add(new RequestArguments("token", GlobalData.sSysConfig.getToken()));
        }

        nvList.add(new RequestArguments("device_id", "2"));
        nvList.add(new RequestArguments("longitude_user",longitude_user));
        nvList.add(new RequestArguments("latitude_user",latitude_user));

        return nvList;
    }
}
