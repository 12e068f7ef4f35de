/*
 * Loads the skills of the user held in GlobalData.sOtherId, lists them, and returns the tapped one
 * to the caller. getUserSkillRequest wraps the request data in GetUserSkillRequestHttp and starts
 * it through BaseActivity. The response arrives in onResponseWork, which parses it, fills the list
 * and attaches the click handler. Picking a row finishes with RESULT_OK and the "skill", "price"
 * and "id" extras.
 */
package com.eltalin.current.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.base.httplibrary.service.BaseRequest;
import com.base.myandroidlibrary.activity.BaseActivity;
import com.eltalin.current.GlobalData;
import com.eltalin.current.R;
import com.eltalin.current.adapter.SelectSkillListAdapter;
import com.eltalin.current.metadata.Area;
import com.eltalin.current.net.requestData.GetUserSkillSkillRequestData;
import com.eltalin.current.net.requestParser.GetUserSkillRespParser;
import com.eltalin.current.net.requestUrl.GetUserSkillRequestHttp;

import java.util.ArrayList;

public class SelectSkillActivity extends BaseActivity{

	private SelectSkillListAdapter mSelectSkillListAdapter;
	private ListView mListView;
	private ArrayList<Area> mSkillList;
	
	
	@Override
	protected void onInitWork(Bundle savedInstanceState) {
		super.onInitWork(savedInstanceState);
	}
	
	@Override
	protected void onInitLayout() {
		setContentView(R.layout.activity_select_skill);
		// The user id comes from global state rather than the launching intent.
		getUserSkillRequest(GlobalData.sOtherId);
		mListView=(ListView)findViewById(R.id.lv);
	}
	
	/**
	 * 获取可选的技能
	 */
	public void getUserSkillRequest(String uid){
		final GetUserSkillSkillRequestData rd = new GetUserSkillSkillRequestData();
		rd.setUid(uid);
		// The GetUserSkillRequestHttp instance is not kept; only rd is passed on to
		// httpRequestStart.
		new GetUserSkillRequestHttp(rd, this);
		httpRequestStart(rd, false);
	}
	
	@Override
	protected void onResponseWork(BaseRequest request, String result) {
		super.onResponseWork(request, result);
		GetUserSkillRespParser rp = new GetUserSkillRespParser();
		// If parsing fails, the list gets no adapter and no click handler, so nothing can be
		// picked.
		if(rp.parse(this, result)){
			mSkillList=rp.getList();
			mSelectSkillListAdapter=new SelectSkillListAdapter(this, mSkillList);
			mListView.setAdapter(mSelectSkillListAdapter);
			// The listener is attached only after data arrives, so position indexes mSkillList,
			// the same list the adapter shows.
			mListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					Intent intent=new Intent();
					// The "skill" extra carries the Area's context text; price and id come from
					// the same row.
					intent.putExtra("skill", mSkillList.get(position).getContext());
					intent.putExtra("price", mSkillList.get(position).getPrice());
					intent.putExtra("id", mSkillList.get(position).getId());
					setResult(Activity.RESULT_OK, intent);
					finish();
				}
			});
		}
		
	}
	
}
