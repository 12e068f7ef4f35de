/*
 * Collects the photos listed under data.photoList into Area entries holding path, photo id and
 * owner uid, and keeps them for getList.
 */
package com.eltalin.current.net.requestParser;

import android.content.Context;

import com.base.httplibrary.service.RespParser;
import com.eltalin.current.metadata.Area;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserHomePhotoRespParser extends RespParser {

	private ArrayList<Area> mList;

	public ArrayList<Area> getList() {
		return mList;
	}

	public void setList(ArrayList<Area> mList) {
		this.mList = mList;
	}
	
	

	@Override
	protected void more(Context context, JSONObject jo) throws Exception {
		super.more(context, jo);
		mList = new ArrayList<Area>();
		// Both data and its photoList array are required. If either is missing, the exception
		// propagates after the list has been reset to empty.
		JSONArray joa = jo.getJSONObject("data").getJSONArray("photoList");
		for(int i=0;i<joa.length();i++){
			JSONObject jo2 = joa.getJSONObject(i);
			Area info = new Area();
			info.setContext(jo2.optString("photo_path"));
			info.setId(jo2.optString("photo_id"));
			info.setDes(jo2.optString("uid"));
			mList.add(info);
		}
	}
}
