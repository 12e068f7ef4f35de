/*
 * Builds the refund request parameters. It sends order_no and price as the caller set them,
 * device_id "2", and the saved token when present.
 */
package com.eltalin.current.net.requestData;

import com.base.httplibrary.basedata.RequestArguments;
import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.utils.StrUtil;
import com.eltalin.current.GlobalData;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能说明：申请退款http请求
 */
public class CreateRefundRequestData extends BaseRequest {

    private String order_no;
    /**
     * A String passed through untouched, so its format, for example "12.50", is whatever the
     * caller produced. Nothing here compares it with the order total.
     */
    private String price;

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    @Override
    public List<RequestArguments> buildRequestData() {
        List<RequestArguments> nvList = new ArrayList<>();
        nvList.add(new RequestArguments("order_no", order_no));
        nvList.add(new RequestArguments("price", price));
        nvList.add(new RequestArguments("device_id", "2"));
        if (!StrUtil.isNull(GlobalData.sSysConfig.getToken())) {
            nvList.add(new RequestArguments("token", GlobalData.sSysConfig.getToken()));
        }
        return nvList;
    }
}
