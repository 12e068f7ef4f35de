/*
 * Reads the data array into Area entries that carry a time label, a numeric price and a sticky id,
 * and keeps them for getList.
 */
package com.eltalin.current.net.requestParser;

import android.content.Context;

import com.base.httplibrary.service.RespParser;
import com.eltalin.current.metadata.Area;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class StickyListRespParser extends RespParser {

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
		JSONArray joa = jo.getJSONArray("data");
		for(int i=0;i<joa.length();i++){
			JSONObject jo2 = joa.getJSONObject(i);
			Area info = new Area();
			info.setContext(jo2.optString("time"));
			// optDouble gives NaN when price is missing or cannot be read as a number. A numeric
			// string such as "12.5" still becomes 12.5.
			info.setPrice(jo2.optDouble("price"));
			info.setId(jo2.optString("sticky_id"));
			mList.add(info);
		}
	}
	
}
