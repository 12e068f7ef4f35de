/*
 * Builds the argument list for the about-us request; buildRequestData returns a new, empty list
 * each call, so the request carries no parameters.
 */
package com.eltalin.current.net.requestData;

import com.base.httplibrary.basedata.RequestArguments;
import com.base.httplibrary.service.BaseRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：关于我们http请求
 */
public class AboutRequestData extends BaseRequest {

    @Override
    public List<RequestArguments> buildRequestData() {
        List<RequestArguments> nvList = new ArrayList<>();

        return nvList;
    }
}
