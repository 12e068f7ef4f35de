/*
 * Parses the payment history response. From the data object it reads an account total into yfee
 * and turns the payListLog array into PayRecordInfo records. Each record keeps its six fields as
 * strings, and the list is recreated on each parse.
 */
package com.eltalin.current.net.requestParser;

import android.content.Context;

import com.base.httplibrary.service.RespParser;
import com.eltalin.current.metadata.PayRecordInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetPaymentLogRespParser extends RespParser {
    private ArrayList<PayRecordInfo> mList;

    private String yfee;

    public ArrayList<PayRecordInfo> getList() {
        return mList;
    }

    public void setList(ArrayList<PayRecordInfo> mList) {
        this.mList = mList;
    }

    public String getYfee() {
        return yfee;
    }

    public void setYfee(String yfee) {
        this.yfee = yfee;
    }

    @Override
    protected void more(Context context, JSONObject jo) throws Exception {
        super.more(context, jo);
        mList=new ArrayList<>();
        JSONObject json=jo.getJSONObject("data");
        // yfee is taken from the accountPrice key, not from a key named yfee. It is set before the
        // array is read, so it keeps its value even if payListLog is missing and getJSONArray
        // throws.
        yfee=json.optString("accountPrice");
        JSONArray joa=json.getJSONArray("payListLog");
        for(int i=0;i<joa.length();i++){
            JSONObject jo2=joa.getJSONObject(i);
            PayRecordInfo info=new PayRecordInfo();
            info.setCreate_time(jo2.optString("create_time"));
            info.setPayment_log_id(jo2.optString("payment_log_id"));
            info.setPayment_message(jo2.optString("payment_message"));
            info.setPayment_number(jo2.optString("payment_number"));
            info.setPayment_price(jo2.optString("payment_price"));
            info.setPayment_type(jo2.optString("payment_type"));
            mList.add(info);
        }
    }
}
