/*
 * Addresses /Order/getUserOrder. The constructor builds the URL from the current
 * Constant.SERVER_URL plus that path and passes it, rd and response to BaseRequestHttp.
 */
package com.eltalin.current.net.requestUrl;

import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.service.BaseRequestHttp;
import com.base.httplibrary.service.BaseResponse;
import com.eltalin.current.util.Constant;

/**
 * 获取我的技能订单
 */
public class GserOrderRequestHttp extends BaseRequestHttp {

    public GserOrderRequestHttp(BaseRequest rd, BaseResponse response) {
        super(Constant.SERVER_URL + "/Order/getUserOrder", rd, response);
    }
}
