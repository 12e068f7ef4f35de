/*
 * Bundles the values shown for one skill detail: avatorUrl, desUrl, name, distance, seeCounts,
 * skillType, time, price, desStr and two ids. All eleven fields are strings with plain getters and
 * setters, and none is validated or converted. The class is Parcelable: writeToParcel flattens the
 * fields in a fixed order, and the protected constructor, reached through CREATOR, reads them back
 * in that order, so an instance can be sent to another screen.
 */
package com.eltalin.current.metadata;

import android.os.Parcel;
import android.os.Parcelable;

public class SkilDeatilInfo implements Parcelable {

    private String avatorUrl;
    private String desUrl;
    private String name;
    private String distance;
    private String seeCounts;
    private String skillType;
    private String time;
    private String price;
    private String desStr;
    /**
     * user_skill_id and skill_id are separate values and both are parcelled; nothing in this class
     * derives one from the other.
     */
    private String user_skill_id;

    private String skill_id;

    public String getUser_skill_id() {
        return user_skill_id;
    }

    public void setUser_skill_id(String user_skill_id) {
        this.user_skill_id = user_skill_id;
    }

    public String getSkill_id() {
        return skill_id;
    }

    public void setSkill_id(String skill_id) {
        this.skill_id = skill_id;
    }

    public String getAvatorUrl() {
        return avatorUrl;
    }

    public void setAvatorUrl(String avatorUrl) {
        this.avatorUrl = avatorUrl;
    }

    public String getDesUrl() {
        return desUrl;
    }

    public void setDesUrl(String desUrl) {
        this.desUrl = desUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getSeeCounts() {
        return seeCounts;
    }

    public void setSeeCounts(String seeCounts) {
        this.seeCounts = seeCounts;
    }

    public String getSkillType() {
        return skillType;
    }

    public void setSkillType(String skillType) {
        this.skillType = skillType;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDesStr() {
        return desStr;
    }

    public void setDesStr(String desStr) {
        this.desStr = desStr;
    }

    /**
     * All fields start null until they are set.
     */
    public SkilDeatilInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in declaration order, ending with user_skill_id then skill_id. The
        // Parcel constructor must read in this exact sequence, because swapping the two ids on one
        // side would silently exchange their values.
        dest.writeString(this.avatorUrl);
        dest.writeString(this.desUrl);
        dest.writeString(this.name);
        dest.writeString(this.distance);
        dest.writeString(this.seeCounts);
        dest.writeString(this.skillType);
        dest.writeString(this.time);
        dest.writeString(this.price);
        dest.writeString(this.desStr);
        dest.writeString(this.user_skill_id);
        dest.writeString(this.skill_id);
    }

    /**
     * Each readString consumes the next slot written above; a field that was null on the sending
     * side arrives as null here.
     */
    protected SkilDeatilInfo(Parcel in) {
        this.avatorUrl = in.readString();
        this.desUrl = in.readString();
        this.name = in.readString();
        this.distance = in.readString();
        this.seeCounts = in.readString();
        this.skillType = in.readString();
        this.time = in.readString();
        this.price = in.readString();
        this.desStr = in.readString();
        this.user_skill_id = in.readString();
        this.skill_id = in.readString();
    }

    /**
     * Android reads this static field by name to rebuild SkilDeatilInfo instances and arrays from
     * a Parcel.
     */
    public static final Creator<SkilDeatilInfo> CREATOR = new Creator<SkilDeatilInfo>() {
        @Override
        public SkilDeatilInfo createFromParcel(Parcel source) {
            return new SkilDeatilInfo(source);
        }

        @Override
        public SkilDeatilInfo[] newArray(int size) {
            return new SkilDeatilInfo[size];
        }
    };
}
