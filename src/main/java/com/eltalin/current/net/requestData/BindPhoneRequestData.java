/*
 * Collects a phone number, its verification code and the bound account's id, nickname, avatar and
 * login type, then flattens them into request arguments. Setters fill the fields, and
 * buildRequestData reads them only when it is called. Any field left unset is still added to the
 * list with a null value.
 */
package com.eltalin.current.net.requestData;

import com.base.httplibrary.basedata.RequestArguments;
import com.base.httplibrary.service.BaseRequest;

import java.util.ArrayList;
import java.util.List;

public class BindPhoneRequestData extends BaseRequest{

    private String login_type;
    private String bind_uid;
    private String bind_nickname;
    private String bind_header_pic;
    private String phone;
    private String phone_code;


    public String getLogin_type() {
        return login_type;
    }

    public void setLogin_type(String login_type) {
        this.login_type = login_type;
    }

    public String getBind_uid() {
        return bind_uid;
    }

    public void setBind_uid(String bind_uid) {
        this.bind_uid = bind_uid;
    }

    public String getBind_nickname() {
        return bind_nickname;
    }

    public void setBind_nickname(String bind_nickname) {
        this.bind_nickname = bind_nickname;
    }

    public String getBind_header_pic() {
        return bind_header_pic;
    }

    public void setBind_header_pic(String bind_header_pic) {
        this.bind_header_pic = bind_header_pic;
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


    /**
     * Emits seven arguments in a fixed order, adding every field without a check. The order is
     * phone, login_type, bind_uid, bind_nickname, bind_header_pic, phone_code, then device_id.
     */
    @Override
    public List<RequestArguments> buildRequestData() {
        List<RequestArguments> nvList = new ArrayList<>();

        nvList.add(new RequestArguments("phone", phone));
        nvList.add(new RequestArguments("login_type", login_type));
        nvList.add(new RequestArguments("bind_uid", bind_uid));
        nvList.add(new RequestArguments("bind_nickname", bind_nickname));
        nvList.add(new RequestArguments("bind_header_pic", bind_header_pic));
        nvList.add(new RequestArguments("phone_code", phone_code));
        // device_id is the constant "2", not a field, so callers cannot override it.
        nvList.add(new RequestArguments("device_id", "2"));

        return nvList;
    }
}
