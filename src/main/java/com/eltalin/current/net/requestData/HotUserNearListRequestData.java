/*
 * Builds the arguments for the nearby recommended-services list: an optional session token, then
 * longitude, latitude and page. It has the same shape as HotUserListRequestData but without the
 * city and focus_uid filters.
 */
package com.eltalin.current.net.requestData;

import com.base.httplibrary.basedata.RequestArguments;
import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.utils.StrUtil;
import com.eltalin.current.GlobalData;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能说明：热门技能  推荐服务
 */

public class HotUserNearListRequestData extends BaseRequest {

    private String longitude_user;
    private String latitude_user;
    /**
     * The page index is stored as text and sent unchanged, so any number formatting is left to the
     * caller.
     */
    private String page;  //分页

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


    @Override
    public List<RequestArguments> buildRequestData() {
        List<RequestArguments> nvList = new ArrayList<>();
        if (!StrUtil.isNull(GlobalData.sSysConfig.getToken())) {
            nvList.add(new RequestArguments("token", GlobalData.sSysConfig.getToken()));
        }
        // These three are added whether or not they are set, always after the token, so the list
        // has three entries without a token and four with one.
        nvList.add(new RequestArguments("longitude_user", longitude_user));
        nvList.add(new RequestArguments("latitude_user", latitude_user));
        nvList.add(new RequestArguments("page", page));
        return nvList;
    }
}
