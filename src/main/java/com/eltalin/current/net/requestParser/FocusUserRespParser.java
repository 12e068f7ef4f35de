/*
 * Parses the focus response. From the data object it takes the uid of the user doing the focusing,
 * the uid of the user being focused and a boolean state. The base parser's more runs first, then
 * these three fields are filled for callers to read.
 */
package com.eltalin.current.net.requestParser;

import android.content.Context;

import com.base.httplibrary.service.RespParser;

import org.json.JSONObject;

public class FocusUserRespParser extends RespParser {
    private String focus_user_uid;
    private String be_focus_user_uid;
    private boolean state;

    public String getFocus_user_uid() {
        return focus_user_uid;
    }

    public void setFocus_user_uid(String focus_user_uid) {
        this.focus_user_uid = focus_user_uid;
    }

    public String getBe_focus_user_uid() {
        return be_focus_user_uid;
    }

    public void setBe_focus_user_uid(String be_focus_user_uid) {
        this.be_focus_user_uid = be_focus_user_uid;
    }

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    @Override
    protected void more(Context context, JSONObject jo) throws Exception {
        super.more(context, jo);
        JSONObject json=jo.getJSONObject("data");
        focus_user_uid=json.optString("focus_user_uid");
        be_focus_user_uid=json.optString("be_focus_user_uid");
        // An absent state key reads as false, the same result as an explicit false.
        state=json.optBoolean("state");
    }
}
