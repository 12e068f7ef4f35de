/*
 * Builds the arguments for sending an SMS verification code: the phone number plus a fixed device
 * id.
 */
package com.eltalin.current.net.requestData;

import com.base.httplibrary.basedata.RequestArguments;
import com.base.httplibrary.service.BaseRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能说明：发送短信验证码http请求
 */
public class PushPhoneCodeRequestData extends BaseRequest {

    private String phone;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    @Override
    public List<RequestArguments> buildRequestData() {
        List<RequestArguments> nvList = new ArrayList<>();
        nvList.add(new RequestArguments("phone", phone));
        // device_id is the fixed "2" and no token is added, so the list always has exactly two
        // pairs.
        nvList.add(new RequestArguments("device_id", "2"));
        return nvList;
    }
}
