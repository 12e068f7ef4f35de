/* Stand-in for the Tencent IM SDK (not served by any registry): in-memory IM inside the app process. */
package com.tencent;

/** Connection state of the IM; onConnected is called after each successful login. */
public interface TIMConnListener {

    void onConnected();

    void onDisconnected(int code, String desc);

    void onWifiNeedAuth(String name);
}
