/*
 * Gathers the values of one skill offer: skill id, tags, end time, gender, age and service-mode
 * requirements, content, price, and a list of Area entries in rent_time_tags. The strings have
 * plain getters and setters, and the list getter returns the stored ArrayList itself, so changes
 * made through it change this object. As a Parcelable it writes eight strings and then the typed
 * list, and the protected constructor reads them back in the same order, using Area.CREATOR for
 * the list elements.
 */
package com.eltalin.current.metadata;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * @des:技能租赁基本信息
 * @ClassName:UserSkillInfo
 */

public class UserSkillInfo implements Parcelable {

    private String skill_id;
    private String skill_tags;
    private String end_time;
    private String gender_requirements;
    private String service_mode;
    private String age_requirement;
    private String content;
    private String skill_price;

    /**
     * This list may be null, since no constructor or setter assigns a default. After a Parcel
     * round trip a null list stays null, and a non-null list is rebuilt as a new ArrayList.
     */
    private ArrayList<Area> rent_time_tags;

    public String getSkill_id() {
        return skill_id;
    }

    public void setSkill_id(String skill_id) {
        this.skill_id = skill_id;
    }

    public String getSkill_tags() {
        return skill_tags;
    }

    public void setSkill_tags(String skill_tags) {
        this.skill_tags = skill_tags;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getGender_requirements() {
        return gender_requirements;
    }

    public void setGender_requirements(String gender_requirements) {
        this.gender_requirements = gender_requirements;
    }

    public String getService_mode() {
        return service_mode;
    }

    public void setService_mode(String service_mode) {
        this.service_mode = service_mode;
    }

    public String getAge_requirement() {
        return age_requirement;
    }

    public void setAge_requirement(String age_requirement) {
        this.age_requirement = age_requirement;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSkill_price() {
        return skill_price;
    }

    public void setSkill_price(String skill_price) {
        this.skill_price = skill_price;
    }

    public ArrayList<Area> getRent_time_tags() {
        return rent_time_tags;
    }

    public void setRent_time_tags(ArrayList<Area> rent_time_tags) {
        this.rent_time_tags = rent_time_tags;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.skill_id);
        dest.writeString(this.skill_tags);
        dest.writeString(this.end_time);
        dest.writeString(this.gender_requirements);
        dest.writeString(this.service_mode);
        dest.writeString(this.age_requirement);
        dest.writeString(this.content);
        dest.writeString(this.skill_price);
        // The list is written last, after all eight strings. writeTypedList calls each Area's own
        // writeToParcel, so Area's write and read order also shape this format.
        dest.writeTypedList(this.rent_time_tags);
    }

    /**
     * Leaves every field null, including rent_time_tags.
     */
    public UserSkillInfo() {
    }

    protected UserSkillInfo(Parcel in) {
        this.skill_id = in.readString();
        this.skill_tags = in.readString();
        this.end_time = in.readString();
        this.gender_requirements = in.readString();
        this.service_mode = in.readString();
        this.age_requirement = in.readString();
        this.content = in.readString();
        this.skill_price = in.readString();
        // Must stay the final read to match writeToParcel; moving it before any string would hand
        // list bytes to readString.
        this.rent_time_tags = in.createTypedArrayList(Area.CREATOR);
    }

    /**
     * This is the static lookup point Android uses to rebuild UserSkillInfo objects and arrays
     * from a Parcel.
     */
    public static final Creator<UserSkillInfo> CREATOR = new Creator<UserSkillInfo>() {
        @Override
        public UserSkillInfo createFromParcel(Parcel source) {
            return new UserSkillInfo(source);
        }

        @Override
        public UserSkillInfo[] newArray(int size) {
            return new UserSkillInfo[size];
        }
    };
}
