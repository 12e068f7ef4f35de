/* Stand-in for okhttputils (com.zhy, not served by any registry): request builders that hand on
 * to okhttp3 through the app's shared client (BaseRequestHttp.getClient()). */
package com.zhy.http.okhttp;

import com.zhy.http.okhttp.builder.PostFormBuilder;

/** Entry point of the request chains. */
public class OkHttpUtils {

    /** Starts a multipart form POST. */
    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }
}
