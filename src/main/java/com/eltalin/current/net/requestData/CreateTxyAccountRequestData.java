/*
 * Builds the parameters for getting an instant messaging account for a uid: only uid and device_id
 * "2". Unlike most requests here it never adds a token, so it depends on no saved session.
 */
package com.eltalin.current.net.requestData;

import com.base.httplibrary.basedata.RequestArguments;
import com.base.httplibrary.service.BaseRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能说明：获取即时通讯账号http请求
 */
public class CreateTxyAccountRequestData extends BaseRequest {

    private String uid;

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public List<RequestArguments> buildRequestData() {
        List<RequestArguments> nvList = new ArrayList<>();
        nvList.add(new RequestArguments("uid", uid));
        nvList.add(new RequestArguments("device_id", "2"));
        return nvList;
    }
}
