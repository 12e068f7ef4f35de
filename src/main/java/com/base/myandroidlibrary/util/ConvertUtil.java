/*
 * Converts dip values to pixels.
 */
package com.base.myandroidlibrary.util;

import android.content.Context;

/**
 * 单位转换工具类
 */
public final class ConvertUtil {

    private ConvertUtil() {
    }

    public static int dip2px(Context context, int dip) {
        // Adding 0.5 before the cast rounds: 3 dip at density 1.5 gives 4.5 + 0.5, so 5 px.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
