/*
 * Reads order_price from the response's data object and keeps it as a string, so a numeric price
 * such as 12.5 is returned as "12.5".
 */
package com.eltalin.current.net.requestParser;

import android.content.Context;

import com.base.httplibrary.service.RespParser;

import org.json.JSONObject;

public class GetOrderPriceRespParser extends RespParser {
    private String order_price;

    public String getOrder_price() {
        return order_price;
    }

    public void setOrder_price(String order_price) {
        this.order_price = order_price;
    }

    @Override
    protected void more(Context context, JSONObject jo) throws Exception {
        super.more(context, jo);
        order_price=jo.getJSONObject("data").optString("order_price");
    }
}
