/*
 * Parses a successful login reply from the "data" object. The session values uid, token and
 * device_id are kept as fields. A new UserInfo is built from uid, header_pic and nickname, so it
 * carries the same uid. The same reply also gives the customer phone, version and download URL,
 * the platform and member fee ratios as doubles, and the membership strings. Before more runs, the
 * strings and userInfo are null and the ratios are 0.0.
 */
package com.eltalin.current.net.requestParser;

import android.content.Context;

import com.base.httplibrary.basedata.UserInfo;
import com.base.httplibrary.service.RespParser;

import org.json.JSONObject;

/**
 * 登陆成功
 *
 */
public class LoginUserRespParser extends RespParser {

    private String uid;
    private String token;
    private String device_id;
    /**
     * A new UserInfo is made on every call to more, so an instance returned earlier is not changed
     * by a later reply.
     */
    private UserInfo userInfo;
    private String customerPhone;
    private String download_url;
    private String version;
    /**
     * Read with optDouble, so it is NaN, not 0, when platform_scale is missing or not numeric;
     * member_scale behaves the same.
     */
    private double platform_scale;
    private double member_scale;
    /**
     * Kept as the raw string from the reply and not turned into a boolean.
     */
    private String is_member;
    private String  myNotMember;
    private String  otherNotMember;
    public String getMyNotMember() {
        return myNotMember;
    }

    public void setMyNotMember(String myNotMember) {
        this.myNotMember = myNotMember;
    }

    public String getOtherNotMember() {
        return otherNotMember;
    }

    public void setOtherNotMember(String otherNotMember) {
        this.otherNotMember = otherNotMember;
    }
    public double getMember_scale() {
        return member_scale;
    }

    public void setMember_scale(double member_scale) {
        this.member_scale = member_scale;
    }

    public String getIs_member() {
        return is_member;
    }

    public void setIs_member(String is_member) {
        this.is_member = is_member;
    }


    public double getPlatform_scale() {
        return platform_scale;
    }

    public void setPlatform_scale(double platform_scale) {
        this.platform_scale = platform_scale;
    }

    public String getCustomerPhone() {
        return customerPhone;
    }

    public void setCustomerPhone(String customerPhone) {
        this.customerPhone = customerPhone;
    }

    public String getDownload_url() {
        return download_url;
    }

    public void setDownload_url(String download_url) {
        this.download_url = download_url;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    @Override
    protected void more(Context context, JSONObject jo) throws Exception {
        super.more(context, jo);
        userInfo = new UserInfo();
        JSONObject json = jo.getJSONObject("data");
        this.uid = json.optString("uid");
        this.token = json.optString("token");
        this.device_id = json.optString("device_id");
        // 获取用户信息
        userInfo.setId(json.optString("uid"));
        userInfo.setAvatar(json.optString("header_pic"));
        userInfo.setName(json.optString("nickname"));
        this.customerPhone = json.optString("customerPhone");
        this.download_url = json.optString("download_url");
        this.version = json.optString("version");
        // A numeric string such as "0.1" becomes 0.1, while a missing key gives NaN. Any
        // arithmetic with NaN gives NaN, for example 100 * NaN.
        this.platform_scale = json.optDouble("platform_scale");//系统服务费
        this.member_scale = json.optDouble("member_scale");//会员服务费
        this.is_member = json.optString("is_member");
        // The two non-member strings are copied as given and are empty when absent.
        this.myNotMember=json.optString("myNotMember");
        this.otherNotMember=json.optString("otherNotMember");
    }

}
