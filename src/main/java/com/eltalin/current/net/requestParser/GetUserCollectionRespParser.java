/*
 * Maps the userList array under data into AttentionInfo entries for collected users, using the
 * collection_header_pic, collection_nickname and be_collection_uid keys, in a list rebuilt each
 * time more runs.
 */
package com.eltalin.current.net.requestParser;

import android.content.Context;

import com.base.httplibrary.service.RespParser;
import com.eltalin.current.metadata.AttentionInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetUserCollectionRespParser extends RespParser {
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
        for (int i=0;i<joa.length();i++){
            JSONObject jo2=joa.getJSONObject(i);
            AttentionInfo info=new AttentionInfo();
            info.setAvatorUrl(jo2.optString("collection_header_pic"));
            info.setName(jo2.optString("collection_nickname"));
            info.setId(jo2.optString("be_collection_uid"));
            // The attention flag is set to true for each entry, since the response carries no
            // state key that is read here.
            info.setAttention(true);
            mList.add(info);
        }
    }
}
