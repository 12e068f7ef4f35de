/* Stand-in for the Tencent IM SDK (not served by any registry): in-memory IM inside the app process. */
package com.tencent;

/** Session status events. The in-process IM stores the listener but never forces anyone out. */
public interface TIMUserStatusListener {

    void onForceOffline();

    void onUserSigExpired();
}
