/*
 * Fetches a city list from the server and returns the tapped city's name to the caller as the
 * "cityname" extra with RESULT_OK. onInitLayout inflates the list and wires the click handler
 * before any data exists. onInitWork then starts the request, and onResponseWork parses the reply,
 * replaces mCityList and builds the row names from it. The click handler indexes mCityList by row
 * position, so the names must be built from that list in the same order.
 */
package com.eltalin.current.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.base.httplibrary.service.BaseRequest;
import com.base.myandroidlibrary.activity.BaseActivity;
import com.eltalin.current.R;
import com.eltalin.current.metadata.MeiTuanBean;
import com.eltalin.current.net.requestData.GetCityRequestData;
import com.eltalin.current.net.requestParser.GetCityRespParser;
import com.eltalin.current.net.requestUrl.GetCityRequestHttp;

import java.util.ArrayList;

/**
 * 选择城市界面：选中的城市以 "cityname" 返回
 */
public class SelectCityActivity extends BaseActivity {

	private ListView mListView;
	/**
	 * Starts empty and is replaced on each successful parse, so taps can only reach it once rows
	 * exist.
	 */
	private ArrayList<MeiTuanBean> mCityList;

	@Override
	protected void onInitLayout() {
		setContentView(R.layout.activity_select_city);
		mListView = (ListView) findViewById(R.id.lv);
		mCityList = new ArrayList<MeiTuanBean>();
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				intent.putExtra("cityname", mCityList.get(position).getCity());
				setResult(RESULT_OK, intent);
				finish();
			}
		});
	}

	@Override
	protected void onInitWork(Bundle savedInstanceState) {
		super.onInitWork(savedInstanceState);
		getCityRequest();
	}

	public void getCityRequest() {
		GetCityRequestData rd = new GetCityRequestData();
		// The created request object is not kept; only rd is handed on to httpRequestStart.
		new GetCityRequestHttp(rd, this);
		httpRequestStart(rd);
	}

	@Override
	protected void onResponseWork(BaseRequest request, String result) {
		super.onResponseWork(request, result);
		GetCityRespParser rp = new GetCityRespParser();
		// When parsing fails, the previous list and adapter stay as they were.
		if (rp.parse(this, result)) {
			mCityList = rp.getList();
			ArrayList<String> names = new ArrayList<String>();
			// Names are added in list order, so row N shows mCityList.get(N).
			for (MeiTuanBean bean : mCityList) {
				names.add(bean.getCity());
			}
			mListView.setAdapter(new ArrayAdapter<String>(this, R.layout.item_select_text, R.id.tv_name, names));
		}
	}
}
