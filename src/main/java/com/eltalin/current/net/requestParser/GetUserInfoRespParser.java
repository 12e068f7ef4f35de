/*
 * Parses a user profile reply from the "data" object into a set of plain profile strings and three
 * lists: skills as SkilDeatilInfo, and photos and videos, which both use Area. Photos and videos
 * are told apart by the type set on each Area, 2 for photos and 1 for videos. Every field stays
 * null until more runs, and the getters and setters only read and replace them.
 */
package com.eltalin.current.net.requestParser;

import android.content.Context;

import com.base.httplibrary.service.RespParser;
import com.eltalin.current.metadata.Area;
import com.eltalin.current.metadata.SkilDeatilInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取用户信息
 */
public class GetUserInfoRespParser extends RespParser {

    private String header_pic;
    private String nickname;
    private String focusNum;
    private String fansNum;
    private String great_number;
    private String user_collection_number;
    private String sex;
    private String age;
    private String user_height;
    private String photo;
    private String user_content;
    /**
     * Filled from "user_skill_list"; each entry holds the skill tags as its name, the skill price
     * and the user_skill_id.
     */
    private ArrayList<SkilDeatilInfo> userSkillList;
    /**
     * Photo entries: context holds photo_path and id holds photo_id.
     */
    private ArrayList<Area> userPhotoList;
    /**
     * Video entries: context holds video_img, des holds file_path and id holds video_id.
     */
    private ArrayList<Area> userVideoList;
    private String is_oauth;

    public String getIs_oauth() {
        return is_oauth;
    }

    public void setIs_oauth(String is_oauth) {
        this.is_oauth = is_oauth;
    }

    public ArrayList<SkilDeatilInfo> getUserSkillList() {
        return userSkillList;
    }

    public void setUserSkillList(ArrayList<SkilDeatilInfo> userSkillList) {
        this.userSkillList = userSkillList;
    }

    public ArrayList<Area> getUserPhotoList() {
        return userPhotoList;
    }

    public void setUserPhotoList(ArrayList<Area> userPhotoList) {
        this.userPhotoList = userPhotoList;
    }

    public ArrayList<Area> getUserVideoList() {
        return userVideoList;
    }

    public void setUserVideoList(ArrayList<Area> userVideoList) {
        this.userVideoList = userVideoList;
    }

    public String getHeader_pic() {
        return header_pic;
    }

    public void setHeader_pic(String header_pic) {
        this.header_pic = header_pic;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getFocusNum() {
        return focusNum;
    }

    public void setFocusNum(String focusNum) {
        this.focusNum = focusNum;
    }

    public String getFansNum() {
        return fansNum;
    }

    public void setFansNum(String fansNum) {
        this.fansNum = fansNum;
    }

    public String getGreat_number() {
        return great_number;
    }

    public void setGreat_number(String great_number) {
        this.great_number = great_number;
    }

    public String getUser_collection_number() {
        return user_collection_number;
    }

    public void setUser_collection_number(String user_collection_number) {
        this.user_collection_number = user_collection_number;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getUser_height() {
        return user_height;
    }

    public void setUser_height(String user_height) {
        this.user_height = user_height;
    }

    public String getUser_content() {
        return user_content;
    }

    public void setUser_content(String user_content) {
        this.user_content = user_content;
    }

    @Override
    protected void more(Context context, JSONObject jo) throws Exception {
        super.more(context, jo);
        JSONObject json = jo.getJSONObject("data");
        // All three lists are replaced before any array is read. If a later getJSONArray throws,
        // the lists not yet reached are left empty rather than keeping items from a previous
        // reply.
        userSkillList = new ArrayList<>();
        userPhotoList = new ArrayList<>();
        userVideoList = new ArrayList<>();
        // Each of these strings uses optString, so a missing key becomes an empty string. Counts
        // such as focusNum and fansNum stay text and are not parsed as numbers.
        this.header_pic = json.optString("header_pic");
        this.is_oauth = json.optString("is_oauth");
        this.nickname = json.optString("nickname");
        this.focusNum = json.optString("focusNum");
        this.fansNum = json.optString("fansNum");
        this.great_number = json.optString("great_number");
        this.user_collection_number = json.optString("user_collection_number");
        this.user_content = json.optString("user_content");
        this.sex = json.optString("sex");
        this.age = json.optString("age");
        this.user_height = json.optString("user_height");
        this.photo = json.optString("photo");

        // getJSONArray throws when the key is missing or is not an array, so all three arrays must
        // be present for more to finish. An empty array just leaves its list empty.
        JSONArray skillist = json.getJSONArray("user_skill_list");
        for (int i = 0; i < skillist.length(); i++) {
            JSONObject jo2 = skillist.getJSONObject(i);
            SkilDeatilInfo info = new SkilDeatilInfo();
            info.setName(jo2.optString("skill_tags"));
            info.setPrice(jo2.optString("skill_price"));
            info.setUser_skill_id(jo2.optString("user_skill_id"));
            userSkillList.add(info);
        }
        JSONArray user_photo_list = json.getJSONArray("user_photo_list");
        for (int i = 0; i < user_photo_list.length(); i++) {
            JSONObject jo2 = user_photo_list.getJSONObject(i);
            Area info = new Area();
            info.setContext(jo2.optString("photo_path"));
            info.setId(jo2.optString("photo_id"));
            // Type 2 is set on every photo entry and type 1 on every video entry below, so the two
            // kinds can be told apart when both are held as Area.
            info.setType(2);
            userPhotoList.add(info);
        }
        JSONArray user_video_list = json.getJSONArray("user_video_list");
        for (int i = 0; i < user_video_list.length(); i++) {
            JSONObject jo2 = user_video_list.getJSONObject(i);
            Area info = new Area();
            info.setContext(jo2.optString("video_img"));
            // Unlike a photo, a video entry keeps two strings: the preview image in context and
            // the file path in des.
            info.setDes(jo2.optString("file_path"));
            info.setId(jo2.optString("video_id"));
            info.setType(1);
            userVideoList.add(info);
        }
    }

}
