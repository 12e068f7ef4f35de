/*
 * Reads the aliPaySignature string from the response's data object once the base parser's more has
 * run, and holds it for callers.
 */
package com.eltalin.current.net.requestParser;

import android.content.Context;

import com.base.httplibrary.service.RespParser;

import org.json.JSONObject;

public class AliPayRespParser extends RespParser {
    private String aliPaySignature;

    public String getAliPaySignature() {
        return aliPaySignature;
    }

    public void setAliPaySignature(String aliPaySignature) {
        this.aliPaySignature = aliPaySignature;
    }

    @Override
    protected void more(Context context, JSONObject jo) throws Exception {
        super.more(context, jo);
        // A missing data object makes getJSONObject throw, but a missing key alone only yields an
        // empty string.
        aliPaySignature = jo.getJSONObject("data").optString("aliPaySignature");
    }
}
