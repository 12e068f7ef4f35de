/*
 * Lets the user type a suggestion and send it to the server as a feedback request, then shows a
 * toast once the reply parses as a success. The right-text callback inherited from BaseActivity
 * opens AdviceListActivity, where earlier suggestions are listed.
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
import com.eltalin.current.net.requestData.CreatFeedBackRequestData;
import com.eltalin.current.net.requestUrl.CreatFeedBacktRequestHttp;

/**
 * 提建议界面
 */

public class AdviceActivity extends BaseActivity {
	
	private EditText tv_advice;
	private TextView tv_submit;
	
	@Override
	protected void onInitLayout() {
		setContentView(R.layout.activity_advice);
		tv_advice = (EditText)findViewById(R.id.tv_advice);
		tv_submit = (TextView)findViewById(R.id.tv_submit);
		tv_submit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Blank input stops here with a toast, so a feedback request is never built for
				// empty text.
				if(StrUtil.isNull(tv_advice.getText().toString())){
					ToastUtil.shortShow(AdviceActivity.this, "请输入您的建议！");
					return;
				}
				adviceRequest(tv_advice.getText().toString());
			}
		});
	}
	
	@Override
	protected void onInitWork(Bundle savedInstanceState) {
		super.onInitWork(savedInstanceState);
		
	}
	
	public void adviceRequest(String  content) {
		CreatFeedBackRequestData rd = new CreatFeedBackRequestData();
		rd.setContent(content);
		// The request URL object is built from rd and this activity but not stored; the send
		// itself goes through httpRequestStart(rd).
		new CreatFeedBacktRequestHttp(rd, this);
		httpRequestStart(rd);
	}
	
	@Override
	protected void onResponseWork(BaseRequest request, String result) {
		super.onResponseWork(request, result);
		
		RespParser rp = new RespParser();
		
		// The toast appears only when RespParser.parse accepts the reply; the typed text stays in
		// the box either way.
		if(rp.parse(this, result)){
			ToastUtil.shortShow(this, "提交成功！");
		}
	}
	
	@Override
	protected void onClickListenerRightText() {
		super.onClickListenerRightText();
		
		Intent intent = new Intent(this, AdviceListActivity.class);
		startActivity(intent);
	}

}
