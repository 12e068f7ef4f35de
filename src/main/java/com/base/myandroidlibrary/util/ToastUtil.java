/*
 * Shows short toasts; Toast needs a Looper thread, so call these from the main thread.
 */
package com.base.myandroidlibrary.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast 工具类
 */
public final class ToastUtil {

    private ToastUtil() {
    }

    public static void shortShow(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
