/*
 * Extracts the order number from the create-order response's "data" object.
 */
package com.eltalin.current.net.requestParser;

import android.content.Context;

import com.base.httplibrary.service.RespParser;

import org.json.JSONObject;

/**
 * 创建订单的返回：订单号
 */
public class PayRespParser extends RespParser {

    private String orderNo;

    public String getOrderNo() {
        return orderNo;
    }

    @Override
    protected void more(Context context, JSONObject jo) throws Exception {
        super.more(context, jo);
        JSONObject data = jo.getJSONObject("data");
        // The JSON key is "order_no" although the field is orderNo; it becomes "" when missing,
        // and a missing "data" throws after super.more.
        orderNo = data.optString("order_no");
    }
}
