/*
 * Builds the platform-services list query from two optional filters, top and services_cid. No
 * token and no device_id are ever sent.
 */
package com.eltalin.current.net.requestData;

import com.base.httplibrary.basedata.RequestArguments;
import com.base.httplibrary.service.BaseRequest;
import com.base.myandroidlibrary.util.StrUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能说明：平台服务列表
 */
public class PlatformServicesRequestData extends BaseRequest {

    private String top;
    private String services_cid;

    public String getTop() {
        return top;
    }

    public void setTop(String top) {
        this.top = top;
    }

    public String getServices_cid() {
        return services_cid;
    }

    public void setServices_cid(String services_cid) {
        this.services_cid = services_cid;
    }

    @Override
    public List<RequestArguments> buildRequestData() {
        List<RequestArguments> nvList = new ArrayList<>();
        // Each filter is added only when StrUtil.isNull returns false for it. With neither set the
        // list is empty; with only services_cid set, it holds that single entry.
        if (!StrUtil.isNull(top)) {
            nvList.add(new RequestArguments("top", top));
        }
        if (!StrUtil.isNull(services_cid)) {
            nvList.add(new RequestArguments("services_cid", services_cid));
        }
        return nvList;
    }
}
