/*
 * Pulls the uid and user_skill_id strings out of the response's data object once the base parser
 * has handled the body.
 */
package com.eltalin.current.net.requestParser;

import android.content.Context;

import com.base.httplibrary.service.RespParser;

import org.json.JSONObject;

public class CreateSkillRespParser extends RespParser {
    private String uid;
    private String user_skill_id;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUser_skill_id() {
        return user_skill_id;
    }

    public void setUser_skill_id(String user_skill_id) {
        this.user_skill_id = user_skill_id;
    }

    @Override
    protected void more(Context context, JSONObject jo) throws Exception {
        super.more(context, jo);
        // Both fields are read from this one object. Missing keys become empty strings, but a
        // missing data object throws and leaves both fields unset.
        JSONObject json=jo.getJSONObject("data");
        uid=json.optString("uid");
        user_skill_id=json.optString("user_skill_id");
    }
}
