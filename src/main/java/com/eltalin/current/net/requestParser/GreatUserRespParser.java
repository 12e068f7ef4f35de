/*
 * Reads the reply to a like action: the updated like count as text, and whether the item is now
 * liked.
 */
package com.eltalin.current.net.requestParser;

import android.content.Context;

import com.base.httplibrary.service.RespParser;

import org.json.JSONObject;

/**
 * 点赞
 */
public class GreatUserRespParser extends RespParser {

    private String great_number;
    private boolean is_great;

    public String getGreat_number() {
        return great_number;
    }

    public void setGreat_number(String great_number) {
        this.great_number = great_number;
    }

    public boolean is_great() {
        return is_great;
    }

    public void setIs_great(boolean is_great) {
        this.is_great = is_great;
    }

    @Override
    protected void more(Context context, JSONObject jo) throws Exception {
        super.more(context, jo);
        JSONObject json = jo.getJSONObject("data");
        this.great_number = json.optString("great_number");
        // optBoolean gives false for a missing "is_great", and the count above stays text, empty
        // if absent.
        this.is_great = json.optBoolean("is_great");
    }
}
