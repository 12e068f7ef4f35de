/*
 * Turns the response's data array into BannerInfo entries, one per element in array order, copying
 * the id, pic and pic_url keys; the list is rebuilt on each parse.
 */
package com.eltalin.current.net.requestParser;

import android.content.Context;

import com.base.httplibrary.service.RespParser;
import com.eltalin.current.metadata.BannerInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class BannerRespParser extends RespParser {
    private ArrayList<BannerInfo> mList;

    public ArrayList<BannerInfo> getList() {
        return mList;
    }


    public void setList(ArrayList<BannerInfo> mList) {
        this.mList = mList;
    }

    @Override
    protected void more(Context context, JSONObject jo) throws Exception {
        super.more(context, jo);
        // A new list replaces any earlier one, so an empty data array leaves an empty list rather
        // than null.
        mList=new ArrayList<>();
        JSONArray joa=jo.getJSONArray("data");
        for(int i=0;i<joa.length();i++){
            JSONObject jo2=joa.getJSONObject(i);
            BannerInfo info=new BannerInfo();
            info.setId(jo2.optString("id"));
            info.setPic(jo2.optString("pic"));
            info.setPic_url(jo2.optString("pic_url"));
            mList.add(info);
        }
    }
}
