/*
 * Requests the details of one order by order_no, adding device_id set to "2" and, when one exists,
 * the session token from GlobalData.
 */
package com.eltalin.current.net.requestData;

import com.base.httplibrary.basedata.RequestArguments;
import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.utils.StrUtil;
import com.eltalin.current.GlobalData;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能说明：订单详情
 */
public class OrderViewRequestData extends BaseRequest {

    private String order_no;

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    @Override
    public List<RequestArguments> buildRequestData() {

        List<RequestArguments> nvList = new ArrayList<>();
        // order_no is added with no check, so it must be set before buildRequestData. An unset
        // value still yields an entry, ahead of device_id and the token.
        nvList.add(new RequestArguments("order_no", order_no));
        nvList.add(new RequestArguments("device_id", "2"));
        if (!StrUtil.isNull(GlobalData.sSysConfig.getToken())) {
            nvList.add(new RequestArguments("token", GlobalData.sSysConfig.getToken()));
        }
        return nvList;
    }
}
