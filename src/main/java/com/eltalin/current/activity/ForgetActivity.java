/*
 * Resets a forgotten password in two steps: the user requests an SMS code for a phone number, then
 * submits the phone, code and new password. Both requests reply through onResponseWork, routed by
 * their request type, and a successful reset opens the login screen. TimeCount disables the
 * send-code label and counts down on it for 60 seconds after each send.
 */
package com.eltalin.current.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.service.RespParser;
import com.base.myandroidlibrary.activity.BaseActivity;
import com.base.myandroidlibrary.util.StrUtil;
import com.base.myandroidlibrary.util.ToastUtil;
import com.eltalin.current.R;
import com.eltalin.current.net.requestData.PushPhoneCodeRequestData;
import com.eltalin.current.net.requestData.RetrievePasswordRequestData;
import com.eltalin.current.net.requestParser.PushPhoneCodeRespParser;
import com.eltalin.current.net.requestUrl.PushPhoneCodeRequestHttp;
import com.eltalin.current.net.requestUrl.RetrievePasswordRequestHttp;

/**
 * 描述：忘记密码界面
 */
public class ForgetActivity extends BaseActivity {
	private TextView tv_send_code;
	private static final int REQUEST_PHONE_CODE = 1;
	private static final int REQUEST_SET_PWD = 2;
	private TimeCount time;
	private EditText et_phone, et_code, et_pwd;
	private Button bt_submmit;

	@Override
	protected void onInitLayout() {
		setContentView(R.layout.activity_forget);
		// 60000 ms in total with a 1000 ms tick, so the label counts down once per second.
		time = new TimeCount(60000, 1000);
		tv_send_code = (TextView) findViewById(R.id.tv_send_code);
		tv_send_code.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The phone is accepted only when it has 11 characters and starts with "1";
				// anything else gets the same toast as an empty field.
				String phone = et_phone.getText().toString();
				if (StrUtil.isNull(phone)) {
					ToastUtil.shortShow(ForgetActivity.this, "请输入正确的手机号！");
				} else if (phone.substring(0, 1).equals("1") && phone.length() == 11) {
					// The timer starts before the request and only onDestroy cancels it. A failed
					// send still locks the button for the full 60 s.
					time.start();
					sendCodeRequest(phone);
				} else {
					ToastUtil.shortShow(ForgetActivity.this, "请输入正确的手机号！");
				}
			}
		});
		et_phone = (EditText) findViewById(R.id.et_phone);
		et_code = (EditText) findViewById(R.id.et_code);
		et_pwd = (EditText) findViewById(R.id.et_pwd);
		bt_submmit = (Button) findViewById(R.id.bt_submmit);
		bt_submmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String phone = et_phone.getText().toString();
				String code = et_code.getText().toString();
				String pwd = et_pwd.getText().toString();
				// Checks run in order and stop at the first failure: the phone as for the
				// send-code button, then a code of exactly 4 characters, then a non-empty
				// password. Only when all pass is the reset request sent.
				if (StrUtil.isNull(phone)) {
					ToastUtil.shortShow(ForgetActivity.this, "请输入正确的手机号！");
				} else if (!phone.substring(0, 1).equals("1")) {
					ToastUtil.shortShow(ForgetActivity.this, "请输入正确的手机号！");
				} else if (phone.length() != 11) {
					ToastUtil.shortShow(ForgetActivity.this, "请输入正确的手机号！");
				} else if (StrUtil.isNull(code)) {
					ToastUtil.shortShow(ForgetActivity.this, "请输入正确验证码！");
				} else if (code.length() != 4) {
					ToastUtil.shortShow(ForgetActivity.this, "请输入正确验证码！");
				} else if (StrUtil.isNull(pwd)) {
					ToastUtil.shortShow(ForgetActivity.this, "请输入正确密码！");
				} else {
					setPwdRequest(phone, pwd, code);
				}
			}
		});
	}

	@Override
	protected void onInitWork(Bundle savedInstanceState) {
		super.onInitWork(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling here keeps onTick and onFinish from writing to the label after the activity
		// is destroyed.
		time.cancel();
	}

	public void sendCodeRequest(String phone) {
		PushPhoneCodeRequestData rd = new PushPhoneCodeRequestData();
		rd.setPhone(phone);
		rd.setRequestType(REQUEST_PHONE_CODE);// 发送验证码
		new PushPhoneCodeRequestHttp(rd, this);
		httpRequestStart(rd);
	}

	public void setPwdRequest(String phone, String pwd, String code) {
		RetrievePasswordRequestData rd = new RetrievePasswordRequestData();
		rd.setPhone(phone);
		rd.setRequestType(REQUEST_SET_PWD);// 重置密码
		rd.setPassword(pwd);
		rd.setPhone_code(code);
		new RetrievePasswordRequestHttp(rd, this);
		httpRequestStart(rd);
	}

	@Override
	protected void onResponseWork(final BaseRequest request, String result) {
		super.onResponseWork(request, result);
		// The send-code reply only confirms delivery with a toast; the user types the code, and it
		// is sent with the reset request.
		if (request.getRequestType() == REQUEST_PHONE_CODE) {
			PushPhoneCodeRespParser rp = new PushPhoneCodeRespParser();
			if (rp.parse(this, result)) {
				ToastUtil.shortShow(ForgetActivity.this, "短信验证码已下发，请注意查收！");
			}
		} else if (request.getRequestType() == REQUEST_SET_PWD) {
			RespParser rp = new RespParser();
			if (rp.parse(this, result)) {
				ToastUtil.shortShow(ForgetActivity.this, "修改成功！");
				// Login is started on top of this screen; this activity is not finished here.
				Intent intent = new Intent(ForgetActivity.this, LoginActivity.class);
				startActivity(intent);
			}
		}
	}

	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Clickability is switched off on every tick and restored in onFinish. The label shows
			// whole seconds by integer division, so 58600 ms left gives "58秒后发送".
			tv_send_code.setClickable(false);
			tv_send_code.setText(millisUntilFinished / 1000 + "秒后发送");
		}

		@Override
		public void onFinish() {
			// Returns the label to a retry prompt and re-enables it, so a new code can be
			// requested.
			tv_send_code.setText("重新获取");
			tv_send_code.setClickable(true);
		}
	}
}
