/*
 * Reads a coupon-list reply: from the "data" object it takes the "userCoupons" array, turning each
 * element into a Coupon, and the "couponsNumber" string. Both fields are written only by more. The
 * two getter pairs share one list field, so getmCouponList and getList return the same list, and
 * getAllnum returns the count text.
 */
package com.eltalin.current.net.requestParser;

import android.content.Context;

import com.base.httplibrary.service.RespParser;
import com.eltalin.current.metadata.Coupon;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取优惠券列表
 */
public class GetUserCouponsRespParser extends RespParser {

    private ArrayList<Coupon> mCouponList;
    private String couponsNumber;

    public ArrayList<Coupon> getmCouponList() {
        return mCouponList;
    }

    public void setmCouponList(ArrayList<Coupon> mCouponList) {
        this.mCouponList = mCouponList;
    }

    public String getAllnum() {
        return couponsNumber;
    }

    public void setAllnum(String allnum) {
        this.couponsNumber = allnum;
    }

    public ArrayList<Coupon> getList() {
        return mCouponList;
    }

    public void setList(ArrayList<Coupon> mList) {
        this.mCouponList = mList;
    }

    @Override
    protected void more(Context context, JSONObject jo) throws Exception {
        super.more(context, jo);
        // A new list is made on each call, so coupons from an earlier reply never stay in the
        // result.
        mCouponList = new ArrayList<>();
        JSONObject json = jo.getJSONObject("data");
        JSONArray joa = json.getJSONArray("userCoupons");
        // optString gives an empty string when the key is missing, unlike the getJSONObject and
        // getJSONArray calls above, which throw and end parsing.
        couponsNumber = json.optString("couponsNumber");
        for (int i = 0; i < joa.length(); i++) {
            JSONObject jo2 = joa.getJSONObject(i);
            Coupon info = new Coupon();
            info.setTime(jo2.optString("end_time"));
            info.setPrice(jo2.optString("coupons_price"));
            info.setUseType(jo2.optString("platform"));
            info.setCoupons_number(jo2.optString("coupons_number"));
            // Every parsed coupon is marked usable; no field of the reply decides this.
            info.setUse(true);
            mCouponList.add(info);
        }
    }
}
