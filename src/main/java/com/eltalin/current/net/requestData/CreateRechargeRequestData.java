/*
 * Builds the arguments for submitting a withdrawal. They are the amount, bank card number, account
 * and account holder's real name, together with a fixed device_id and the session token from
 * GlobalData.sSysConfig when one is set.
 */
package com.eltalin.current.net.requestData;

import com.base.httplibrary.basedata.RequestArguments;
import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.utils.StrUtil;
import com.eltalin.current.GlobalData;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：新建提现申请http请求
 */
public class CreateRechargeRequestData extends BaseRequest {
    //提现金额
    private String price;
    //银行卡号
    private String bank_card;
    //账号
    private String bank_account;
    //真实姓名
    private String bank_real_name;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getBank_card() {
        return bank_card;
    }

    public void setBank_card(String bank_card) {
        this.bank_card = bank_card;
    }

    public String getBank_account() {
        return bank_account;
    }

    public void setBank_account(String bank_account) {
        this.bank_account = bank_account;
    }

    public String getBank_real_name() {
        return bank_real_name;
    }

    public void setBank_real_name(String bank_real_name) {
        this.bank_real_name = bank_real_name;
    }

    @Override
    public List<RequestArguments> buildRequestData() {
        // Arguments go out as device_id, token, price, bank_account, bank_card, bank_real_name.
        // Note that bank_account comes before bank_card, the reverse of the field order.
        List<RequestArguments> nvList = new ArrayList<>();

        nvList.add(new RequestArguments("device_id", "2"));
        // The token is read from GlobalData.sSysConfig when the list is built, not when the fields
        // are set, so it reflects whatever token is current at that moment.
        if(!StrUtil.isNull(GlobalData.sSysConfig.getToken())){
            nvList.add(new RequestArguments("token", GlobalData.sSysConfig.getToken()));
        }

        // The four caller fields are added without checks, so each should be set before building.
        // price stays a String and is neither parsed nor validated here.
        nvList.add(new RequestArguments("price", price));
        nvList.add(new RequestArguments("bank_account", bank_account));
        nvList.add(new RequestArguments("bank_card", bank_card));
        nvList.add(new RequestArguments("bank_real_name", bank_real_name));
        return nvList;
    }
}
