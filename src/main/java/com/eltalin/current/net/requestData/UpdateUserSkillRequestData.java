/*
 * Submits the terms for one skill entry, identified by user_skill_id: price, end time, gender and
 * age requirements, service mode, content and rent time. All eight fields are plain strings, set
 * through setters and read only in buildRequestData. That method always sends every one of them
 * with device_id and, when a token exists, the token. Unlike the profile update, nothing is
 * skipped, so unset terms go out as null instead of being left out.
 */
package com.eltalin.current.net.requestData;

import com.base.httplibrary.basedata.RequestArguments;
import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.utils.StrUtil;
import com.eltalin.current.GlobalData;

import java.util.ArrayList;
import java.util.List;

public class UpdateUserSkillRequestData extends BaseRequest {




    /**
     * Identifies which skill entry the terms apply to; it is sent right after the token.
     */
    private String user_skill_id;

    public String getUser_skill_id() {
        return user_skill_id;
    }

    public void setUser_skill_id(String user_skill_id) {
        this.user_skill_id = user_skill_id;
    }

    public String getSkill_price() {
        return skill_price;
    }

    public void setSkill_price(String skill_price) {
        this.skill_price = skill_price;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getGender_requirements() {
        return gender_requirements;
    }

    public void setGender_requirements(String gender_requirements) {
        this.gender_requirements = gender_requirements;
    }

    public String getService_mode() {
        return service_mode;
    }

    public void setService_mode(String service_mode) {
        this.service_mode = service_mode;
    }

    public String getAge_requirement() {
        return age_requirement;
    }

    public void setAge_requirement(String age_requirement) {
        this.age_requirement = age_requirement;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSkill_rent_time() {
        return skill_rent_time;
    }

    public void setSkill_rent_time(String skill_rent_time) {
        this.skill_rent_time = skill_rent_time;
    }

    /**
     * Declared after their accessors, each of these maps one-to-one to a request key of the same
     * name.
     */
    private String skill_price;
    private String end_time;
    private String gender_requirements;
    private String service_mode;
    private String age_requirement;
    private String content;
    private String skill_rent_time;


    /**
     * Fixed order: device_id "2", the token when present, user_skill_id, then the seven terms in
     * declaration order. For example, a caller that sets only user_skill_id and skill_price gets
     * ten pairs with six null values, or nine pairs when there is no token.
     */
    @Override
    public List<RequestArguments> buildRequestData()
    {
        List<RequestArguments> nvList = new ArrayList<RequestArguments>();


        nvList.add(new RequestArguments("device_id", "2"));

        if(!StrUtil.isNull(GlobalData.sSysConfig.getToken())){
            nvList.add(new RequestArguments("token", GlobalData.sSysConfig.getToken()));
        }

        nvList.add(new RequestArguments("user_skill_id", user_skill_id));
        nvList.add(new RequestArguments("skill_price", skill_price));
        nvList.add(new RequestArguments("end_time", end_time));
        nvList.add(new RequestArguments("gender_requirements", gender_requirements));
        nvList.add(new RequestArguments("service_mode", service_mode));
        nvList.add(new RequestArguments("age_requirement", age_requirement));
        nvList.add(new RequestArguments("content", content));
        nvList.add(new RequestArguments("skill_rent_time", skill_rent_time));

        return nvList;
    }
}
