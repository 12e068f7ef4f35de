/*
 * Shows the user's past suggestions: onInitWork sends a feedback-list request as the screen
 * starts, and onResponseWork turns a successfully parsed reply into an AdviceListAdapter for the
 * single ListView.
 */
package com.eltalin.current.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.base.httplibrary.service.BaseRequest;
import com.base.myandroidlibrary.activity.BaseActivity;
import com.eltalin.current.R;
import com.eltalin.current.adapter.AdviceListAdapter;
import com.eltalin.current.metadata.AdviceInfo;
import com.eltalin.current.net.requestData.GetFeedBackRequestData;
import com.eltalin.current.net.requestParser.GetFeedBackRespParser;
import com.eltalin.current.net.requestUrl.GetFeedBackRequestHttp;

import java.util.ArrayList;

/**
 * 建议历史界面
 */

public class AdviceListActivity extends BaseActivity {
	
	private ListView mListView;
	private AdviceListAdapter mAdviceListAdapter;
	private ArrayList<AdviceInfo> mAdviceList;

	@Override
	protected void onInitLayout() {
		setContentView(R.layout.activity_advice_list);
		mListView = (ListView)findViewById(R.id.lv);
	}
	
	@Override
	protected void onInitWork(Bundle savedInstanceState) {
		super.onInitWork(savedInstanceState);
		adviceRequest();
	}
	
	public void adviceRequest() {
		GetFeedBackRequestData rd = new GetFeedBackRequestData();
		new GetFeedBackRequestHttp(rd, this);
		httpRequestStart(rd);
	}
	
	@Override
	protected void onResponseWork(BaseRequest request, String result) {
		super.onResponseWork(request, result);
		
		GetFeedBackRespParser rp = new GetFeedBackRespParser();
		// If parsing fails the ListView keeps whatever adapter it had, which is none on the first
		// load.
		if(rp.parse(this, result)){
			mAdviceList = new ArrayList<AdviceInfo>();
			// mAdviceList ends up as the parser's own list, and each successful reply installs a
			// fresh adapter over it.
			mAdviceList = rp.getList();
			
			mAdviceListAdapter = new AdviceListAdapter(this, mAdviceList);
			mListView.setAdapter(mAdviceListAdapter);
		}
	}
}
