/*
 * Builds the parameters for fetching a payment signature for one order. It sends order_no and
 * order_type as set, device_id "2", and the token from GlobalData when one is saved.
 */
package com.eltalin.current.net.requestData;

import com.base.httplibrary.basedata.RequestArguments;
import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.utils.StrUtil;
import com.eltalin.current.GlobalData;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能说明：获取支付签名http请求（订单类型：1平台服务，2技能订单，3充值，4置顶）
 */
public class GetAliPaySignatureRequestData extends BaseRequest {

    private String order_no;
    /**
     * Kept as text, so callers pass the types as Strings such as "2". Any other value is sent
     * without complaint and left to the server.
     */
    private String order_type;

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }

    @Override
    public List<RequestArguments> buildRequestData() {
        List<RequestArguments> nvList = new ArrayList<>();
        nvList.add(new RequestArguments("order_no", order_no));
        nvList.add(new RequestArguments("order_type", order_type));
        nvList.add(new RequestArguments("device_id", "2"));
        // The token is read when the request is built, so a request created before login and built
        // after it still carries the token.
        if (!StrUtil.isNull(GlobalData.sSysConfig.getToken())) {
            nvList.add(new RequestArguments("token", GlobalData.sSysConfig.getToken()));
        }
        return nvList;
    }
}
