/*
 * Runs the same location-scoped search as the skill id query, but keyed by a skill_tags string
 * instead of an id. Fields are set through setters and read only by buildRequestData, which adds
 * no token or device_id.
 */
package com.eltalin.current.net.requestData;

import com.base.httplibrary.basedata.RequestArguments;
import com.base.httplibrary.service.BaseRequest;

import java.util.ArrayList;
import java.util.List;

public class SearchUserSkillTagsRequestData extends BaseRequest{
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

    public String getLatitude_user() {
        return latitude_user;
    }

    public void setLatitude_user(String latitude_user) {
        this.latitude_user = latitude_user;
    }

    private String city;
    private String longitude_user;
    private String latitude_user;


    /**
     * Sent verbatim as one parameter, with no splitting or validation in this class.
     */
    private String skill_tags;

    public String getSkill_tags() {
        return skill_tags;
    }

    public void setSkill_tags(String skill_tags) {
        this.skill_tags = skill_tags;
    }

    /**
     * Emits four pairs in a fixed order: skill_tags first, then longitude_user, latitude_user and
     * city. Null fields are still added, not skipped.
     */
    @Override
    public List<RequestArguments> buildRequestData()
    {
        List<RequestArguments> nvList = new ArrayList<RequestArguments>();
        nvList.add(new RequestArguments("skill_tags",skill_tags));
        nvList.add(new RequestArguments("longitude_user",longitude_user));
        nvList.add(new RequestArguments("latitude_user",latitude_user));
        nvList.add(new RequestArguments("city",city));
        return nvList;
    }
}
