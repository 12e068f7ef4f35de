/*
 * Carries one form field from a BaseRequest subclass to BaseRequestHttp, which adds it to the POST
 * body only when the value is set.
 */
package com.base.httplibrary.basedata;

/**
 * 一个请求参数：名称和值，值可以为 null（不发送）。
 */
public class RequestArguments {

    private String mName;
    private String mValue;

    public RequestArguments(String name, String value) {
        this.mName = name;
        this.mValue = value;
    }

    public String getName() {
        return mName;
    }

    public String getValue() {
        return mValue;
    }
}
