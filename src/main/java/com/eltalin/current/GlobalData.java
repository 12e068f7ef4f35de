/*
 * Application subclass created before any screen. onCreate builds the shared preferences wrapper,
 * initialises SDKHelper and registers the listener for invalid sessions. The static fields hold
 * login, configuration and location state that screens read and write directly. They live only as
 * long as the process, so after a restart they hold Java defaults until code sets them again.
 */
package com.eltalin.current;

import android.app.Application;
import android.content.Intent;

import com.base.httplibrary.basedata.UserInfo;
import com.base.httplibrary.service.RespParser;
import com.eltalin.current.activity.MainActivity;
import com.eltalin.current.util.SDKHelper;
import com.eltalin.current.util.SysSharePreference;

/**
 * 应用入口：保存全局状态（登录、位置、配置）。
 */
public class GlobalData extends Application {

    /** 第三方平台分配给本应用的标识（未申请，占位）。 */
    public static final String WX_APPID = "wx0000000000000000";
    public static final String MIPUSH_APPID = "0000000000000000000";
    public static final String MIPUSH_APPKEY = "0000000000000";

    /**
     * This is assigned in onCreate, so it is null only before the Application has started.
     */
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
        new SDKHelper().init(this);
        // 登录失效（803、804、301）时回到首页，由首页清除登录并打开登录界面
        RespParser.setOn0015RespListener(new RespParser.On0015ResponseListener() {
            @Override
            public void onReceive() {
                // The extra tells MainActivity why it was opened.
                Intent intent = new Intent(GlobalData.this, MainActivity.class);
                intent.putExtra(MainActivity.KEY_START_ACTIVITY, RespParser.ACTION_SESSION_INVALID);
                // NEW_TASK is required when an activity is started from a non-Activity context;
                // CLEAR_TOP removes the screens above an existing MainActivity so that it comes to
                // the front.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
    }
}
