/*
 * Builds the parameter list for a banner request. It sends only cid, as set, with no device_id or
 * token, unlike the other requests here. If setCid was never called, the cid argument carries a
 * null value.
 */
package com.eltalin.current.net.requestData;

import com.base.httplibrary.basedata.RequestArguments;
import com.base.httplibrary.service.BaseRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能说明：轮播图http请求
 */
public class BannerRequestData extends BaseRequest {

    private String cid;

    public void setCid(String cid) {
        this.cid = cid;
    }

    @Override
    public List<RequestArguments> buildRequestData() {
        List<RequestArguments> nvList = new ArrayList<>();
        nvList.add(new RequestArguments("cid", cid));
        return nvList;
    }
}
