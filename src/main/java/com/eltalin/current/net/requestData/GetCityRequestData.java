/*
 * Supplies the arguments for the city list request, which takes none.
 */
package com.eltalin.current.net.requestData;

import com.base.httplibrary.basedata.RequestArguments;
import com.base.httplibrary.service.BaseRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：获取城市列表http请求（无参数）
 */
public class GetCityRequestData extends BaseRequest {

    @Override
    public List<RequestArguments> buildRequestData() {
        // Each call returns a new, empty list, so the request carries zero pairs.
        List<RequestArguments> nvList = new ArrayList<>();

        return nvList;
    }
}
