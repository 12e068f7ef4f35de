/*
 * Carries a skill search query made of a skill id plus the user's city and longitude/latitude
 * strings. Callers fill it through plain setters, and buildRequestData turns it into request
 * parameters. Unlike the token-bearing requests beside it, it adds no token and no device_id.
 */
package com.eltalin.current.net.requestData;

import com.base.httplibrary.basedata.RequestArguments;
import com.base.httplibrary.service.BaseRequest;

import java.util.ArrayList;
import java.util.List;

public class SearchUserSkillRequestData extends BaseRequest{


    private String skill_id;

    private String city;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getLongitude_user() {
        return longitude_user;
    }

    public void setLongitude_user(String longitude_user) {
        this.longitude_user = longitude_user;
    }

    private String longitude_user;

    public String getLatitude_user() {
        return latitude_user;
    }

    public void setLatitude_user(String latitude_user) {
        this.latitude_user = latitude_user;
    }

    private String latitude_user;

    public String getSkill_id() {
        return skill_id;
    }

    public void setSkill_id(String skill_id) {
        this.skill_id = skill_id;
    }

    /**
     * Always emits exactly four pairs, in the order skill_id, longitude_user, latitude_user, city.
     * Unset fields are passed as null rather than skipped, so every field should be set before
     * building.
     */
    @Override
    public List<RequestArguments> buildRequestData()
    {
        List<RequestArguments> nvList = new ArrayList<RequestArguments>();
        nvList.add(new RequestArguments("skill_id",skill_id));
        nvList.add(new RequestArguments("longitude_user",longitude_user));
        nvList.add(new RequestArguments("latitude_user",latitude_user));
        nvList.add(new RequestArguments("city",city));
        return nvList;
    }
}
