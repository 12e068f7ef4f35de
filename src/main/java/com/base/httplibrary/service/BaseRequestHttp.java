/*
 * Sends one request asynchronously. The constructor turns the BaseRequest's arguments into a form
 * body, posts it with one shared OkHttp client and returns at once. OkHttp calls back on its own
 * thread, so every outcome goes through post, which hands it to the main-thread Handler. There the
 * BaseResponse gets success with the original request and the body text, or fail with a message
 * for a network error or a non-2xx status.
 */
package com.base.httplibrary.service;

import android.os.Handler;
import android.os.Looper;

import com.base.httplibrary.basedata.RequestArguments;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 发送一个请求：参数以表单 POST 到 url，结果在主线程交给 BaseResponse。
 */
public class BaseRequestHttp {

    /**
     * One client serves every request, so connections are pooled; connect timeout is 15 s and read
     * timeout is 30 s.
     */
    private static final OkHttpClient sClient = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build();
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    public static OkHttpClient getClient() {
        return sClient;
    }

    public BaseRequestHttp(String url, final BaseRequest rd, final BaseResponse response) {
        FormBody.Builder body = new FormBody.Builder();
        for (RequestArguments arg : rd.buildRequestData()) {
            // Example: arguments a=1 and b=null give a body holding only a=1.
            if (arg.getValue() != null) {
                body.add(arg.getName(), arg.getValue());
            }
        }
        Request request = new Request.Builder().url(url).post(body.build()).build();
        sClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                post(response, rd, null, "网络连接失败，请检查网络！");
            }

            @Override
            public void onResponse(Call call, Response resp) throws IOException {
                // The body is read before the status check, so it is consumed and closed in both
                // branches.
                String result = resp.body().string();
                if (resp.isSuccessful()) {
                    post(response, rd, result, null);
                } else {
                    post(response, rd, null, "服务器错误：" + resp.code());
                }
            }
        });
    }

    private static void post(final BaseResponse response, final BaseRequest rd, final String result,
                             final String error) {
        sMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    response.success(rd, result);
                } else {
                    response.fail(error);
                }
            }
        });
    }
}
