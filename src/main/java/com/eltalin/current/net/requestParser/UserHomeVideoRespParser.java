/*
 * Reads the videos under data.topicList into Area entries, with the thumbnail as context, the file
 * path as des and video_id as id.
 */
package com.eltalin.current.net.requestParser;

import android.content.Context;

import com.base.httplibrary.service.RespParser;
import com.eltalin.current.metadata.Area;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserHomeVideoRespParser extends RespParser {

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
		// data and topicList must both exist, or the exception propagates after the list has been
		// reset to empty. An empty topicList leaves an empty list.
		JSONArray joa = jo.getJSONObject("data").getJSONArray("topicList");
		for(int i=0;i<joa.length();i++){
			JSONObject jo2 = joa.getJSONObject(i);
			Area info = new Area();
			info.setContext(jo2.optString("video_img"));
			info.setDes(jo2.optString("file_path"));
			info.setId(jo2.optString("video_id"));
			mList.add(info);
		}
	}
}
