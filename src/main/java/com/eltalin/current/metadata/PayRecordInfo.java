/*
 * Holds one payment log entry as six strings (creation time, log id, message, number, price and
 * type) and makes it Parcelable so a record can be handed to another screen. Values are stored
 * exactly as given, and no method parses the time or the price. writeToParcel and the protected
 * constructor share one fixed field order, which is the whole format.
 */
package com.eltalin.current.metadata;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 消费记录
 */
public class PayRecordInfo implements Parcelable {

    /**
     * Each field holds raw text as received, so formatting create_time or payment_price for
     * display is up to the caller.
     */
    private String create_time;
    private String payment_log_id;
    private String payment_message;
    private String payment_number;
    private String payment_price;
    private String payment_type;

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getPayment_log_id() {
        return payment_log_id;
    }

    public void setPayment_log_id(String payment_log_id) {
        this.payment_log_id = payment_log_id;
    }

    public String getPayment_message() {
        return payment_message;
    }

    public void setPayment_message(String payment_message) {
        this.payment_message = payment_message;
    }

    public String getPayment_number() {
        return payment_number;
    }

    public void setPayment_number(String payment_number) {
        this.payment_number = payment_number;
    }

    public String getPayment_price() {
        return payment_price;
    }

    public void setPayment_price(String payment_price) {
        this.payment_price = payment_price;
    }

    public String getPayment_type() {
        return payment_type;
    }

    public void setPayment_type(String payment_type) {
        this.payment_type = payment_type;
    }

    /**
     * All six fields start null; callers fill them through the setters.
     */
    public PayRecordInfo() {
    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here, create_time through payment_type, must match the reads in the Parcel
        // constructor one for one, because a Parcel stores values by position only.
        dest.writeString(this.create_time);
        dest.writeString(this.payment_log_id);
        dest.writeString(this.payment_message);
        dest.writeString(this.payment_number);
        dest.writeString(this.payment_price);
        dest.writeString(this.payment_type);
    }

    protected PayRecordInfo(Parcel in) {
        this.create_time = in.readString();
        this.payment_log_id = in.readString();
        this.payment_message = in.readString();
        this.payment_number = in.readString();
        this.payment_price = in.readString();
        this.payment_type = in.readString();
    }

    /**
     * Android finds this static CREATOR by name to rebuild PayRecordInfo objects and arrays from a
     * Parcel.
     */
    public static final Creator<PayRecordInfo> CREATOR = new Creator<PayRecordInfo>() {
        @Override
        public PayRecordInfo createFromParcel(Parcel source) {
            return new PayRecordInfo(source);
        }

        @Override
        public PayRecordInfo[] newArray(int size) {
            return new PayRecordInfo[size];
        }
    };
}
