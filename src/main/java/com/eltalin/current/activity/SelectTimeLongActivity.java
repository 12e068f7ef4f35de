/*
 * Fetches the selectable service durations and returns the tapped one to the caller.
 * getServiceLongRequest builds an empty request data object and starts it through BaseActivity.
 * onResponseWork then parses the reply into Area rows, shows them with SelectTimeLongListAdapter
 * and attaches the click handler. A tap finishes with RESULT_OK, putting the row's context text in
 * "time" and its price field in "timeinfo".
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
import com.eltalin.current.R;
import com.eltalin.current.adapter.SelectTimeLongListAdapter;
import com.eltalin.current.metadata.Area;
import com.eltalin.current.net.requestData.GetServiceLongRequestData;
import com.eltalin.current.net.requestParser.GetServiceLongRespParser;
import com.eltalin.current.net.requestUrl.GetServiceLongRequestHttp;

import java.util.ArrayList;

public class SelectTimeLongActivity extends BaseActivity{

	private SelectTimeLongListAdapter mSelectTimeLongListAdapter;
	private ListView mListView;
	private ArrayList<Area> mTimeLongList;
	
	
	@Override
	protected void onInitWork(Bundle savedInstanceState) {
		super.onInitWork(savedInstanceState);
	}
	
	@Override
	protected void onInitLayout() {
		setContentView(R.layout.activity_select_time_long);
		// The list is looked up before the request starts, because onResponseWork sets its
		// adapter.
		mListView=(ListView)findViewById(R.id.lv);
		getServiceLongRequest();
	}
	
	/**
	 * 获取可选的服务时长
	 */
	public void getServiceLongRequest(){
		final GetServiceLongRequestData rd = new GetServiceLongRequestData();
		// The http object is not stored; rd alone is handed to httpRequestStart.
		new GetServiceLongRequestHttp(rd, this);
		httpRequestStart(rd, false);
	}
	
	@Override
	protected void onResponseWork(BaseRequest request, String result) {
		super.onResponseWork(request, result);
		GetServiceLongRespParser rp = new GetServiceLongRespParser();
		// On a failed parse nothing is shown and no row can be chosen.
		if(rp.parse(this, result)){
			mTimeLongList=rp.getList();
			mSelectTimeLongListAdapter=new SelectTimeLongListAdapter(this, mTimeLongList);
			mListView.setAdapter(mSelectTimeLongListAdapter);
			mListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					Intent intent=new Intent();
					intent.putExtra("time", mTimeLongList.get(position).getContext());
					// "timeinfo" reuses the Area price field for the duration's extra data.
					intent.putExtra("timeinfo", mTimeLongList.get(position).getPrice());
					setResult(Activity.RESULT_OK, intent);
					finish();
				}
			});
		}
		
	}
	
}
