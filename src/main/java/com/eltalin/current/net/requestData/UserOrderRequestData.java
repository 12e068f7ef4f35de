/*
 * Sends the orderType and order_status filters with a fixed device_id and, when present, the
 * session token.
 */
package com.eltalin.current.net.requestData;

import com.base.httplibrary.basedata.RequestArguments;
import com.base.httplibrary.service.BaseRequest;
import com.base.myandroidlibrary.util.StrUtil;
import com.eltalin.current.GlobalData;

import java.util.ArrayList;
import java.util.List;

public class UserOrderRequestData extends BaseRequest {

    private String orderType;

    private String order_status;

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getOrder_status() {
        return order_status;
    }

    public void setOrder_status(String order_status) {
        this.order_status = order_status;
    }

    /**
     * The token goes first when present, then device_id "2", order_status and orderType. Both
     * filters are passed even when unset, and the orderType key keeps the field's camelCase
     * spelling.
     */
    @Override
    public List<RequestArguments> buildRequestData()
    {
        List<RequestArguments> nvList = new ArrayList<RequestArguments>();

        if(!StrUtil.isNull(GlobalData.sSysConfig.getToken())){
            nvList.add(new RequestArguments("token", GlobalData.sSysConfig.getToken()));
        }

        nvList.add(new RequestArguments("device_id","2"));
        nvList.add(new RequestArguments("order_status",order_status));
        nvList.add(new RequestArguments("orderType",orderType));
        return nvList;
    }
}
