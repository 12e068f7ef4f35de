/*
 * Builds the arguments for placing an order against a specific skill. Setters store the order
 * details, and buildRequestData combines them with the session token read from
 * GlobalData.sSysConfig at call time, so the token must be in place before the list is built. Six
 * field values are added every time. Token and coupons_number are added only when StrUtil.isNull
 * does not flag them.
 */
package com.eltalin.current.net.requestData;

import com.base.httplibrary.basedata.RequestArguments;
import com.base.httplibrary.service.BaseRequest;
import com.base.myandroidlibrary.util.StrUtil;
import com.eltalin.current.GlobalData;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：指定技能下单http请求
 */
public class CeateSkillOrderRequestData extends BaseRequest {
    //技能id
    private String skill_id;
    //出车时间
    private String start_time;
    //服务时长
    private String service_long;
    //服务方式
    private String service_mode;
    //支付方式
    private String pay_type;
    //被邀请人id
    private String be_invitation_uid;
    //优惠券编号
    private String coupons_number;

    public String getCoupons_number() {
        return coupons_number;
    }

    public void setCoupons_number(String coupons_number) {
        this.coupons_number = coupons_number;
    }

    public String getSkill_id() {
        return skill_id;
    }

    public void setSkill_id(String skill_id) {
        this.skill_id = skill_id;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getService_long() {
        return service_long;
    }

    public void setService_long(String service_long) {
        this.service_long = service_long;
    }

    public String getService_mode() {
        return service_mode;
    }

    public void setService_mode(String service_mode) {
        this.service_mode = service_mode;
    }

    public String getPay_type() {
        return pay_type;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    public String getBe_invitation_uid() {
        return be_invitation_uid;
    }

    public void setBe_invitation_uid(String be_invitation_uid) {
        this.be_invitation_uid = be_invitation_uid;
    }

    @Override
    public List<RequestArguments> buildRequestData() {
        List<RequestArguments> nvList = new ArrayList<>();

        nvList.add(new RequestArguments("skill_id", skill_id));
        // start_time goes out under the key skill_rent_time, not start_time, so a value set
        // through setStart_time fills the skill_rent_time parameter.
        nvList.add(new RequestArguments("skill_rent_time", start_time));
        nvList.add(new RequestArguments("service_long", service_long));
        nvList.add(new RequestArguments("service_mode", service_mode));
        nvList.add(new RequestArguments("pay_type", pay_type));
        nvList.add(new RequestArguments("be_invitation_uid", be_invitation_uid));
        // The token is read twice from GlobalData.sSysConfig. When it is flagged as unset, the
        // token key is left out of the list entirely.
        if(!StrUtil.isNull(GlobalData.sSysConfig.getToken())){
            nvList.add(new RequestArguments("token", GlobalData.sSysConfig.getToken()));
        }
        // The coupon is optional, and with no coupon number no coupons_number key appears. For
        // example, an order with a token and no coupon yields eight arguments instead of nine.
        if(!StrUtil.isNull(coupons_number)){
            nvList.add(new RequestArguments("coupons_number", coupons_number));
        }
        // device_id is the fixed string "2" and is appended last.
        nvList.add(new RequestArguments("device_id", "2"));

        return nvList;
    }
}
