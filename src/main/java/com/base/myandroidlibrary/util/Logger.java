/*
 * Thin wrappers over android.util.Log.
 */
package com.base.myandroidlibrary.util;

import android.util.Log;

/**
 * 日志工具类
 */
public final class Logger {

    private Logger() {
    }

    public static void d(String tag, String msg) {
        // String.valueOf turns a null message into the text null.
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
