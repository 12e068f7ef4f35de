/*
 * Reads is_member from the response's data object as a string after the base parser runs; a
 * missing key gives an empty string, while a missing data object throws.
 */
package com.eltalin.current.net.requestParser;

import android.content.Context;

import com.base.httplibrary.service.RespParser;

import org.json.JSONObject;

public class CheckMemberLogRespParser extends RespParser{
    private String is_member;

    public String getIs_member() {
        return is_member;
    }

    public void setIs_member(String is_member) {
        this.is_member = is_member;
    }

    @Override
    protected void more(Context context, JSONObject jo) throws Exception {
        super.more(context, jo);
        is_member=jo.getJSONObject("data").optString("is_member");
    }
}
