/*
 * Parses a user home response into profile strings, three flags and four lists: skills, photos,
 * videos and comments. All values come from the data object. The lists are built in a fixed order,
 * and each nested array is required. A missing array stops the parse there: the fields and lists
 * filled before it keep their new values, and the later lists stay empty. Getters expose the
 * results, and the boolean ones use is_ names, not get.
 */
package com.eltalin.current.net.requestParser;

import android.content.Context;

import com.base.httplibrary.service.RespParser;
import com.eltalin.current.metadata.AdviceInfo;
import com.eltalin.current.metadata.Area;
import com.eltalin.current.metadata.SkilDeatilInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserHomeRespParser extends RespParser {

	private String header_pic;
	private String nickname;
	private String user_content;
	private String sex;
	private String age;
	private String user_height;
	/**
	 * The boolean fields are filled with optBoolean, so each is false when its key is missing or
	 * not a boolean.
	 */
	private boolean is_focus;
	private String photo;
	private boolean is_great;
	private String great_number;
	private String is_member;
	
	private String is_water;
	
	public String getIs_water() {
		return is_water;
	}
	public void setIs_water(String is_water) {
		this.is_water = is_water;
	}

	public boolean is_great() {
		return is_great;
	}
	public void setIs_great(boolean is_great) {
		this.is_great = is_great;
	}
	
	public boolean is_focus() {
		return is_focus;
	}
	public void setIs_focus(boolean is_focus) {
		this.is_focus = is_focus;
	}
	
	public String getPhoto() {
		return photo;
	}
	public void setPhoto(String photo) {
		this.photo = photo;
	}
	private boolean is_collect;
	
	public boolean is_collect() {
		return is_collect;
	}
	public void setIs_collect(boolean is_collect) {
		this.is_collect = is_collect;
	}
	
	public String getGreat_number() {
		return great_number;
	}
	public void setGreat_number(String great_number) {
		this.great_number = great_number;
	}
	/**
	 * Photo and video entries share the Area type and are told apart by the type value set while
	 * parsing.
	 */
	private ArrayList<AdviceInfo> userCommentsList;
	private ArrayList<Area> userVideoList;
	private ArrayList<Area> userPhotoList;
	
	
	public ArrayList<AdviceInfo> getUserCommentsList() {
		return userCommentsList;
	}
	public void setUserCommentsList(ArrayList<AdviceInfo> userCommentsList) {
		this.userCommentsList = userCommentsList;
	}
	public ArrayList<Area> getUserVideoList() {
		return userVideoList;
	}
	public void setUserVideoList(ArrayList<Area> userVideoList) {
		this.userVideoList = userVideoList;
	}
	public ArrayList<Area> getUserPhotoList() {
		return userPhotoList;
	}
	public void setUserPhotoList(ArrayList<Area> userPhotoList) {
		this.userPhotoList = userPhotoList;
	}
	public String getUser_height() {
		return user_height;
	}
	public void setUser_height(String user_height) {
		this.user_height = user_height;
	}

	private ArrayList<SkilDeatilInfo> userSkillList;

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

	public String getUser_content() {
		return user_content;
	}

	public void setUser_content(String user_content) {
		this.user_content = user_content;
	}

	public ArrayList<SkilDeatilInfo> getUserSkillList() {
		return userSkillList;
	}

	public void setUserSkillList(ArrayList<SkilDeatilInfo> userSkillList) {
		this.userSkillList = userSkillList;
	}
	
	public String getIs_member() {
		return is_member;
	}

	public void setIs_member(String is_member) {
		this.is_member = is_member;
	}

	@Override
	protected void more(Context context, JSONObject jo) throws Exception {
		super.more(context, jo);
		
		// All four lists are replaced before anything is read, so a failed parse never leaves
		// lists from an earlier response.
		userSkillList = new ArrayList<SkilDeatilInfo>();
		userPhotoList = new ArrayList<Area>();
		userVideoList = new ArrayList<Area>();
		userCommentsList = new ArrayList<AdviceInfo>();
		JSONObject json = jo.getJSONObject("data");
		user_content = json.optString("user_content");
		header_pic = json.optString("header_pic");
		nickname = json.optString("nickname");
		user_content = json.optString("user_content");
		sex = json.optString("sex");
		age = json.optString("age");
		user_height = json.optString("user_height");
		great_number = json.optString("great_number");
		is_collect = json.optBoolean("is_collect");
		is_great = json.optBoolean("is_great");
		is_focus = json.optBoolean("is_focus");
		photo = json.optString("photo");
		is_member = json.optString("is_member");
		is_water = json.optString("is_water");
		
		// Each skill element gives its tag as the name, with price, user_skill_id and skill_id
		// kept as strings.
		JSONArray skillist = json.getJSONArray("user_skill_list");
		for(int i=0;i<skillist.length();i++){
			JSONObject jo2 = skillist.getJSONObject(i);
			SkilDeatilInfo info = new SkilDeatilInfo();
			info.setName(jo2.optString("skill_tags"));
			info.setPrice(jo2.optString("skill_price"));
			info.setUser_skill_id(jo2.optString("user_skill_id"));
			info.setSkill_id(jo2.optString("skill_id"));
			userSkillList.add(info);
		}
		
		JSONArray user_photo_list = json.getJSONArray("user_photo_list");
		for(int i=0;i<user_photo_list.length();i++){
			JSONObject jo2 = user_photo_list.getJSONObject(i);
			 Area info = new Area(); 
			 info.setContext(jo2.optString("photo_path"));
			 info.setId(jo2.optString("photo_id"));
			 // Photo entries get type 2, and their context holds photo_path.
			 info.setType(2);
			 userPhotoList.add(info);
		}
		
		JSONArray user_video_list = json.getJSONArray("user_video_list");
		for(int i=0;i<user_video_list.length();i++){
			JSONObject jo2 = user_video_list.getJSONObject(i);
			Area info = new Area(); 
			info.setContext(jo2.optString("video_img"));
			info.setDes(jo2.optString("file_path"));
			info.setId(jo2.optString("video_id"));
			// Video entries get type 1. Context holds the thumbnail and des holds file_path, which
			// is the reverse of how photos store their single path.
			info.setType(1);
			userVideoList.add(info);
		}
		
		// Only content, add_time and the commenter's header picture are kept from each comment
		// element.
		JSONArray user_comments = json.getJSONArray("user_comments");
		for(int i=0;i<user_comments.length();i++){
			JSONObject jo2 = user_comments.getJSONObject(i);
			AdviceInfo info = new AdviceInfo(); 
			info.setContent(jo2.optString("content"));
			info.setTime(jo2.optString("add_time"));
			info.setImg(jo2.optString("user_header_pic"));
			userCommentsList.add(info);
		}
		
		
		
	}
	
	
}
