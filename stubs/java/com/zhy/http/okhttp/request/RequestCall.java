/* Stand-in for okhttputils (com.zhy, not served by any registry): runs one okhttp3 request on
 * the app's shared client and reports to a Callback on the main thread. */
package com.zhy.http.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.base.httplibrary.service.BaseRequestHttp;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/** A built request, ready to run. */
public class RequestCall {

    /** Request id handed to the callback (no chain sets one). */
    private static final int ID = 0;

    private final Request request;
    private final RuntimeException buildError;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public RequestCall(Request request, RuntimeException buildError) {
        this.request = request;
        this.buildError = buildError;
    }

    /**
     * Sends the request. The body is turned into a result by callback.parseNetworkResponse on
     * the network thread; onResponse or onError follows on the main thread.
     */
    public void execute(final Callback callback) {
        if (request == null) {
            postError(callback, null, buildError);
            return;
        }
        BaseRequestHttp.getClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                postError(callback, call, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        postError(callback, call, new IOException("request failed, response code: " + response.code()));
                        return;
                    }
                    final Object result = callback.parseNetworkResponse(response, ID);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(result, ID);
                        }
                    });
                } catch (Exception e) {
                    postError(callback, call, e);
                } finally {
                    response.close();
                }
            }
        });
    }

    private void postError(final Callback callback, final Call call, final Exception e) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e, ID);
            }
        });
    }
}
