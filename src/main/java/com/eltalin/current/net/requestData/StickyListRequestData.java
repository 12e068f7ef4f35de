/*
 * Requests the sticky list with no parameters: each call returns a new empty list, without token
 * or device_id.
 */
package com.eltalin.current.net.requestData;

import com.base.httplibrary.basedata.RequestArguments;
import com.base.httplibrary.service.BaseRequest;

import java.util.ArrayList;
import java.util.List;

public class StickyListRequestData extends BaseRequest {

    @Override
    public List<RequestArguments> buildRequestData() {

        List<RequestArguments> nvList = new ArrayList<RequestArguments>();

        return nvList;

    }
}
