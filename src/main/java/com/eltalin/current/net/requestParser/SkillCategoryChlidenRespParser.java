/*
 * Builds a list of SkilCatInfo entries from the response's data array, taking name, icon URL, id
 * and parent id from each element.
 */
package com.eltalin.current.net.requestParser;

import android.content.Context;

import com.base.httplibrary.service.RespParser;
import com.eltalin.current.metadata.SkilCatInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SkillCategoryChlidenRespParser extends RespParser {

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
		
		// The list is made before data is read, so a parse that fails still leaves getList
		// returning an empty list, not null or the old entries. Missing keys in an element become
		// empty strings, so an element without skill_pid is still added.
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
