/*
 * Parses the recommendation code response. All eight values come from the single data object, each
 * read as a string with optString, and are held in fields that the getters return. The share
 * title, content, icon and url come as a group from that object, alongside the code url, the
 * recommend number and price, and the activity rules.
 */
package com.eltalin.current.net.requestParser;

import android.content.Context;

import com.base.httplibrary.service.RespParser;

import org.json.JSONObject;

public class GetRecommendCodeRespParser extends RespParser {
    private String recommend_number;
    private String recommend_price;
    private String activity_rules;
    private String code_url;
    private String share_title;
    private String share_content;
    private String share_icon;
    private String share_url;

    public String getShare_title() {
        return share_title;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public String getShare_content() {
        return share_content;
    }

    public void setShare_content(String share_content) {
        this.share_content = share_content;
    }

    public String getShare_icon() {
        return share_icon;
    }

    public void setShare_icon(String share_icon) {
        this.share_icon = share_icon;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getCode_url() {
        return code_url;
    }

    public void setCode_url(String code_url) {
        this.code_url = code_url;
    }

    public String getRecommend_number() {
        return recommend_number;
    }

    public void setRecommend_number(String recommend_number) {
        this.recommend_number = recommend_number;
    }

    public String getRecommend_price() {
        return recommend_price;
    }

    public void setRecommend_price(String recommend_price) {
        this.recommend_price = recommend_price;
    }

    public String getActivity_rules() {
        return activity_rules;
    }

    public void setActivity_rules(String activity_rules) {
        this.activity_rules = activity_rules;
    }

    @Override
    protected void more(Context context, JSONObject jo) throws Exception {
        super.more(context, jo);
        // If data is absent this throws before any assignment and every field stays null; a single
        // missing key gives an empty string instead, so callers should check for both null and
        // empty.
        JSONObject json=jo.getJSONObject("data");
        // Numeric values are turned into strings, so a recommend_price of 5 arrives as "5".
        recommend_number=json.optString("recommend_number");
        recommend_price=json.optString("recommend_price");
        activity_rules=json.optString("activity_rules");
        code_url=json.optString("code_url");
        share_title=json.optString("share_title");
        share_content=json.optString("share_content");
        share_icon=json.optString("share_icon");
        share_url=json.optString("share_url");
    }
}
