package com.eltalin.current;

import android.app.Application;

import com.base.httplibrary.basedata.UserInfo;
import com.eltalin.current.util.SysSharePreference;

/**
 * 应用入口：保存全局状态（登录、位置、配置）。
 */
public class GlobalData extends Application {

    /** 第三方平台分配给本应用的标识（未申请，占位）。 */
    public static final String WX_APPID = "wx0000000000000000";
    public static final String MIPUSH_APPID = "0000000000000000000";
    public static final String MIPUSH_APPKEY = "0000000000000";

    public static SysSharePreference sSysConfig;
    public static UserInfo sUserInfo;

    // 登录
    public static String sUserId;
    public static String sOtherId;
    public static String sTempId;
    public static String sDeviceId;
    public static String sTXUserId;
    public static String chatUserId;
    public static boolean sLogin;
    public static boolean isLoginButton;
    public static boolean isLoginOut;
    public static boolean isRegister;
    public static boolean sEditInformation;
    public static boolean mIMLogin;

    // 登录返回的配置
    public static String sDownURL;
    public static String sKFPhone;
    public static String sVersion;
    public static String is_member;
    public static String providerContent;
    public static String demandersContent;
    public static double platform_scale;
    public static double member_scale;

    // 位置
    public static String sAdress;
    public static String sCity;
    public static String city;
    public static String Latitude;
    public static String Longitude;
    public static double sLatitude;
    public static double sLongitude;
    public static String sSkillId;

    @Override
    public void onCreate() {
        super.onCreate();
        sSysConfig = new SysSharePreference(this);
    }
}
