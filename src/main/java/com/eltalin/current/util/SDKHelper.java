/*
 * Initialises the instant-messaging SDK once and tracks whether its connection is up. init is
 * synchronized and guarded by bSDKInited, so only the first call stores the context, disables
 * crash reporting, runs TIMManager init and registers a connection listener. Later calls do
 * nothing, and every call returns true. The listener flips isClientStart, which getClientStarted
 * reports.
 */
package com.eltalin.current.util;

import android.content.Context;

import com.tencent.TIMConnListener;
import com.tencent.TIMManager;

public class SDKHelper {

    final static public int LOG_OFF = 1;
    final static public int LOG_ERROR = 2;
    final static public int LOG_WARN = 3;
    final static public int LOG_INFO = 4;
    final static public int LOG_DEBUG = 5;

    private static final String TAG = SDKHelper.class.getSimpleName();

    Context context;
    /**
     * Set only after InitTIMSDK returns, so any later init call skips the whole setup.
     */
    boolean bSDKInited = false;
    /**
     * Starts true, is set false on disconnect and true again on connect.
     */
    boolean isClientStart = true;

    public synchronized boolean init(Context context) {
        if (!bSDKInited) {
            this.context = context;
            InitTIMSDK();
            bSDKInited = true;
        }
        return true;
    }

    public boolean getClientStarted() {
        return isClientStart;
    }


    private void InitTIMSDK() {

        TIMManager.getInstance().disableCrashReport();

        TIMManager.getInstance().init(context, Constant.SDK_APPID,String.valueOf(26738));
        // The listener is registered right after TIMManager init, on the same singleton.
        SetConnCallBack();
    }

    private void SetConnCallBack()
    {
        TIMManager.getInstance().setConnectionListener(new TIMConnListener() {
            @Override
            public void onConnected() {
                isClientStart = true;
                com.base.myandroidlibrary.util.Logger.d(TAG,"connected"+isClientStart);
            }

            @Override
            public void onDisconnected(int code, String desc) {
                isClientStart = false;
                com.base.myandroidlibrary.util.Logger.d(TAG,"disconnected");
            }

            @Override
            public void onWifiNeedAuth(String s) {

            }
        });
    }

}
