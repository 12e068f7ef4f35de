/*
 * Fetches the system message list once on start and shows it through AdviceListAdapter when the
 * reply parses successfully.
 */
package com.eltalin.current.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.base.httplibrary.service.BaseRequest;
import com.base.myandroidlibrary.activity.BaseActivity;
import com.eltalin.current.R;
import com.eltalin.current.adapter.AdviceListAdapter;
import com.eltalin.current.metadata.AdviceInfo;
import com.eltalin.current.net.requestData.GetUserCouponsrRequestData;
import com.eltalin.current.net.requestParser.GetXtMsgRespParser;
import com.eltalin.current.net.requestUrl.GetXtMsgRequestHttp;

import java.util.ArrayList;

/**
 * 系统消息界面
 */
public class JpushMsgActivity extends BaseActivity {

	private ListView mListView;
	private AdviceListAdapter mAdviceListAdapter;
	private ArrayList<AdviceInfo> mMsgList;

	@Override
	protected void onInitLayout() {
		setContentView(R.layout.activity_jpush_msg);
		mListView = (ListView) findViewById(R.id.lv);
	}

	@Override
	protected void onInitWork(Bundle savedInstanceState) {
		super.onInitWork(savedInstanceState);
		getXtMsgRequest();
	}

	//获取系统消息（只需token）
	public void getXtMsgRequest() {
		// No fields are set on the request; the coupon request-data class is reused, and the
		// endpoint comes from GetXtMsgRequestHttp.
		GetUserCouponsrRequestData rd = new GetUserCouponsrRequestData();
		new GetXtMsgRequestHttp(rd, this);
		httpRequestStart(rd);
	}

	@Override
	protected void onResponseWork(BaseRequest request, String result) {
		super.onResponseWork(request, result);
		GetXtMsgRespParser rp = new GetXtMsgRespParser();
		// A failed parse leaves the list view with no adapter. A success builds a fresh adapter
		// over the parsed list each time.
		if (rp.parse(this, result)) {
			mMsgList = rp.getList();
			mAdviceListAdapter = new AdviceListAdapter(this, mMsgList);
			mListView.setAdapter(mAdviceListAdapter);
		}
	}
}
