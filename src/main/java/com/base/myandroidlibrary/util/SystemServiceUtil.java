/*
 * Wraps layout inflation in one call.
 */
package com.base.myandroidlibrary.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 系统服务工具类
 */
public final class SystemServiceUtil {

    private SystemServiceUtil() {
    }

    /**
     * Inflates the layout into root and returns root.
     */
    public static View inflate(int layoutId, Context context, ViewGroup root) {
        // With a non-null root, the layout is attached to root and root is returned; with a null
        // root, the new view itself is returned.
        return LayoutInflater.from(context).inflate(layoutId, root);
    }

    public static View inflate2(int layoutId, Context context, ViewGroup root) {
        // Behaves exactly like inflate.
        return inflate(layoutId, context, root);
    }
}
