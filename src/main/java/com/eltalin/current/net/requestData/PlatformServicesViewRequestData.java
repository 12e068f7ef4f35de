/*
 * Wraps a single services_id for the service-detail request.
 */
package com.eltalin.current.net.requestData;

import com.base.httplibrary.basedata.RequestArguments;
import com.base.httplibrary.service.BaseRequest;
import com.base.myandroidlibrary.util.StrUtil;

import java.util.ArrayList;
import java.util.List;

public class PlatformServicesViewRequestData extends BaseRequest {

    private String services_id;

    public String getServices_id() {
        return services_id;
    }

    public void setServices_id(String services_id) {
        this.services_id = services_id;
    }

    @Override
    public List<RequestArguments> buildRequestData() {
        List<RequestArguments> nvList = new ArrayList<>();
        // services_id is left out when StrUtil.isNull reports it as null, which leaves an empty
        // argument list. No token is ever added.
        if (!StrUtil.isNull(services_id)) {
            nvList.add(new RequestArguments("services_id", services_id));
        }
        return nvList;
    }
}
