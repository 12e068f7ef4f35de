/*
 * Collects feedback records from the data array into AdviceInfo objects that hold content,
 * creation time and status, all read as strings.
 */
package com.eltalin.current.net.requestParser;

import android.content.Context;

import com.base.httplibrary.service.RespParser;
import com.eltalin.current.metadata.AdviceInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetFeedBackRespParser extends RespParser {

    private ArrayList<AdviceInfo> mList;


    public ArrayList<AdviceInfo> getList() {
        return mList;
    }

    public void setList(ArrayList<AdviceInfo> mList) {
        this.mList = mList;
    }


    @Override
    protected void more(Context context, JSONObject jo) throws Exception {
        super.more(context, jo);
        // A fresh list is made on each call, so an empty array leaves it empty.
        mList=new ArrayList<>();
        JSONArray joa=jo.getJSONArray("data");
        for(int i=0;i<joa.length();i++){
            JSONObject jo2=joa.getJSONObject(i);
            AdviceInfo info=new AdviceInfo();
            info.setContent(jo2.optString("content"));
            info.setTime(jo2.optString("create_time"));
            // status is kept as a string, so a numeric status such as 1 arrives as "1".
            info.setState(jo2.optString("status"));
            mList.add(info);
        }
    }
}
