/*
 * Gathers phone, new password and SMS code for password recovery and emits them, plus a fixed
 * device id, as four arguments.
 */
package com.eltalin.current.net.requestData;

import com.base.httplibrary.basedata.RequestArguments;
import com.base.httplibrary.service.BaseRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能说明：找回密码http请求
 */
public class RetrievePasswordRequestData extends BaseRequest {

    /**
     * These fields can only be set; each stays null until its setter runs, and a null is added to
     * the list as it is.
     */
    private String phone;
    private String password;
    private String phone_code;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPhone_code(String phone_code) {
        this.phone_code = phone_code;
    }

    @Override
    public List<RequestArguments> buildRequestData() {
        List<RequestArguments> nvList = new ArrayList<>();
        nvList.add(new RequestArguments("phone", phone));
        nvList.add(new RequestArguments("password", password));
        nvList.add(new RequestArguments("phone_code", phone_code));
        // device_id is the constant "2"; the order is always phone, password, phone_code,
        // device_id.
        nvList.add(new RequestArguments("device_id", "2"));
        return nvList;
    }
}
