/*
 * Maps the userList array nested under data into AttentionInfo entries, copying avatar, nickname,
 * uid and each user's state flag. The list is rebuilt on each parse.
 */
package com.eltalin.current.net.requestParser;

import android.content.Context;

import com.base.httplibrary.service.RespParser;
import com.eltalin.current.metadata.AttentionInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetFansUserrRespParser extends RespParser {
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
        // Two levels are required: data must be an object that holds a userList array, or
        // getJSONArray throws before any entry is added.
        JSONArray joa=jo.getJSONObject("data").getJSONArray("userList");
        for(int i=0;i<joa.length();i++){
            JSONObject jo2=joa.getJSONObject(i);
            AttentionInfo info=new AttentionInfo();
            info.setAvatorUrl(jo2.optString("focus_user_uid_header_pic"));
            info.setName(jo2.optString("focus_user_nickname"));
            // Unlike the great and collection lists, the attention flag here comes from the
            // server's state value, and a missing value means false.
            info.setAttention(jo2.optBoolean("state"));
            info.setId(jo2.optString("focus_user_uid"));
            mList.add(info);
        }
    }
}
