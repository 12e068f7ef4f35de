/*
 * Reads the services of one platform category from the "data" array into TypeBean items. Each item
 * holds the integer services_id as its id and the services_pic string as its name.
 */
package com.eltalin.current.net.requestParser;

import android.content.Context;

import com.base.httplibrary.service.RespParser;
import com.eltalin.current.metadata.TypeBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 平台服务的单个服务
 */
public class PlatformServicesRespParser extends RespParser {

    private ArrayList<TypeBean> mList;

    public ArrayList<TypeBean> getList() {
        return mList;
    }

    public void setList(ArrayList<TypeBean> mList) {
        this.mList = mList;
    }

    @Override
    protected void more(Context context, JSONObject jo) throws Exception {
        super.more(context, jo);
        mList = new ArrayList<>();
        JSONArray joa = jo.getJSONArray("data");
        for (int i = 0; i < joa.length(); i++) {
            JSONObject jo2 = joa.getJSONObject(i);
            TypeBean info = new TypeBean();
            // optInt gives 0 for a missing or non-numeric services_id, so all such entries share
            // the id 0.
            info.setId(jo2.optInt("services_id"));
            info.setName(jo2.optString("services_pic"));
            mList.add(info);
        }
    }

}
