/*
 * Fills a single UserSkillInfo from the response's data object, including the rent_time_tags array
 * as a list of Area entries.
 */
package com.eltalin.current.net.requestParser;

import android.content.Context;

import com.base.httplibrary.service.RespParser;
import com.eltalin.current.metadata.Area;
import com.eltalin.current.metadata.UserSkillInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserSkillViewRespParser extends RespParser {

	private UserSkillInfo info;
	
	
	/**
	 * info is created here and not in more, because more writes into the existing object. If
	 * setInfo is passed null, the next parse throws.
	 */
	public UserSkillViewRespParser() {
		super();
		info = new UserSkillInfo();
	}

	public UserSkillInfo getInfo() {
		return info;
	}

	public void setInfo(UserSkillInfo info) {
		this.info = info;
	}

	@Override
	protected void more(Context context, JSONObject jo) throws Exception {
		super.more(context, jo);
		// Values are written into info one at a time, so if rent_time_tags is missing the parse
		// stops with skill_id and skill_tags already updated and the rest unchanged.
		JSONObject json = jo.getJSONObject("data");
		info.setSkill_id(json.optString("skill_id"));
		info.setSkill_tags(json.optString("skill_tags"));
		JSONArray joa = json.getJSONArray("rent_time_tags");
		// A new list is built for every parse and then set on info. Each tag entry holds its id
		// and its text in context.
		ArrayList<Area> rent_time_tags = new ArrayList<Area>();
		for(int i=0;i<joa.length();i++){
			JSONObject jo2 = joa.getJSONObject(i);
			Area info1 = new Area();
			info1.setId(jo2.optString("id"));
			info1.setContext(jo2.optString("rent_time_tags"));
			rent_time_tags.add(info1);
		}
		info.setRent_time_tags(rent_time_tags);
		info.setEnd_time(json.optString("end_time"));
		info.setGender_requirements(json.optString("gender_requirements"));
		info.setService_mode(json.optString("service_mode"));
		info.setAge_requirement(json.optString("age_requirement"));
		info.setContent(json.optString("content"));
		info.setSkill_price(json.optString("skill_price"));
	}
	
	
}
