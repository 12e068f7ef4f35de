/*
 * Reads the current user's membership reply from the "data" object into nickname, end_time,
 * header_pic and the boolean state. Until more has run, the strings are null and state is false.
 */
package com.eltalin.current.net.requestParser;

import android.content.Context;

import com.base.httplibrary.service.RespParser;

import org.json.JSONObject;

/**
 * 获取当前用户的会员信息
 *
 */
public class GetUserMemberRespParser extends RespParser {

    private String nickname;
    private String end_time;
    private String header_pic;
    private boolean state;

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getHeader_pic() {
        return header_pic;
    }

    public void setHeader_pic(String header_pic) {
        this.header_pic = header_pic;
    }

    @Override
    protected void more(Context context, JSONObject jo) throws Exception {
        super.more(context, jo);
        JSONObject json = jo.getJSONObject("data");
        this.nickname = json.optString("nickname");
        this.end_time = json.optString("end_time");
        this.header_pic = json.optString("header_pic");
        // optBoolean gives false when "state" is missing, or when it is neither a boolean nor the
        // string "true" or "false". An absent flag therefore reads the same as false.
        this.state = json.optBoolean("state");
    }
}
