/*
 * Displays a fixed layout whose only behaviour is that tapping tv_back finishes the activity and
 * returns to the screen that opened it.
 */
package com.eltalin.current.activity;

import android.view.View;
import android.widget.TextView;

import com.base.myandroidlibrary.activity.BaseActivity;
import com.eltalin.current.R;

/**
 * 自定义标签已提交、等待审核界面
 */
public class ChechkLabelActivity extends BaseActivity {

	private TextView tv_back;

	@Override
	protected void onInitLayout() {
		setContentView(R.layout.activity_chechk_label);
		tv_back = (TextView) findViewById(R.id.tv_back);
		tv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
