/*
 * Describes one entry in a user listing that is either a user card (nickname, uid, distance,
 * focus_num, user_* picture, content and skill fields) or a banner, with the int type field
 * telling the two apart. Every value is a string except type, and each of the fourteen fields has
 * a plain getter and setter. As a Parcelable an entry can be passed between screens: writeToParcel
 * flattens the fields in a fixed order, and the protected Parcel constructor, reached through
 * CREATOR, reads them back in that same order.
 */
package com.eltalin.current.metadata;

import android.os.Parcel;
import android.os.Parcelable;

public class HotUserInfo implements Parcelable {

    private String distance;
    private String focus_num;
    private String nickname;
    private String uid;
    private String user_content;
    private String user_header_pic;
    private String user_photo;
    private String user_skill_name;
    private String user_skill_price;
    private String user_skill_time;
    /**
     * Being a primitive int, type defaults to 0 on a new instance, so an entry that never receives
     * setType reads as type 0.
     */
    private int type;//类型（0 广告）

    /**
     * The banner fields sit in the same object as the user fields, and no setter clears one group
     * when the other is set, so both groups can be non-null at once.
     */
    private String banner_id;//广告id
    private String banner_pic;//广告图片
    private String banner_pic_url;//广告url

    public String getBanner_pic_url() {
        return banner_pic_url;
    }

    public void setBanner_pic_url(String banner_pic_url) {
        this.banner_pic_url = banner_pic_url;
    }

    public String getBanner_id() {
        return banner_id;
    }

    public void setBanner_id(String banner_id) {
        this.banner_id = banner_id;
    }

    public String getBanner_pic() {
        return banner_pic;
    }

    public void setBanner_pic(String banner_pic) {
        this.banner_pic = banner_pic;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getFocus_num() {
        return focus_num;
    }

    public void setFocus_num(String focus_num) {
        this.focus_num = focus_num;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUser_content() {
        return user_content;
    }

    public void setUser_content(String user_content) {
        this.user_content = user_content;
    }

    public String getUser_header_pic() {
        return user_header_pic;
    }

    public void setUser_header_pic(String user_header_pic) {
        this.user_header_pic = user_header_pic;
    }

    public String getUser_photo() {
        return user_photo;
    }

    public void setUser_photo(String user_photo) {
        this.user_photo = user_photo;
    }

    public String getUser_skill_name() {
        return user_skill_name;
    }

    public void setUser_skill_name(String user_skill_name) {
        this.user_skill_name = user_skill_name;
    }

    public String getUser_skill_price() {
        return user_skill_price;
    }

    public void setUser_skill_price(String user_skill_price) {
        this.user_skill_price = user_skill_price;
    }

    public String getUser_skill_time() {
        return user_skill_time;
    }

    public void setUser_skill_time(String user_skill_time) {
        this.user_skill_time = user_skill_time;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Leaves every string null and type at 0 until the setters run.
     */
    public HotUserInfo() {
    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is part of the format: ten user strings, then type as an int, then three
        // banner strings. Because writeString accepts null, unset fields come back as null.
        dest.writeString(this.distance);
        dest.writeString(this.focus_num);
        dest.writeString(this.nickname);
        dest.writeString(this.uid);
        dest.writeString(this.user_content);
        dest.writeString(this.user_header_pic);
        dest.writeString(this.user_photo);
        dest.writeString(this.user_skill_name);
        dest.writeString(this.user_skill_price);
        dest.writeString(this.user_skill_time);
        dest.writeInt(this.type);
        dest.writeString(this.banner_id);
        dest.writeString(this.banner_pic);
        dest.writeString(this.banner_pic_url);
    }

    protected HotUserInfo(Parcel in) {
        this.distance = in.readString();
        this.focus_num = in.readString();
        this.nickname = in.readString();
        this.uid = in.readString();
        this.user_content = in.readString();
        this.user_header_pic = in.readString();
        this.user_photo = in.readString();
        this.user_skill_name = in.readString();
        this.user_skill_price = in.readString();
        this.user_skill_time = in.readString();
        // readInt must sit at the same position as writeInt above. The stream holds no field
        // names, so reading it one slot early would misalign every later field.
        this.type = in.readInt();
        this.banner_id = in.readString();
        this.banner_pic = in.readString();
        this.banner_pic_url = in.readString();
    }

    /**
     * Android looks up this static field by name when unparcelling. createFromParcel passes the
     * Parcel to the protected constructor.
     */
    public static final Creator<HotUserInfo> CREATOR = new Creator<HotUserInfo>() {
        @Override
        public HotUserInfo createFromParcel(Parcel source) {
            return new HotUserInfo(source);
        }

        @Override
        public HotUserInfo[] newArray(int size) {
            return new HotUserInfo[size];
        }
    };
}
