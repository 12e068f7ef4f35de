/*
 * Turns each element of the response's data array into an ApplyRecord, in array order, and keeps
 * the list for getList.
 */
package com.eltalin.current.net.requestParser;

import android.content.Context;

import com.base.httplibrary.service.RespParser;
import com.eltalin.current.metadata.ApplyRecord;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SikllRecordRespParser extends RespParser {

	private ArrayList<ApplyRecord> mList;
	
	

	public ArrayList<ApplyRecord> getList() {
		return mList;
	}

	public void setList(ArrayList<ApplyRecord> mList) {
		this.mList = mList;
	}

	@Override
	protected void more(Context context, JSONObject jo) throws Exception {
		super.more(context, jo);
		// A new list replaces the old one on every parse, so rows never pile up. If data is
		// missing, the list is left empty and the exception propagates. Example:
		// [{"tags_name":"A","state":"1"}] gives one record titled A with state 1, and empty time
		// and type.
		mList = new ArrayList<ApplyRecord>();
		JSONArray joa = jo.getJSONArray("data");
		for(int i=0;i<joa.length();i++){
			JSONObject jo2 = joa.getJSONObject(i);
			ApplyRecord info = new ApplyRecord();
			info.setTitle(jo2.optString("tags_name"));
			info.setTime(jo2.optString("create_time"));
			info.setCtype(jo2.optString("type_cid"));
			info.setState(jo2.optString("state"));
			mList.add(info);
		}
	}

}
