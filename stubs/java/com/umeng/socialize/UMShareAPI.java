/* Stand-in for the Umeng social SDK (not served by any registry). Sign-in stand-in: signs in the
 * one account given by the system properties umeng.wechat.openid, umeng.wechat.name and
 * umeng.wechat.icon; with no openid set it fails as when the WeChat app is not installed. */
package com.umeng.socialize;

import android.app.Activity;
import android.widget.Toast;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

/** Entry point for third-party sign-in. */
public class UMShareAPI {

    private static final int ACTION_GET_INFO = 2;
    private static UMShareAPI sInstance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (sInstance == null) {
            sInstance = new UMShareAPI();
        }
        return sInstance;
    }

    /**
     * Signs in and hands the account to {@code listener} on the main thread: onStart, then
     * onComplete with "openid", "screen_name" and "iconurl", or onError when no account is set.
     */
    public void getPlatformInfo(final Activity activity, final SHARE_MEDIA platform,
                                final UMAuthListener listener) {
        final String openid = System.getProperty("umeng.wechat.openid");
        final String name = System.getProperty("umeng.wechat.name");
        final String icon = System.getProperty("umeng.wechat.icon");
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                if (openid == null || openid.isEmpty()) {
                    Toast.makeText(activity, "没有安装微信客户端", Toast.LENGTH_SHORT).show();
                    listener.onError(platform, ACTION_GET_INFO,
                            new IllegalStateException("没有安装微信客户端 (WeChat app is not installed)"));
                    return;
                }
                Map<String, String> data = new HashMap<String, String>();
                data.put("openid", openid);
                data.put("screen_name", name);
                data.put("iconurl", icon);
                listener.onComplete(platform, ACTION_GET_INFO, data);
            }
        });
    }
}
