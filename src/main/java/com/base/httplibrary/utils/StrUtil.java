package com.base.httplibrary.utils;

/**
 * 请求与解析用的字符串工具。
 */
public final class StrUtil {

    private StrUtil() {
    }

    /**
     * null, "" and blank strings count as empty.
     */
    public static boolean isNull(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * A JSON null read with optString arrives as "null"; it is read as "".
     */
    public static String fromJsonStr(String str) {
        return str == null || "null".equals(str) ? "" : str;
    }
}
