/*
 * Pulls the withdrawal rules text from the response's "data" object into content.
 */
package com.eltalin.current.net.requestParser;

import android.content.Context;

import com.base.httplibrary.service.RespParser;

import org.json.JSONObject;

/**
 * 提现规则说明
 */
public class TXGZRespParser extends RespParser {

    private String content;

    public String getContent() {
        return content;
    }

    @Override
    protected void more(Context context, JSONObject jo) throws Exception {
        // super.more runs first; getJSONObject throws without "data", and content is "" if its key
        // is absent.
        super.more(context, jo);
        JSONObject data = jo.getJSONObject("data");
        content = data.optString("content");
    }
}
