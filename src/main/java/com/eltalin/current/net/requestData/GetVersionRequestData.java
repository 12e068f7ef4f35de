/*
 * Sends a single argument, device_id set to the literal "2". No token is read, so this request
 * does not depend on GlobalData.
 */
package com.eltalin.current.net.requestData;

import com.base.httplibrary.basedata.RequestArguments;
import com.base.httplibrary.service.BaseRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能说明：获取最新版本
 */
public class GetVersionRequestData extends BaseRequest {

    @Override
    public List<RequestArguments> buildRequestData() {
        List<RequestArguments> nvList = new ArrayList<>();
        nvList.add(new RequestArguments("device_id", "2"));
        return nvList;
    }
}
