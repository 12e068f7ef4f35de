/* Stand-in for the Weibo SDK log helper (not served by any registry): hands on to android.util.Log. */
package com.sina.weibo.sdk.utils;

import android.util.Log;

/** Debug logging. */
public class LogUtil {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
