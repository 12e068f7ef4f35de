/*
 * Relays JPush custom messages into the app: when one arrives while MainActivity.isForeground is
 * set, its text and extras are re-sent as a local broadcast that MainActivity can receive.
 */
package com.eltalin.current.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.eltalin.current.activity.MainActivity;

import cn.jpush.android.api.JPushInterface;

/**
 * 极光推送的自定义消息：主页在前台时交给主页显示
 */
public class JPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action, and a message arriving while MainActivity is not in front, is dropped
        // here with nothing stored for later delivery.
        if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction()) && MainActivity.isForeground) {
            Intent msgIntent = new Intent(MainActivity.MESSAGE_RECEIVED_ACTION);
            msgIntent.putExtra(MainActivity.KEY_MESSAGE, intent.getStringExtra(JPushInterface.EXTRA_MESSAGE));
            msgIntent.putExtra(MainActivity.KEY_EXTRAS, intent.getStringExtra(JPushInterface.EXTRA_EXTRA));
            // LocalBroadcastManager delivers only to receivers registered in this app process, so
            // the relayed message never leaves the app.
            LocalBroadcastManager.getInstance(context).sendBroadcast(msgIntent);
        }
    }
}
