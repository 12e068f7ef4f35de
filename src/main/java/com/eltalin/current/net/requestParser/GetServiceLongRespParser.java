/*
 * Builds a list of Area entries from the data array, one per service length option, storing
 * service_long as the text and long_time as the numeric value.
 */
package com.eltalin.current.net.requestParser;

import android.content.Context;

import com.base.httplibrary.service.RespParser;
import com.eltalin.current.metadata.Area;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetServiceLongRespParser extends RespParser {
    private ArrayList<Area> mList;

    public ArrayList<Area> getList() {
        return mList;
    }

    public void setList(ArrayList<Area> mList) {
        this.mList = mList;
    }

    @Override
    protected void more(Context context, JSONObject jo) throws Exception {
        super.more(context, jo);
        mList=new ArrayList<>();
        JSONArray joa=jo.getJSONArray("data");
        for (int i=0;i<joa.length();i++){
            JSONObject jo2=joa.getJSONObject(i);
            Area info=new Area();
            info.setContext(jo2.optString("service_long"));
            // long_time is stored through setPrice. It is read with optDouble, so a missing value
            // becomes NaN.
            info.setPrice(jo2.optDouble("long_time"));
            mList.add(info);
        }
    }
}
