/*
 * Reads a userid and usersig pair from the response's data object into fields that callers fetch
 * after parsing.
 */
package com.eltalin.current.net.requestParser;

import android.content.Context;

import com.base.httplibrary.service.RespParser;

import org.json.JSONObject;

public class CreateTxyAccountRespParser extends RespParser {
    private String userid;
    private String usersig;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUsersig() {
        return usersig;
    }

    public void setUsersig(String usersig) {
        this.usersig = usersig;
    }

    @Override
    protected void more(Context context, JSONObject jo) throws Exception {
        super.more(context, jo);
        // A missing data object makes getJSONObject throw before either field is set; missing keys
        // only give empty strings.
        JSONObject json=jo.getJSONObject("data");
        userid=json.optString("userid");
        usersig=json.optString("usersig");
    }
}
