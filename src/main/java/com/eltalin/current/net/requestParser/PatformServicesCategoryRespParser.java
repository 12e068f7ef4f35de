/*
 * Parses the platform service category list. "data" must be an array, and each element becomes a
 * PlatformServicesCategoryInfo with its id, name, image and sort value copied as strings. The list
 * is rebuilt on every call to more.
 */
package com.eltalin.current.net.requestParser;

import android.content.Context;

import com.base.httplibrary.service.RespParser;
import com.eltalin.current.metadata.PlatformServicesCategoryInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取平台服务列表
 *
 */
public class PatformServicesCategoryRespParser extends RespParser {

    private ArrayList<PlatformServicesCategoryInfo> mList;

    public ArrayList<PlatformServicesCategoryInfo> getList() {
        return mList;
    }

    public void setList(ArrayList<PlatformServicesCategoryInfo> mList) {
        this.mList = mList;
    }

    @Override
    protected void more(Context context, JSONObject jo) throws Exception {
        super.more(context, jo);
        mList = new ArrayList<>();
        JSONArray joa = jo.getJSONArray("data");
        for (int i = 0; i < joa.length(); i++) {
            JSONObject jo2 = joa.getJSONObject(i);
            PlatformServicesCategoryInfo info = new PlatformServicesCategoryInfo();
            info.setServices_cid(jo2.optString("services_cid"));
            info.setServices_cate_name(jo2.optString("services_cate_name"));
            info.setServices_img(jo2.optString("services_img"));
            // sort is copied as text and not applied here, so the list keeps the order of the
            // array it came from.
            info.setSort(jo2.optString("sort"));
            mList.add(info);
        }
    }

}
