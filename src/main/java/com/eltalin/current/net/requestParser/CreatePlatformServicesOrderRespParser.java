/*
 * Reads the order number from the "data" object of the platform service order response.
 */
package com.eltalin.current.net.requestParser;

import android.content.Context;

import com.base.httplibrary.service.RespParser;

import org.json.JSONObject;

/**
 * 创建平台服务订单的返回：订单号
 */
public class CreatePlatformServicesOrderRespParser extends RespParser {

    private String order_no;

    public String getOrder_no() {
        return order_no;
    }

    @Override
    protected void more(Context context, JSONObject jo) throws Exception {
        // Base parsing runs first; getJSONObject then throws if "data" is absent, and optString
        // yields "" when order_no is missing.
        super.more(context, jo);
        JSONObject data = jo.getJSONObject("data");
        order_no = data.optString("order_no");
    }
}
