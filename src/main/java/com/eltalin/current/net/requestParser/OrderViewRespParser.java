/*
 * Parses order details from the response's "data" object into eight string fields read through
 * getters; only more sets them, so the getters return null before parsing.
 */
package com.eltalin.current.net.requestParser;

import android.content.Context;

import com.base.httplibrary.service.RespParser;

import org.json.JSONObject;

/**
 * 订单详情
 */
public class OrderViewRespParser extends RespParser {

    /**
     * All fields are kept as strings, price and time values included, exactly as optString returns
     * them.
     */
    private String order_no;
    private String create_time;
    private String skill_tags;
    private String start_time;
    private String service_long;
    private String service_mode;
    private String order_price;
    private String pay_type;

    public String getOrder_no() {
        return order_no;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getSkill_tags() {
        return skill_tags;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getService_long() {
        return service_long;
    }

    public String getService_mode() {
        return service_mode;
    }

    public String getOrder_price() {
        return order_price;
    }

    public String getPay_type() {
        return pay_type;
    }

    @Override
    protected void more(Context context, JSONObject jo) throws Exception {
        // super.more runs before data is read; a missing "data" object makes getJSONObject throw,
        // while each missing key becomes "" through optString, so after a successful parse no
        // field is null.
        super.more(context, jo);
        JSONObject data = jo.getJSONObject("data");
        order_no = data.optString("order_no");
        create_time = data.optString("create_time");
        skill_tags = data.optString("skill_tags");
        start_time = data.optString("start_time");
        service_long = data.optString("service_long");
        service_mode = data.optString("service_mode");
        order_price = data.optString("order_price");
        pay_type = data.optString("pay_type");
    }
}
