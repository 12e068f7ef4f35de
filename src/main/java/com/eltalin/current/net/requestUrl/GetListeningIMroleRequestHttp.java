/*
 * Binds the request that asks whether chatting with the other user is allowed.
 */
package com.eltalin.current.net.requestUrl;

import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.service.BaseRequestHttp;
import com.base.httplibrary.service.BaseResponse;
import com.eltalin.current.util.Constant;

/**
 * 查询能否与对方聊天
 */
public class GetListeningIMroleRequestHttp extends BaseRequestHttp {

    /**
     * The URL is Constant.SERVER_URL followed by the path; rd and response go to the base class.
     */
    public GetListeningIMroleRequestHttp(BaseRequest rd, BaseResponse response) {
        super(Constant.SERVER_URL + "/Im/getListeningImRole", rd, response);
    }
}
