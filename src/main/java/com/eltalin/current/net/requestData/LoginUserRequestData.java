/*
 * Collects phone, password and device id for phone login and emits them as three named arguments
 * in a fixed order.
 */
package com.eltalin.current.net.requestData;

import com.base.httplibrary.basedata.RequestArguments;
import com.base.httplibrary.service.BaseRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能说明：手机号登录http请求
 */
public class LoginUserRequestData extends BaseRequest {

    /**
     * phone and password have getters so the caller can read back what was entered; device_id can
     * only be set.
     */
    private String phone;
    private String password;
    private String device_id;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    @Override
    public List<RequestArguments> buildRequestData() {
        // The list always holds three pairs in the order phone, password, device_id, and any field
        // left unset is added with a null value.
        List<RequestArguments> nvList = new ArrayList<>();
        nvList.add(new RequestArguments("phone", phone));
        nvList.add(new RequestArguments("password", password));
        nvList.add(new RequestArguments("device_id", device_id));
        return nvList;
    }
}
