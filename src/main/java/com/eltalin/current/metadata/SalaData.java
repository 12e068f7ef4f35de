/*
 * Holds one selectable schedule entry: a week string, a date string, a list of Area time slots and
 * a checked flag. It is Parcelable; the strings and the flag are written as plain values, while
 * the Area list is nested with writeTypedList, so Area must itself be Parcelable with a matching
 * CREATOR.
 */
package com.eltalin.current.metadata;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class SalaData implements Parcelable {
    /**
     * 星期字符串（只用于修改的时候用）
     */
    private String weekList;
    /**
     * 日期字符串
     */

    private String dateList;
    /**
     * 时间段对象（用于居家，上门）
     */
    private ArrayList<Area> timeList;
    /**
     * 是否选择
     */
    private boolean check;

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public String getWeekList() {
        return weekList;
    }

    public void setWeekList(String weekList) {
        this.weekList = weekList;
    }

    public String getDateList() {
        return dateList;
    }

    public void setDateList(String dateList) {
        this.dateList = dateList;
    }

    public ArrayList<Area> getTimeList() {
        return timeList;
    }

    public void setTimeList(ArrayList<Area> timeList) {
        this.timeList = timeList;
    }

    public SalaData() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.weekList);
        dest.writeString(this.dateList);
        dest.writeTypedList(this.timeList);
        // check is stored as one byte, 1 for true and 0 for false. The reader below treats any
        // non-zero byte as true.
        dest.writeByte(this.check ? (byte) 1 : (byte) 0);
    }

    protected SalaData(Parcel in) {
        this.weekList = in.readString();
        this.dateList = in.readString();
        // createTypedArrayList builds a new ArrayList, using Area.CREATOR for each element. A list
        // that was null when written comes back as null, not as an empty list.
        this.timeList = in.createTypedArrayList(Area.CREATOR);
        this.check = in.readByte() != 0;
    }

    public static final Creator<SalaData> CREATOR = new Creator<SalaData>() {
        @Override
        public SalaData createFromParcel(Parcel source) {
            return new SalaData(source);
        }

        @Override
        public SalaData[] newArray(int size) {
            return new SalaData[size];
        }
    };
}
