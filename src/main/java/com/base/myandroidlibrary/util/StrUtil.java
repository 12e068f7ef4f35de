/*
 * String helper whose isNull treats null, empty and whitespace-only strings as blank, by calling
 * the private IsNull with the trim flag.
 */
package com.base.myandroidlibrary.util;

/**
 * 字符串工具类
 */
public final class StrUtil {

    private static final int STR_FLAG_NOT_INCLUDE_EMPTY = 0;
    private static final int STR_FLAG_INCLUDE_ONLY_EMPTY = 1;
    private static final int STR_FLAG_INCLUDE_TRIM_EMPTY = 2;

    private StrUtil() {

    }

    /**
     * Returns false for an unknown strFlag. Example: for "  ", flag 0 gives false, flag 1 gives
     * false and flag 2 gives true.
     */
    private static boolean IsNull(String str, int strFlag) { //strFlag == 返回是否为空的条件
        boolean b = false;
        if (strFlag == STR_FLAG_NOT_INCLUDE_EMPTY) {
            b = str == null;
        } else if (strFlag == STR_FLAG_INCLUDE_ONLY_EMPTY) {
            b = (str == null || str.length() == 0);
        } else if (strFlag == STR_FLAG_INCLUDE_TRIM_EMPTY) {
            b = (str == null || str.trim().length() == 0);
        }
        return b;
    }

    public static boolean isNull(String str) {
        return IsNull(str, STR_FLAG_INCLUDE_TRIM_EMPTY);
    }

}
