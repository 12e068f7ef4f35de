/*
 * Carries one skill listing as fourteen string fields: two order-number fields, is_show, price,
 * tags, state, top_status, user_skill_id, uid, end time, and the gender, age, service-mode and
 * content requirements. No method checks or converts values, so flags such as is_show, state and
 * top_status keep whatever text the source supplied. As a Parcelable it can travel in Intents or
 * Bundles: writeToParcel emits the fields in declaration order, and the protected constructor
 * reached through CREATOR reads them back in that order.
 */
package com.eltalin.current.metadata;

import android.os.Parcel;
import android.os.Parcelable;

public class MySkilInfo2 implements Parcelable {

    private String in_order_number;
    private String is_show;
    private String order_number;
    private String skill_price;
    private String skill_tags;
    private String state;
    private String top_status;
    private String user_skill_id;
    private String end_time;
    private String uid;
    private String gender_requirements;
    private String age_requirement;
    private String service_mode;
    private String content;

    /**
     * The requirement and content accessors are grouped first, but their fields are the last four
     * written to the Parcel. Accessor order in the source has no effect on the wire order.
     */
    public String getGender_requirements() {
        return gender_requirements;
    }

    public void setGender_requirements(String gender_requirements) {
        this.gender_requirements = gender_requirements;
    }

    public String getAge_requirement() {
        return age_requirement;
    }

    public void setAge_requirement(String age_requirement) {
        this.age_requirement = age_requirement;
    }

    public String getService_mode() {
        return service_mode;
    }

    public void setService_mode(String service_mode) {
        this.service_mode = service_mode;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getIn_order_number() {
        return in_order_number;
    }

    public void setIn_order_number(String in_order_number) {
        this.in_order_number = in_order_number;
    }

    public String getIs_show() {
        return is_show;
    }

    public void setIs_show(String is_show) {
        this.is_show = is_show;
    }

    public String getOrder_number() {
        return order_number;
    }

    public void setOrder_number(String order_number) {
        this.order_number = order_number;
    }

    public String getSkill_price() {
        return skill_price;
    }

    public void setSkill_price(String skill_price) {
        this.skill_price = skill_price;
    }

    public String getSkill_tags() {
        return skill_tags;
    }

    public void setSkill_tags(String skill_tags) {
        this.skill_tags = skill_tags;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getTop_status() {
        return top_status;
    }

    public void setTop_status(String top_status) {
        this.top_status = top_status;
    }

    public String getUser_skill_id() {
        return user_skill_id;
    }

    public void setUser_skill_id(String user_skill_id) {
        this.user_skill_id = user_skill_id;
    }

    /**
     * No-arg constructor for filling an instance through setters; all fields start null.
     */
    public MySkilInfo2() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Every field goes through writeString, so a null field is written as a null marker and
        // comes back as null rather than as an empty string.
        dest.writeString(this.in_order_number);
        dest.writeString(this.is_show);
        dest.writeString(this.order_number);
        dest.writeString(this.skill_price);
        dest.writeString(this.skill_tags);
        dest.writeString(this.state);
        dest.writeString(this.top_status);
        dest.writeString(this.user_skill_id);
        dest.writeString(this.end_time);
        dest.writeString(this.uid);
        dest.writeString(this.gender_requirements);
        dest.writeString(this.age_requirement);
        dest.writeString(this.service_mode);
        dest.writeString(this.content);
    }

    /**
     * Reads strictly in write order with no field tags. A new field must be added at the same
     * position both here and in writeToParcel; otherwise every later value shifts into the wrong
     * field.
     */
    protected MySkilInfo2(Parcel in) {
        this.in_order_number = in.readString();
        this.is_show = in.readString();
        this.order_number = in.readString();
        this.skill_price = in.readString();
        this.skill_tags = in.readString();
        this.state = in.readString();
        this.top_status = in.readString();
        this.user_skill_id = in.readString();
        this.end_time = in.readString();
        this.uid = in.readString();
        this.gender_requirements = in.readString();
        this.age_requirement = in.readString();
        this.service_mode = in.readString();
        this.content = in.readString();
    }

    /**
     * createFromParcel delegates to the protected constructor, while newArray only allocates an
     * array of nulls of the requested size.
     */
    public static final Creator<MySkilInfo2> CREATOR = new Creator<MySkilInfo2>() {
        @Override
        public MySkilInfo2 createFromParcel(Parcel source) {
            return new MySkilInfo2(source);
        }

        @Override
        public MySkilInfo2[] newArray(int size) {
            return new MySkilInfo2[size];
        }
    };
}
