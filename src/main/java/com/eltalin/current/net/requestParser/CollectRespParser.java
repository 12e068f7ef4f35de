/*
 * Takes the collected user's uid and the collect flag from the response's data object and stores
 * both for later reads through the accessors.
 */
package com.eltalin.current.net.requestParser;

import android.content.Context;

import com.base.httplibrary.service.RespParser;

import org.json.JSONObject;

public class CollectRespParser extends RespParser {
    private String collect_uid;
    private boolean is_collect;
    public String getCollect_uid() {
        return collect_uid;
    }

    public void setCollect_uid(String collect_uid) {
        this.collect_uid = collect_uid;
    }

    public boolean is_collect() {
        return is_collect;
    }

    public void setIs_collect(boolean is_collect) {
        this.is_collect = is_collect;
    }

    @Override
    protected void more(Context context, JSONObject jo) throws Exception {
        super.more(context, jo);
        JSONObject json=jo.getJSONObject("data");
        collect_uid=json.optString("collect_uid");
        // optBoolean gives false when is_collect is absent, and it also accepts the strings true
        // and false.
        is_collect=json.optBoolean("is_collect");
    }
}
