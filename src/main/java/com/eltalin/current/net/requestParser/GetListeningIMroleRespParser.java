/*
 * Reads the boolean role_state from the response's data object. When the key is absent optBoolean
 * yields false, so callers can't tell a missing value from false.
 */
package com.eltalin.current.net.requestParser;

import android.content.Context;

import com.base.httplibrary.service.RespParser;

import org.json.JSONObject;

public class GetListeningIMroleRespParser extends RespParser {
    private boolean role_state;

    public boolean isRole_state() {
        return role_state;
    }

    public void setRole_state(boolean role_state) {
        this.role_state = role_state;
    }

    @Override
    protected void more(Context context, JSONObject jo) throws Exception {
        super.more(context, jo);
        role_state=jo.getJSONObject("data").optBoolean("role_state");
    }
}
