/*
 * Builds the arguments for buying a membership package. They are a fixed device_id, the session
 * token from GlobalData.sSysConfig when present, then the chosen package_id and pay_type.
 */
package com.eltalin.current.net.requestData;

import com.base.httplibrary.basedata.RequestArguments;
import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.utils.StrUtil;
import com.eltalin.current.GlobalData;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：新建会员订单http请求
 */
public class CreateMemberOrderRequestData extends BaseRequest {
    //套餐id
    private String package_id;
    //支付方式
    private String pay_type;

    public String getPackage_id() {
        return package_id;
    }

    public String getPay_type() {
        return pay_type;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    public void setPackage_id(String package_id) {
        this.package_id = package_id;
    }

    @Override
    public List<RequestArguments> buildRequestData() {
        List<RequestArguments> nvList = new ArrayList<>();

        // Keys come in the order device_id, token, package_id, pay_type. Without a token the list
        // has three entries instead of four.
        nvList.add(new RequestArguments("device_id", "2"));
        if(!StrUtil.isNull(GlobalData.sSysConfig.getToken())){
            nvList.add(new RequestArguments("token", GlobalData.sSysConfig.getToken()));
        }

        // package_id and pay_type are added whatever their value, so callers set both first.
        nvList.add(new RequestArguments("package_id", package_id));
        nvList.add(new RequestArguments("pay_type", pay_type));
        return nvList;
    }
}
