/*
 * General-purpose item that can be passed between components as a Parcelable. writeToParcel and
 * the Parcel constructor copy the same eight fields in the same order, and CREATOR lets Android
 * rebuild instances from that stream. Adapters in this program read the context field either as a
 * label or as a picture URL, depending on the list.
 */
package com.eltalin.current.metadata;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 通用条目：名称（context）、说明、id、价格、类型、数量和选中状态。
 */
public class Area implements Parcelable {

    private String id;
    private String context;
    private String des;
    private double price;
    private int type;
    private int count;
    private boolean check;
    private boolean isbackground;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public boolean isbackground() {
        return isbackground;
    }

    public void setIsbackground(boolean isbackground) {
        this.isbackground = isbackground;
    }

    public Area() {
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in Area(Parcel) field for field. A new
        // field must be added at the same place in both methods, or every later field is read from
        // the wrong bytes.
        dest.writeString(this.id);
        dest.writeString(this.context);
        dest.writeString(this.des);
        dest.writeDouble(this.price);
        dest.writeInt(this.type);
        dest.writeInt(this.count);
        // Each boolean is written as one byte, 1 for true and 0 for false. The constructor reads
        // it back with != 0, so any nonzero byte counts as true.
        dest.writeByte(this.check ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isbackground ? (byte) 1 : (byte) 0);
    }

    protected Area(Parcel in) {
        this.id = in.readString();
        this.context = in.readString();
        this.des = in.readString();
        this.price = in.readDouble();
        this.type = in.readInt();
        this.count = in.readInt();
        this.check = in.readByte() != 0;
        this.isbackground = in.readByte() != 0;
    }

    public static final Creator<Area> CREATOR = new Creator<Area>() {
        @Override
        public Area createFromParcel(Parcel source) {
            return new Area(source);
        }

        @Override
        public Area[] newArray(int size) {
            return new Area[size];
        }
    };
}
