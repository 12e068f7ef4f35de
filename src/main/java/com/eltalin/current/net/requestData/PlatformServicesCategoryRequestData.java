/*
 * Returns a new empty argument list on each call, so the service-category request sends no
 * parameters, no token and no device_id.
 */
package com.eltalin.current.net.requestData;

import com.base.httplibrary.basedata.RequestArguments;
import com.base.httplibrary.service.BaseRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能说明：平台服务列表分类
 */
public class PlatformServicesCategoryRequestData extends BaseRequest {

    @Override
    public List<RequestArguments> buildRequestData() {
        List<RequestArguments> nvList = new ArrayList<>();
        return nvList;
    }
}
