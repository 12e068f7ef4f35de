/*
 * Reports the user's position: longitude and latitude are always sent, plus an optional address
 * and the session token when each is present. All values are strings supplied by the caller and
 * passed through unchanged.
 */
package com.eltalin.current.net.requestData;

import com.base.httplibrary.basedata.RequestArguments;
import com.base.httplibrary.service.BaseRequest;
import com.base.myandroidlibrary.util.StrUtil;
import com.eltalin.current.GlobalData;

import java.util.ArrayList;
import java.util.List;

/**
 * description : 定位 经度 纬度
 */

public class PositioningUserNearRequestData extends BaseRequest {

    private String longitude_user;
    private String latitude_user;
    private String address;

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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    @Override
    public List<RequestArguments> buildRequestData() {
        List<RequestArguments> nvList = new ArrayList<>();
        // When set, address comes first in the list. With no address and no token, the list holds
        // only the two coordinates.
        if (!StrUtil.isNull(address)) {
            nvList.add(new RequestArguments("address", address));
        }
        if (!StrUtil.isNull(GlobalData.sSysConfig.getToken())) {
            nvList.add(new RequestArguments("token", GlobalData.sSysConfig.getToken()));
        }
        // The coordinates are added even when they were never set, so callers must fill in both
        // before building.
        nvList.add(new RequestArguments("longitude_user", longitude_user));
        nvList.add(new RequestArguments("latitude_user", latitude_user));
        return nvList;
    }
}
