/*
 * Screen that fetches its text once at start and shows the parsed content.
 */
package com.eltalin.current.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.base.httplibrary.service.BaseRequest;
import com.base.myandroidlibrary.activity.BaseActivity;
import com.eltalin.current.R;
import com.eltalin.current.net.requestData.AboutRequestData;
import com.eltalin.current.net.requestParser.TXGZRespParser;
import com.eltalin.current.net.requestUrl.GetAboutUsRequestHttp;

/**
 * 关于我们界面
 */
public class AboutUsActivity extends BaseActivity {

	private TextView tv_content;

	@Override
	protected void onInitLayout() {
		setContentView(R.layout.activity_about_us);
		tv_content = (TextView) findViewById(R.id.tv_content);
	}

	@Override
	protected void onInitWork(Bundle savedInstanceState) {
		super.onInitWork(savedInstanceState);
		aboutRequest();
	}

	public void aboutRequest() {
		// There is only one kind of request here, so its type stays at the default 0 and
		// onResponseWork does not check it.
		AboutRequestData rd = new AboutRequestData();
		// The response is posted to the main thread, so it cannot arrive before httpRequestStart
		// below runs in this same call.
		new GetAboutUsRequestHttp(rd, this);
		httpRequestStart(rd);
	}

	@Override
	protected void onResponseWork(BaseRequest request, String result) {
		super.onResponseWork(request, result);
		TXGZRespParser rp = new TXGZRespParser();
		// The text changes only when parse returns true; otherwise the view keeps the text from
		// its layout.
		if (rp.parse(this, result)) {
			tv_content.setText(rp.getContent());
		}
	}
}
