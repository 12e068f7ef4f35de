/*
 * Collects the invited user id, the skill id and the coupon number for a price query. It sends
 * them after the optional session token and device_id, which is fixed to "2". Unlike several
 * classes here, it checks the token with the StrUtil from com.base.myandroidlibrary rather than
 * the one from the http library.
 */
package com.eltalin.current.net.requestData;

import com.base.httplibrary.basedata.RequestArguments;
import com.base.httplibrary.service.BaseRequest;
import com.base.myandroidlibrary.util.StrUtil;
import com.eltalin.current.GlobalData;

import java.util.ArrayList;
import java.util.List;

public class GetOrderPriceRequestData extends BaseRequest {

    private String be_invitation_uid;
    private String coupons_number;
    private String skill_id;

    public String getBe_invitation_uid() {
        return be_invitation_uid;
    }

    public void setBe_invitation_uid(String be_invitation_uid) {
        this.be_invitation_uid = be_invitation_uid;
    }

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

    @Override
    public List<RequestArguments> buildRequestData() {

        List<RequestArguments> nvList = new ArrayList<>();
        if (!StrUtil.isNull(GlobalData.sSysConfig.getToken())) {
            nvList.add(new RequestArguments("token", GlobalData.sSysConfig.getToken()));
        }
        nvList.add(new RequestArguments("device_id", "2"));
        // The three caller-set fields are always added in this order, whether or not they were
        // set. An empty coupons_number is sent as it is rather than dropped, so the request always
        // has four or five entries.
        nvList.add(new RequestArguments("be_invitation_uid", be_invitation_uid));
        nvList.add(new RequestArguments("skill_id", skill_id));
        nvList.add(new RequestArguments("coupons_number", coupons_number));
        return nvList;
    }
}
