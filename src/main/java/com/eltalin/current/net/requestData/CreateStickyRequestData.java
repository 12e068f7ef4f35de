/*
 * Builds the arguments for buying a pin-to-top slot for a skill. They are the session token when
 * set, a fixed device_id, then sticky_id, skill_id and pay_type.
 */
package com.eltalin.current.net.requestData;

import com.base.httplibrary.basedata.RequestArguments;
import com.base.httplibrary.service.BaseRequest;
import com.base.myandroidlibrary.util.StrUtil;
import com.eltalin.current.GlobalData;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：新建置顶技能订单
 */
public class CreateStickyRequestData extends BaseRequest{

    private String sticky_id;
    private String skill_id;
    /**
     * pay_type has a setter but no getter, and only buildRequestData reads it.
     */
    private String pay_type;

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    public String getSticky_id() {
        return sticky_id;
    }

    public void setSticky_id(String sticky_id) {
        this.sticky_id = sticky_id;
    }

    public String getSkill_id() {
        return skill_id;
    }

    public void setSkill_id(String skill_id) {
        this.skill_id = skill_id;
    }

    @Override
    public List<RequestArguments> buildRequestData() {
        List<RequestArguments> nvList = new ArrayList<>();

        if(!StrUtil.isNull(GlobalData.sSysConfig.getToken())){
            nvList.add(new RequestArguments("token", GlobalData.sSysConfig.getToken()));
        }
        nvList.add(new RequestArguments("device_id", "2"));

        // These three fields are added without a check. With no token the list has four entries:
        // device_id, sticky_id, skill_id and pay_type.
        nvList.add(new RequestArguments("sticky_id", sticky_id));
        nvList.add(new RequestArguments("skill_id", skill_id));
        nvList.add(new RequestArguments("pay_type", pay_type));

        return nvList;
    }
}
