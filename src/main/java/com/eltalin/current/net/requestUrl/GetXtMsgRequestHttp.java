/*
 * Sends to /User/getXtMsg. The constructor appends that path to Constant.SERVER_URL as read at
 * construction and gives BaseRequestHttp the URL, rd and response in that order.
 */
package com.eltalin.current.net.requestUrl;

import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.service.BaseRequestHttp;
import com.base.httplibrary.service.BaseResponse;
import com.eltalin.current.util.Constant;

/**
 * 获取系统消息
 */
public class GetXtMsgRequestHttp extends BaseRequestHttp {

    public GetXtMsgRequestHttp(BaseRequest rd, BaseResponse response) {
        super(Constant.SERVER_URL + "/User/getXtMsg", rd, response);
    }
}
