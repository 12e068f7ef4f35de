/* Stand-in for the Tencent IM SDK (not served by any registry): in-memory IM inside the app process. */
package com.tencent;

/** Result of an IM call that returns no value; delivered on the main thread. */
public interface TIMCallBack {

    void onError(int code, String desc);

    void onSuccess();
}
