/*
 * Maps the "data" array of the system message reply to AdviceInfo items. Only each message's text
 * and its create_time are kept; any other keys are dropped.
 */
package com.eltalin.current.net.requestParser;

import android.content.Context;

import com.base.httplibrary.service.RespParser;
import com.eltalin.current.metadata.AdviceInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取系统消息列表
 *
 */
public class GetXtMsgRespParser extends RespParser {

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
        // The list is replaced before "data" is read. If getJSONArray throws because "data" is not
        // an array, getList returns an empty list, not the previous one.
        mList = new ArrayList<>();
        JSONArray joa = jo.getJSONArray("data");
        for (int i = 0; i < joa.length(); i++) {
            JSONObject jo2 = joa.getJSONObject(i);
            AdviceInfo info = new AdviceInfo();
            info.setContent(jo2.optString("message"));
            info.setTime(jo2.optString("create_time"));
            mList.add(info);
        }
    }
}
