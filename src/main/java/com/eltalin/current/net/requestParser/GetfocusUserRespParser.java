/*
 * Builds the list of followed users from data.userList. Each entry names the followed user through
 * keys prefixed be_focus_user_ and becomes one AttentionInfo, along with its state flag.
 */
package com.eltalin.current.net.requestParser;

import android.content.Context;

import com.base.httplibrary.service.RespParser;
import com.eltalin.current.metadata.AttentionInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取关注用户列表
 *
 */
public class GetfocusUserRespParser extends RespParser {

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
        mList = new ArrayList<>();
        // Both steps throw on a missing key: "data" must be an object, and "userList" must be an
        // array inside it.
        JSONArray joa = jo.getJSONObject("data").getJSONArray("userList");
        for (int i = 0; i < joa.length(); i++) {
            JSONObject jo2 = joa.getJSONObject(i);
            AttentionInfo info = new AttentionInfo();
            info.setAvatorUrl(jo2.optString("be_focus_user_header_pic"));
            info.setName(jo2.optString("be_focus_user_nickname"));
            // The "state" flag becomes the attention setting; optBoolean turns a missing value
            // into false.
            info.setAttention(jo2.optBoolean("state"));
            info.setId(jo2.optString("be_focus_user_uid"));
            mList.add(info);
        }
    }
}
