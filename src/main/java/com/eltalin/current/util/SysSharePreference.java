/*
 * Wraps one private SharedPreferences file named SysConfig holding login credentials, login mode,
 * third-party ids, the IM uid and signature, and a first-start flag. Each setter writes one key
 * through its own editor. Each getter reads that key with a default: the empty string for text,
 * false for the login flags, true for the first-start flag.
 */
package com.eltalin.current.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SysSharePreference {

    private static final String KEY_USERNAME = "UserName";
    private static final String KEY_PASSWORD = "Password";

    private static final String KEY_LOGINTYPE = "logintype";
    private static final String KEY_OPENID = "openid";
    private static final String KEY_TOKEN = "token";

    private static final String KEY_AUTOLOGIN = "AutoLogin";
    private static final String KEY_THRIDLOGIN = "ThridLogin";
    private static final String KEY_USER_ID = "userid";

    private SharedPreferences mSharedPreferences;

    public SysSharePreference(Context context) {
        mSharedPreferences = context.getSharedPreferences("SysConfig", Context.MODE_PRIVATE);
    }

    public void setUserName(String userName) {
        // apply updates memory at once and writes to disk in the background, so the value is
        // readable immediately but may not reach disk if the process dies first.
        mSharedPreferences.edit().putString(KEY_USERNAME, userName).apply();
    }

    public String getUserName() {
        return mSharedPreferences.getString(KEY_USERNAME,"");
    }

    public void setPassword(String password) {
        mSharedPreferences.edit().putString(KEY_PASSWORD, password).apply();
    }

    public String getPassword() {
        return mSharedPreferences.getString(KEY_PASSWORD, "");
    }

    public void setAutoLogin(boolean autoLogin) {
        mSharedPreferences.edit().putBoolean(KEY_AUTOLOGIN , autoLogin).apply();
    }

    public boolean isAutoLogin() {
        return mSharedPreferences.getBoolean(KEY_AUTOLOGIN,false);
    }

    public void setThridLogin(boolean thridLogin) {
        mSharedPreferences.edit().putBoolean(KEY_THRIDLOGIN , thridLogin).apply();
    }

    public boolean isThridLogin() {
        return mSharedPreferences.getBoolean(KEY_THRIDLOGIN,false);
    }

    public String getToken() {
        return mSharedPreferences.getString(KEY_TOKEN, "");
    }

    public void setToken(String token) {
        // Unlike the other setters this uses commit, which writes to disk before returning and so
        // blocks the calling thread.
        mSharedPreferences.edit().putString(KEY_TOKEN, token).commit();
    }

    public void setLoginType(String loginType) {
        mSharedPreferences.edit().putString(KEY_LOGINTYPE , loginType).apply();
    }

    public String getLoginType() {
        return mSharedPreferences.getString(KEY_LOGINTYPE,"");
    }

    public void setOpenId(String openId) {
        mSharedPreferences.edit().putString(KEY_OPENID, openId).apply();
    }

    public String getOpenId() {
        return mSharedPreferences.getString(KEY_OPENID,"");
    }


    /**
     * The stored key is spelled FistStartApp; renaming it would make existing installs read the
     * default again.
     */
    private String KEY_FIRST_START_APP = "FistStartApp";


    public void setFirstStartApp(boolean isFirst) {
        mSharedPreferences.edit().putBoolean(KEY_FIRST_START_APP, isFirst).apply();
    }

    public boolean getFirstStartApp() {
        // Defaults to true, so the app counts as first started until setFirstStartApp(false) is
        // stored.
        return mSharedPreferences.getBoolean(KEY_FIRST_START_APP, true);
    }


    private String KEY_TX_UID = "tcuid";

    public void setTXUid(String txUid) {
        mSharedPreferences.edit().putString(KEY_TX_UID, txUid).apply();
    }
    public String getTXUid() {
        return mSharedPreferences.getString(KEY_TX_UID, "");
    }


    /**
     * Stored under userid, separate from the tcuid key written by setTXUid.
     */
    public void setUid(String uid) {
        mSharedPreferences.edit().putString(KEY_USER_ID, uid).apply();
    }
    public String getUid() {
        return mSharedPreferences.getString(KEY_USER_ID, "");
    }


    private String KEY_TX_SIGN = "tcsign";

    public void setTXSign(String txSign) {
        mSharedPreferences.edit().putString(KEY_TX_SIGN, txSign).apply();
    }
    public String getTXSign() {
        return mSharedPreferences.getString(KEY_TX_SIGN, "");
    }

}
