/* Stand-in for the Huawei push agent (not served by any registry): a push token kept in the
 * app's SharedPreferences; no push server. */
package com.huawei.android.pushagent;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/** Huawei push registration. */
public class PushManager {

    private static final String PREFS = "huawei_push";

    /** Gives this install a push token (created once, then kept). */
    public static synchronized void requestToken(Context context) {
        SharedPreferences sp = context.getApplicationContext()
                .getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (sp.getString("token", null) == null) {
            sp.edit().putString("token", UUID.randomUUID().toString().replace("-", "")).commit();
        }
    }
}
