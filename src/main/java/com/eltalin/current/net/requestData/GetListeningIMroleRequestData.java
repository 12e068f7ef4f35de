/*
 * Carries two user ids, demand_uid and provider_uid, and sends them as request arguments in that
 * order. No token and no device_id are added.
 */
package com.eltalin.current.net.requestData;

import com.base.httplibrary.basedata.RequestArguments;
import com.base.httplibrary.service.BaseRequest;

import java.util.ArrayList;
import java.util.List;

public class GetListeningIMroleRequestData extends BaseRequest {

    private String demand_uid;
    private String provider_uid;

    public String getDemand_uid() {
        return demand_uid;
    }

    public void setDemand_uid(String demand_uid) {
        this.demand_uid = demand_uid;
    }

    public String getProvider_uid() {
        return provider_uid;
    }

    public void setProvider_uid(String provider_uid) {
        this.provider_uid = provider_uid;
    }

    @Override
    public List<RequestArguments> buildRequestData() {
        List<RequestArguments> nvList = new ArrayList<>();
        // Both fields are passed as they are, with no check, so an id that was never set still
        // produces an argument entry.
        nvList.add(new RequestArguments("demand_uid", demand_uid));
        nvList.add(new RequestArguments("provider_uid", provider_uid));
        return nvList;
    }
}
