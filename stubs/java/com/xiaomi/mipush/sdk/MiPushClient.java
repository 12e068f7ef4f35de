/* Stand-in for the Xiaomi MiPush SDK (not served by any registry): registration kept in the
 * app's SharedPreferences; no push server. */
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/** Registers this install with Xiaomi push. */
public class MiPushClient {

    private static final String PREFS = "mipush";

    /** Records the app id and key and gives the install a registration id (once). */
    public static synchronized void registerPush(Context context, String appId, String appKey) {
        SharedPreferences sp = context.getApplicationContext()
                .getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit()
                .putString("app_id", appId)
                .putString("app_key", appKey);
        if (sp.getString("reg_id", null) == null) {
            editor.putString("reg_id", UUID.randomUUID().toString().replace("-", ""));
        }
        editor.commit();
    }
}
