/*
 * Turns the userList array under data into AttentionInfo entries, using the great_header_pic,
 * great_nickname and be_great_uid keys of each element, in a list rebuilt on each parse.
 */
package com.eltalin.current.net.requestParser;

import android.content.Context;

import com.base.httplibrary.service.RespParser;
import com.eltalin.current.metadata.AttentionInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetGreatUserRespParser extends RespParser {
    private ArrayList<AttentionInfo> mList;


    public ArrayList<AttentionInfo> getList() {
        return mList;
    }

    public void setList(ArrayList<AttentionInfo> mList) {
        this.mList = mList;
    }

    @Override
    protected void more(Context context, JSONObject jo) throws Exception {
        super.more(context, jo);
        mList=new ArrayList<>();
        JSONArray joa=jo.getJSONObject("data").getJSONArray("userList");
        for(int i=0;i<joa.length();i++){
            JSONObject jo2=joa.getJSONObject(i);
            AttentionInfo info=new AttentionInfo();
            info.setAvatorUrl(jo2.optString("great_header_pic"));
            info.setName(jo2.optString("great_nickname"));
            info.setId(jo2.optString("be_great_uid"));
            // Every entry is marked as attended whatever the response says, since no state key is
            // read here.
            info.setAttention(true);
            mList.add(info);
        }
    }
}
