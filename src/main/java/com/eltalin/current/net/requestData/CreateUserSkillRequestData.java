/*
 * Builds the arguments for a skill request the user posts themselves, with a price, deadline,
 * requirements and description. Setters fill eight caller fields. buildRequestData first adds a
 * fixed device_id and, if present, the session token from GlobalData.sSysConfig, then all eight
 * fields in a fixed order. No field is checked, so anything left unset is still added with a null
 * value.
 */
package com.eltalin.current.net.requestData;

import com.base.httplibrary.basedata.RequestArguments;
import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.utils.StrUtil;
import com.eltalin.current.GlobalData;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：主动创建技能单http请求
 */
public class CreateUserSkillRequestData extends BaseRequest{

    //技能id
    private String skill_id;
    //报酬
    private String skill_price;
    //截至时间
    private String end_time;
    //技能要求（男，女）
    private String gender_requirements;
    //服务方式(0:默认可在线 1：可上门 2：可见面)
    private String service_mode;
    //年龄要求
    private String age_requirement;
    //主动创建技能单有，指定技能 没有此字段
    private String content;
    //出车时间
    private String skill_rent_time;

    public String getSkill_id() {
        return skill_id;
    }

    public void setSkill_id(String skill_id) {
        this.skill_id = skill_id;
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

    @Override
    public List<RequestArguments> buildRequestData() {
        List<RequestArguments> nvList = new ArrayList<>();

        // device_id comes first here, before the token, as in the member order and recharge
        // requests.
        nvList.add(new RequestArguments("device_id", "2"));
        if(!StrUtil.isNull(GlobalData.sSysConfig.getToken())){
            nvList.add(new RequestArguments("token", GlobalData.sSysConfig.getToken()));
        }


        // Eight keys follow the token, so the list holds ten entries with a token and nine without
        // one.
        nvList.add(new RequestArguments("skill_id", skill_id));
        nvList.add(new RequestArguments("skill_price", skill_price));
        nvList.add(new RequestArguments("end_time", end_time));
        nvList.add(new RequestArguments("gender_requirements", gender_requirements));
        nvList.add(new RequestArguments("service_mode", service_mode));
        nvList.add(new RequestArguments("age_requirement", age_requirement));
        // content is added even when unset, unlike the feedback request, which drops an unset
        // content.
        nvList.add(new RequestArguments("content", content));
        // skill_rent_time is sent under its own name here, whereas the specific-skill order maps
        // its start_time field onto this key.
        nvList.add(new RequestArguments("skill_rent_time", skill_rent_time));

        return nvList;
    }
}
