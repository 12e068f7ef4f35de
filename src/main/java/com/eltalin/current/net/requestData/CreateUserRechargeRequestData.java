/*
 * Builds the arguments for topping up a user's balance. They are a fixed device_id, the session
 * token from GlobalData.sSysConfig when StrUtil.isNull does not flag it, then the amount and
 * payment method.
 */
package com.eltalin.current.net.requestData;

import com.base.httplibrary.basedata.RequestArguments;
import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.utils.StrUtil;
import com.eltalin.current.GlobalData;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：新建用户充值http请求
 */
public class CreateUserRechargeRequestData extends BaseRequest{
    //充值金额
    private String price;
    //支付方式
    private String pay_type;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPay_type() {
        return pay_type;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    @Override
    public List<RequestArguments> buildRequestData() {
        List<RequestArguments> nvList = new ArrayList<>();

        nvList.add(new RequestArguments("device_id", "2"));
        if(!StrUtil.isNull(GlobalData.sSysConfig.getToken())){
            nvList.add(new RequestArguments("token", GlobalData.sSysConfig.getToken()));
        }

        // price and pay_type are added exactly as the caller set them, unchecked, so an unset
        // value is still added with null.
        nvList.add(new RequestArguments("price", price));
        nvList.add(new RequestArguments("pay_type", pay_type));

        return nvList;
    }
}
