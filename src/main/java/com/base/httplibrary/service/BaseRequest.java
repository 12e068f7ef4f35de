/*
 * BaseRequestHttp calls buildRequestData once per send to get the form fields; the request type is
 * 0 until setRequestType is called.
 */
package com.base.httplibrary.service;

import com.base.httplibrary.basedata.RequestArguments;

import java.util.List;

/**
 * 请求数据基类：子类给出要发送的参数，请求类型用来在同一个回调里区分不同的请求。
 */
public abstract class BaseRequest {

    private int mRequestType;

    public int getRequestType() {
        return mRequestType;
    }

    public void setRequestType(int requestType) {
        this.mRequestType = requestType;
    }

    public abstract List<RequestArguments> buildRequestData();
}
