/*
 * The caller passes each back key press here and leaves only when it returns true.
 */
package com.base.myandroidlibrary.util;

import android.app.Activity;
import android.os.SystemClock;

/**
 * 连按两次返回键退出：第一次提示，两秒内再按一次才退出。
 */
public class DoubleBackKeyExitHandler {

    private static final long EXIT_INTERVAL = 2000;
    private final Activity mActivity;
    private final String mPrompt;
    private long mLastPressed;

    public DoubleBackKeyExitHandler(Activity activity, String prompt) {
        this.mActivity = activity;
        this.mPrompt = prompt;
    }

    /**
     * True when the back key was pressed twice within two seconds.
     */
    public boolean onBackPress() {
        long now = SystemClock.elapsedRealtime();
        // A value of 0 means there was no earlier press. Example: presses at 5000 and 6500 ms
        // differ by 1500, which is less than 2000, so the result is true. A true result leaves
        // mLastPressed unchanged.
        if (mLastPressed != 0 && now - mLastPressed < EXIT_INTERVAL) {
            return true;
        }
        mLastPressed = now;
        ToastUtil.shortShow(mActivity, mPrompt);
        return false;
    }
}
