/*
 * Turns the data array of service orders into ServiceOrderInfo objects that hold order number,
 * service name, price and creation time, all as strings, in a list rebuilt on each parse.
 */
package com.eltalin.current.net.requestParser;

import android.content.Context;

import com.base.httplibrary.service.RespParser;
import com.eltalin.current.metadata.ServiceOrderInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetServicesOrderRespParser extends RespParser {
    private ArrayList<ServiceOrderInfo> mList;

    public ArrayList<ServiceOrderInfo> getList() {
        return mList;
    }

    public void setList(ArrayList<ServiceOrderInfo> mList) {
        this.mList = mList;
    }

    @Override
    protected void more(Context context, JSONObject jo) throws Exception {
        super.more(context, jo);
        mList=new ArrayList<>();
        JSONArray joa=jo.getJSONArray("data");
        for(int i=0;i<joa.length();i++){
            JSONObject jo2=joa.getJSONObject(i);
            ServiceOrderInfo info=new ServiceOrderInfo();
            info.setOrderNo(jo2.optString("order_no"));
            // The order content that callers see comes from the services_name key.
            info.setOrderContent(jo2.optString("services_name"));
            // The price stays a string here, while the member package parser reads its price as a
            // double.
            info.setOrderPrice(jo2.optString("order_price"));
            info.setOrderTime(jo2.optString("create_time"));
            mList.add(info);
        }
    }
}
