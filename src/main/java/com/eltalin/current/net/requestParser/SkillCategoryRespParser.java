/*
 * Maps each element of the data array to a SkilCatInfo holding skill_name, icon_pic, skill_id and
 * skill_pid, and keeps the result for getList.
 */
package com.eltalin.current.net.requestParser;

import android.content.Context;

import com.base.httplibrary.service.RespParser;
import com.eltalin.current.metadata.SkilCatInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SkillCategoryRespParser extends RespParser {

	private ArrayList<SkilCatInfo> mList;
	
	

	public ArrayList<SkilCatInfo> getList() {
		return mList;
	}

	public void setList(ArrayList<SkilCatInfo> mList) {
		this.mList = mList;
	}

	@Override
	protected void more(Context context, JSONObject jo) throws Exception {
		super.more(context, jo);
		// Resetting the list here means each call to more shows only the latest response. For
		// example, two elements in data give a list of size two even if an earlier parse gave
		// five.
		mList = new ArrayList<SkilCatInfo>();
		JSONArray joa = jo.getJSONArray("data");
		for(int i=0;i<joa.length();i++){
			JSONObject jo2 = joa.getJSONObject(i);
			SkilCatInfo info = new SkilCatInfo();
			info.setName(jo2.optString("skill_name"));
			info.setImgUrl(jo2.optString("icon_pic"));
			info.setSkill_id(jo2.optString("skill_id"));
			info.setSkill_pid(jo2.optString("skill_pid"));
			mList.add(info);
		}
	}

}
