/*
 * Holds a third-party account id and login type for a bind-login request and turns them into
 * request arguments. Callers set both fields first, then buildRequestData emits them followed by a
 * fixed device_id.
 */
package com.eltalin.current.net.requestData;

import com.base.httplibrary.basedata.RequestArguments;
import com.base.httplibrary.service.BaseRequest;

import java.util.ArrayList;
import java.util.List;

public class BindLoginData extends BaseRequest{

    private String bind_uid;
    private String login_type;

    public String getBind_uid() {
        return bind_uid;
    }

    public void setBind_uid(String bind_uid) {
        this.bind_uid = bind_uid;
    }

    public String getLogin_type() {
        return login_type;
    }

    public void setLogin_type(String login_type) {
        this.login_type = login_type;
    }


    @Override
    public List<RequestArguments> buildRequestData() {
        List<RequestArguments> nvList = new ArrayList<>();

        nvList.add(new RequestArguments("bind_uid", bind_uid));
        nvList.add(new RequestArguments("login_type", login_type));
        // The constant "2" is sent as device_id on every call, and no setter can change it.
        nvList.add(new RequestArguments("device_id", "2"));

        return nvList;
    }
}
