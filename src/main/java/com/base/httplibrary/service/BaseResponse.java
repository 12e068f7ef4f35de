/*
 * Callbacks that BaseRequestHttp calls once per request, on the main thread.
 */
package com.base.httplibrary.service;

/**
 * 请求结果回调，在主线程调用。
 */
public interface BaseResponse {

    void success(BaseRequest request, String result);

    void fail(String errorMsg);
}
