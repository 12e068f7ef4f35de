/*
 * Packs payment_type and be_great_uid into request arguments, then adds device_id set to "2" and,
 * when one exists, the session token read from GlobalData at build time.
 */
package com.eltalin.current.net.requestData;

import com.base.httplibrary.basedata.RequestArguments;
import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.utils.StrUtil;
import com.eltalin.current.GlobalData;

import java.util.ArrayList;
import java.util.List;

public class GetPaymentLogRequestData extends BaseRequest {

    private String payment_type;
    private String be_great_uid;

    public String getPayment_type() {
        return payment_type;
    }

    public void setPayment_type(String payment_type) {
        this.payment_type = payment_type;
    }

    public String getBe_great_uid() {
        return be_great_uid;
    }

    public void setBe_great_uid(String be_great_uid) {
        this.be_great_uid = be_great_uid;
    }

    @Override
    public List<RequestArguments> buildRequestData() {

        List<RequestArguments> nvList = new ArrayList<>();
        // Both fields are added with no check, so callers must set them before buildRequestData. A
        // field that was never set still produces an entry.
        nvList.add(new RequestArguments("payment_type", payment_type));
        nvList.add(new RequestArguments("be_great_uid", be_great_uid));
        nvList.add(new RequestArguments("device_id", "2"));
        // The token comes last here. It is checked with the http library StrUtil and left out
        // entirely when that reports it as null.
        if (!StrUtil.isNull(GlobalData.sSysConfig.getToken())) {
            nvList.add(new RequestArguments("token", GlobalData.sSysConfig.getToken()));
        }
        return nvList;
    }
}
