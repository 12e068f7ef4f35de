/*
 * Turns location, paging, city and focus-filter fields into arguments for the home-page list
 * request. Optional values are added only when present, while the coordinates and page are always
 * sent. The token is read from GlobalData at build time, so a login or logout between builds
 * changes whether it appears.
 */
package com.eltalin.current.net.requestData;

import com.base.httplibrary.basedata.RequestArguments;
import com.base.httplibrary.service.BaseRequest;
import com.base.myandroidlibrary.util.StrUtil;
import com.eltalin.current.GlobalData;

import java.util.ArrayList;
import java.util.List;

/**
 * description : 新技能首页数据获取
 */

public class HotUserListRequestData extends BaseRequest {

    private String longitude_user;
    private String latitude_user;
    private String page;  //分页
    private String focus_uid;
    private String city;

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

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getFocus_uid() {
        return focus_uid;
    }

    public void setFocus_uid(String focus_uid) {
        this.focus_uid = focus_uid;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    @Override
    public List<RequestArguments> buildRequestData() {
        List<RequestArguments> nvList = new ArrayList<>();
        // city and focus_uid act as filters. When StrUtil.isNull reports either one as null, that
        // entry is left out instead of being sent empty.
        if (!StrUtil.isNull(city)) {
            nvList.add(new RequestArguments("city", city));
        }
        if (!StrUtil.isNull(focus_uid)) {
            nvList.add(new RequestArguments("focus_uid", focus_uid));
        }
        if (!StrUtil.isNull(GlobalData.sSysConfig.getToken())) {
            nvList.add(new RequestArguments("token", GlobalData.sSysConfig.getToken()));
        }
        // Coordinates and page are always added as they are stored. For example, with city set, no
        // focus_uid and no token, the list is city, then longitude_user, latitude_user and page,
        // four entries in all.
        nvList.add(new RequestArguments("longitude_user", longitude_user));
        nvList.add(new RequestArguments("latitude_user", latitude_user));
        nvList.add(new RequestArguments("page", page));
        return nvList;
    }
}
