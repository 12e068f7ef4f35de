/*
 * Reads two text blocks, demanders_content and provider_content, from the response's data object
 * and exposes them through the getters after parsing.
 */
package com.eltalin.current.net.requestParser;

import android.content.Context;

import com.base.httplibrary.service.RespParser;

import org.json.JSONObject;

public class GetIMaboutRespParser extends RespParser {
    private String demanders_content;
    private String provider_content;

    public String getDemanders_content() {
        return demanders_content;
    }

    public void setDemanders_content(String demanders_content) {
        this.demanders_content = demanders_content;
    }

    public String getProvider_content() {
        return provider_content;
    }

    public void setProvider_content(String provider_content) {
        this.provider_content = provider_content;
    }


    @Override
    protected void more(Context context, JSONObject jo) throws Exception {
        super.more(context, jo);
        // Both values come from the same data object; if it is missing the call throws and neither
        // field is assigned, so both stay null.
        JSONObject json=jo.getJSONObject("data");
        demanders_content=json.optString("demanders_content");
        provider_content=json.optString("provider_content");
    }
}
