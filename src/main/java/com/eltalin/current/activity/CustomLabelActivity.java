/*
 * Lets the user type a custom tag and submit it; once the server accepts it, this screen opens
 * ChechkLabelActivity and closes itself.
 */
package com.eltalin.current.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.service.RespParser;
import com.base.myandroidlibrary.activity.BaseActivity;
import com.base.myandroidlibrary.util.StrUtil;
import com.base.myandroidlibrary.util.ToastUtil;
import com.eltalin.current.R;
import com.eltalin.current.net.requestData.CreateUserTagsRequestData;
import com.eltalin.current.net.requestUrl.CreateUserTagsRequestHttp;

/**
 * 描述：自定义标签界面
 */
public class   CustomLabelActivity extends BaseActivity {
	private EditText tv_advice;
	private TextView tv_submit;

	@Override
	protected void onInitLayout() {
		setContentView(R.layout.activity_custom_label);
		tv_advice = (EditText) findViewById(R.id.tv_advice);
		tv_submit = (TextView) findViewById(R.id.tv_submit);
		tv_submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Text that StrUtil.isNull rejects gets a toast and no request; otherwise the raw
				// text, untrimmed, is sent as the tag name.
				if (StrUtil.isNull(tv_advice.getText().toString())) {
					ToastUtil.shortShow(CustomLabelActivity.this, "请输入内容！");
				} else {
					createUserTagsRequest(tv_advice.getText().toString());
				}
			}
		});
	}

	@Override
	protected void onInitWork(Bundle savedInstanceState) {
		super.onInitWork(savedInstanceState);

	}

	public void createUserTagsRequest(String txt) {
		CreateUserTagsRequestData rd = new CreateUserTagsRequestData();
		rd.setTags_name(txt);
		new CreateUserTagsRequestHttp(rd, this);
		httpRequestStart(rd, false);
	}

	@Override
	protected void onResponseWork(final BaseRequest request, String result) {
		super.onResponseWork(request, result);
		// Only the base RespParser is used, so nothing is read from the reply beyond whether it
		// parsed as a success; on failure the user stays on the form.
		RespParser rp = new RespParser();
		if (rp.parse(this, result)) {
			Intent intent = new Intent(CustomLabelActivity.this, ChechkLabelActivity.class);
			startActivity(intent);
			// Calling finish() after startActivity removes this form from the back stack, so Back
			// from the tag screen does not return to it.
			finish();
		}
	}
}
