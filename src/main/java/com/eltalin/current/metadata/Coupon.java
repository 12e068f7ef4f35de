/*
 * Plain mutable holder for one coupon: number, price, use type, get type and time, all as strings,
 * plus a boolean availability flag. Unlike the Parcelable records beside it, it has no Parcel
 * support and only getters and setters.
 */
package com.eltalin.current.metadata;

/**
 * @des:优惠券
 * @ClassName:Coupon
 */

public class Coupon {

    private String coupons_number;
    /**
     * price and time stay strings, so any numeric or date handling is left to the caller.
     */
    private String price;
    private String useType;
    private String getType;
    private String time;
    private boolean isUse;//是否可用

    public String getCoupons_number() {
        return coupons_number;
    }

    public void setCoupons_number(String coupons_number) {
        this.coupons_number = coupons_number;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getUseType() {
        return useType;
    }

    public void setUseType(String useType) {
        this.useType = useType;
    }

    public String getGetType() {
        return getType;
    }

    public void setGetType(String getType) {
        this.getType = getType;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean isUse() {
        return isUse;
    }

    public void setUse(boolean use) {
        isUse = use;
    }
}
