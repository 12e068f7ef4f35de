/*
 * Shows three fixed service styles and returns the tapped one as the "place" extra with RESULT_OK,
 * then closes. The adapter and the click handler read the same array, so a row's position is its
 * index in SERVICE_STYLES.
 */
package com.eltalin.current.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.base.myandroidlibrary.activity.BaseActivity;
import com.eltalin.current.R;

/**
 * 选择服务方式界面：选中的方式以 "place" 返回
 */
public class ServiceStyleActivity extends BaseActivity {

	/** 服务方式（在线、上门、见面） */
	private static final String[] SERVICE_STYLES = {"在线服务", "上门服务", "见面服务"};

	private ListView mListView;

	@Override
	protected void onInitLayout() {
		setContentView(R.layout.activity_service_style);
		mListView = (ListView) findViewById(R.id.lv);
		mListView.setAdapter(new ArrayAdapter<String>(this, R.layout.item_select_text, R.id.tv_name, SERVICE_STYLES));
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				// The returned value is the displayed label itself; for example, the second row
				// returns "上门服务".
				intent.putExtra("place", SERVICE_STYLES[position]);
				setResult(RESULT_OK, intent);
				finish();
			}
		});
	}
}
