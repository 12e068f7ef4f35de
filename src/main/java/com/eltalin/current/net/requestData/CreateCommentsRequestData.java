/*
 * Builds the parameters for posting a comment on an order. It sends order_no and content as set,
 * device_id fixed at "2", and the token from GlobalData when one is saved.
 */
package com.eltalin.current.net.requestData;

import com.base.httplibrary.basedata.RequestArguments;
import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.utils.StrUtil;
import com.eltalin.current.GlobalData;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能说明：评价订单http请求
 */
public class CreateCommentsRequestData extends BaseRequest {

    private String order_no;
    private String content;

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public List<RequestArguments> buildRequestData() {
        List<RequestArguments> nvList = new ArrayList<>();
        // Neither setter checks its input, so an unset order number or empty content is still
        // sent; callers must validate first.
        nvList.add(new RequestArguments("order_no", order_no));
        nvList.add(new RequestArguments("content", content));
        nvList.add(new RequestArguments("device_id", "2"));
        if (!StrUtil.isNull(GlobalData.sSysConfig.getToken())) {
            nvList.add(new RequestArguments("token", GlobalData.sSysConfig.getToken()));
        }
        return nvList;
    }
}
