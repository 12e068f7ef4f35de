/*
 * Carries a price and a cash_type, both kept as strings, and sends them with device_id and the
 * session token.
 */
package com.eltalin.current.net.requestData;

import com.base.httplibrary.basedata.RequestArguments;
import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.utils.StrUtil;
import com.eltalin.current.GlobalData;

import java.util.ArrayList;
import java.util.List;

public class UserCashRequestData extends BaseRequest {

    /**
     * Both values are sent as given; this class does no numeric parsing or validation of price.
     */
    private String cash_type;
    private String price;

    public String getCash_type() {
        return cash_type;
    }

    public void setCash_type(String cash_type) {
        this.cash_type = cash_type;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * Order is price, cash_type, device_id "2", then the token when present. Unset values are
     * passed as null.
     */
    @Override
    public List<RequestArguments> buildRequestData()
    {
        List<RequestArguments> nvList = new ArrayList<RequestArguments>();
        nvList.add(new RequestArguments("price",price));
        nvList.add(new RequestArguments("cash_type",cash_type));
        nvList.add(new RequestArguments("device_id","2"));

        if(!StrUtil.isNull(GlobalData.sSysConfig.getToken())){
            nvList.add(new RequestArguments("token", GlobalData.sSysConfig.getToken()));
        }

        return nvList;
    }
}
