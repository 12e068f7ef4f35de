/*
 * Requests the user's invitation data once on start and fills the code, reward, rules and QR image
 * from the reply. The share button does nothing until that reply supplies a share URL; after that
 * it sends the title, content and URL to a system share chooser.
 */
package com.eltalin.current.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.httplibrary.service.BaseRequest;
import com.base.myandroidlibrary.activity.BaseActivity;
import com.base.myandroidlibrary.util.StrUtil;
import com.bumptech.glide.Glide;
import com.eltalin.current.R;
import com.eltalin.current.net.requestData.GetRecommendCodeRequestData;
import com.eltalin.current.net.requestParser.GetRecommendCodeRespParser;
import com.eltalin.current.net.requestUrl.GetRecommendCodeRequestHttp;

/**
 * 邀请好友界面
 */
public class InviteFriendsActivity extends BaseActivity {

	private TextView tv_code;
	private TextView tv_price;
	private TextView tv_rules;
	private ImageView iv_code;
	private TextView tv_share;

	private String shareTitle;
	private String shareContent;
	private String shareUrl;

	@Override
	protected void onInitLayout() {
		setContentView(R.layout.activity_invite_friends);
		tv_code = (TextView) findViewById(R.id.tv_code);
		tv_price = (TextView) findViewById(R.id.tv_price);
		tv_rules = (TextView) findViewById(R.id.tv_rules);
		iv_code = (ImageView) findViewById(R.id.iv_code);
		tv_share = (TextView) findViewById(R.id.tv_share);

		//分享
		tv_share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// shareUrl stays null until a successful reply, so taps before then, or when the
				// server sends none, do nothing.
				if (StrUtil.isNull(shareUrl)) {
					return;
				}
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("text/plain");
				intent.putExtra(Intent.EXTRA_SUBJECT, shareTitle);
				// The three parts are joined by newlines: title "T", content "C" and URL "U" give
				// "T\nC\nU". The subject carries the title alone.
				intent.putExtra(Intent.EXTRA_TEXT, shareTitle + "\n" + shareContent + "\n" + shareUrl);
				startActivity(Intent.createChooser(intent, "分享到"));
			}
		});
	}

	@Override
	protected void onInitWork(Bundle savedInstanceState) {
		super.onInitWork(savedInstanceState);
		getRecommendCodeRequest();
	}

	//获取邀请码
	public void getRecommendCodeRequest() {
		GetRecommendCodeRequestData rd = new GetRecommendCodeRequestData();
		new GetRecommendCodeRequestHttp(rd, this);
		httpRequestStart(rd);
	}

	@Override
	protected void onResponseWork(BaseRequest request, String result) {
		super.onResponseWork(request, result);
		// Only one request is made here, so every response is parsed as invitation data. A failed
		// parse leaves the views and share fields unchanged.
		GetRecommendCodeRespParser rp = new GetRecommendCodeRespParser();
		if (rp.parse(this, result)) {
			tv_code.setText("我的邀请码：" + rp.getRecommend_number());
			tv_price.setText("邀请奖励：" + rp.getRecommend_price() + "元");
			tv_rules.setText(rp.getActivity_rules());
			// The QR image loads only when a URL is present; otherwise iv_code keeps what it
			// already showed.
			if (!StrUtil.isNull(rp.getCode_url())) {
				Glide.with(this).load(rp.getCode_url()).into(iv_code);
			}
			shareTitle = rp.getShare_title();
			shareContent = rp.getShare_content();
			shareUrl = rp.getShare_url();
		}
	}
}
