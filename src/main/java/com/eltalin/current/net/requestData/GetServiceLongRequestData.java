/*
 * Returns a new empty list on every call, so this request is sent with no arguments and no token.
 */
package com.eltalin.current.net.requestData;

import com.base.httplibrary.basedata.RequestArguments;
import com.base.httplibrary.service.BaseRequest;

import java.util.ArrayList;
import java.util.List;

public class GetServiceLongRequestData extends BaseRequest {

    @Override
    public List<RequestArguments> buildRequestData() {
        List<RequestArguments> nvList = new ArrayList<>();
        return nvList;
    }
}
