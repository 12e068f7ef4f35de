/* Stand-in for okhttputils (com.zhy, not served by any registry): the result callback of a
 * request chain. */
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

/** Turns a response into a result (network thread) and receives it or the error (main thread). */
public abstract class Callback {

    /** Reads the response into the object later given to onResponse; runs on the network thread. */
    public abstract Object parseNetworkResponse(Response response, int id) throws Exception;

    /** The request failed (network error, non-2xx code, or parse error); main thread. */
    public abstract void onError(Call call, Exception e, int id);

    /** The parsed result; main thread. */
    public abstract void onResponse(Object response, int id);
}
