package com.eltalin.current.util;

/**
 * 服务器地址与即时通讯的配置。
 */
public class Constant {

    /**
     * The server's base address; the system property "eltalin.server" points it elsewhere.
     */
    public static String SERVER_URL = System.getProperty("eltalin.server", "http://203.0.113.10/index.php");

    /** 即时通讯应用标识（未申请，占位）。 */
    public static final int SDK_APPID = 1400000000;

    /** 即时通讯登录签名，登录后由服务器下发。 */
    public static String USER_SIGN = "";
}
