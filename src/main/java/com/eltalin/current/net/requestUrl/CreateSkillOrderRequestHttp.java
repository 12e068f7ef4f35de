/*
 * Binds the skill order creation request to its endpoint on the configured server.
 */
package com.eltalin.current.net.requestUrl;

import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.service.BaseRequestHttp;
import com.base.httplibrary.service.BaseResponse;
import com.eltalin.current.util.Constant;

/**
 * 创建技能订单
 */
public class CreateSkillOrderRequestHttp extends BaseRequestHttp {

    /**
     * Prefixes the path with Constant.SERVER_URL and passes rd and response straight to the base
     * class.
     */
    public CreateSkillOrderRequestHttp(BaseRequest rd, BaseResponse response) {
        super(Constant.SERVER_URL + "/Order/createSkillOrder", rd, response);
    }
}
