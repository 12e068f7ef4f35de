/*
 * Holds two path strings for one card photo, one read through getShowPath and one through
 * getSavePath, and lets the pair cross Android component boundaries as a Parcelable; writeToParcel
 * and the private Parcel constructor must stay in the same field order.
 */
package com.eltalin.current.metadata;

import android.os.Parcel;
import android.os.Parcelable;

public class CardPhotoUrlInfo implements Parcelable {

    private String showPath;
    private String savePath;


    public String getShowPath() {
        return showPath;
    }

    public void setShowPath(String showPath) {
        this.showPath = showPath;
    }

    public String getSavePath() {
        return savePath;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // showPath goes first and savePath second. The Parcel constructor reads them back in
        // exactly this order, so swapping either side would swap the two values.
        dest.writeString(this.showPath);
        dest.writeString(this.savePath);
    }

    public CardPhotoUrlInfo() {
    }

    private CardPhotoUrlInfo(Parcel in) {
        this.showPath = in.readString();
        this.savePath = in.readString();
    }

    public static final Creator<CardPhotoUrlInfo> CREATOR = new Creator<CardPhotoUrlInfo>() {
        @Override
        public CardPhotoUrlInfo createFromParcel(Parcel source) {
            return new CardPhotoUrlInfo(source);
        }

        @Override
        public CardPhotoUrlInfo[] newArray(int size) {
            return new CardPhotoUrlInfo[size];
        }
    };
}
