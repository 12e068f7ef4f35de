/*
 * Builds the sign-up arguments from the phone number, verification code, password and an optional
 * promotion code. device_id is the literal "2", and no session token is sent, because nothing is
 * read from GlobalData.
 */
package com.eltalin.current.net.requestData;

import com.base.httplibrary.basedata.RequestArguments;
import com.base.httplibrary.service.BaseRequest;
import com.base.myandroidlibrary.util.StrUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能说明：注册信息
 */
public class RegisterUserRequestData extends BaseRequest {

    private String password;
    private String phone;
    private String phone_code;
    private String promotion_code;


    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhone_code() {
        return phone_code;
    }

    public void setPhone_code(String phone_code) {
        this.phone_code = phone_code;
    }

    public String getPromotion_code() {
        return promotion_code;
    }

    public void setPromotion_code(String promotion_code) {
        this.promotion_code = promotion_code;
    }

    @Override
    public List<RequestArguments> buildRequestData() {
        List<RequestArguments> nvList = new ArrayList<>();
        // phone, phone_code and password are always added, even when empty or null. No validation
        // happens here, so it has to happen before this call.
        nvList.add(new RequestArguments("phone", phone));
        nvList.add(new RequestArguments("device_id", "2"));
        nvList.add(new RequestArguments("phone_code", phone_code));
        // promotion_code is optional: it is sent only when StrUtil.isNull returns false for it,
        // and it sits between phone_code and password.
        if (!StrUtil.isNull(promotion_code)) {

            nvList.add(new RequestArguments("promotion_code", promotion_code));
        }
        nvList.add(new RequestArguments("password", password));
        return nvList;
    }
}
