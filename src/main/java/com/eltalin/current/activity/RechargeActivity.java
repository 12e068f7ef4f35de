/*
 * Runs a two-step top-up payment. Submit sends an order-creation request with the amount and
 * payType ("1" Alipay, "2" WeChat, "0" none; WeChat is preselected). The order number in that
 * reply drives a signature request tagged REQUEST_GET_SIGN. The signature then either starts
 * Alipay's PayTask on a worker thread, whose result comes back through MyHandler, or is parsed as
 * JSON to launch WeChat pay via IWXAPI. mPaying keeps the screen open while Alipay runs, and the
 * back key asks for confirmation before leaving.
 */
package com.eltalin.current.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.base.httplibrary.service.BaseRequest;
import com.base.myandroidlibrary.activity.BaseActivity;
import com.base.myandroidlibrary.util.StrUtil;
import com.base.myandroidlibrary.util.ToastUtil;
import com.eltalin.current.GlobalData;
import com.eltalin.current.R;
import com.eltalin.current.metadata.PayResult;
import com.eltalin.current.net.requestData.CreateUserRechargeRequestData;
import com.eltalin.current.net.requestData.GetAliPaySignatureRequestData;
import com.eltalin.current.net.requestParser.AliPayRespParser;
import com.eltalin.current.net.requestParser.PayRespParser;
import com.eltalin.current.net.requestUrl.CreateUserRechargeRequestHttp;
import com.eltalin.current.net.requestUrl.GetAliPaySignatureRequestHttp;
import com.eltalin.current.net.requestUrl.GetWxPaySignatureRequestHttp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * 充值界面
 */
public class RechargeActivity extends BaseActivity{

	private CheckBox cb_aipay,cb_wx;
	private String payType;
	private TextView tv_do;
	private EditText et_fee;
	private String fee;
	/**
	 * Number of the last created order; it is only passed on to the signature request.
	 */
	private String orderNo;

	/**
	 * This value and MSG_ALIPAY_RESULT are both 1 but never meet. One is compared with request
	 * types, the other with Message.what.
	 */
	private static final int REQUEST_GET_SIGN = 1;
	private static final int MSG_ALIPAY_RESULT = 1;
	private MyHandler mHandler;
	/**
	 * Set just before the Alipay thread starts and cleared by MyHandler when the result arrives.
	 */
	private boolean mPaying;
	private IWXAPI api;

	@Override
	public void finish() {
		if (mPaying) {
			return;
		} else {
			super.finish();
		}
	}

	/**
	 * The caller gets RESULT_OK with no data. It is reached from the Alipay success dialog, after
	 * mPaying has been cleared, so finish goes through.
	 */
	public void paySuccess() {
		setResult(Activity.RESULT_OK, null);
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed and replaced by a dialog that back can't dismiss. Its only button
		// finishes the activity, subject to the mPaying check.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setCancelable(false);
			builder.setTitle(R.string.title_tip).setMessage(R.string.title_tuichu)
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							RechargeActivity.this.finish();
						}
					}).show();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onInitLayout() {
		// The API object is created once here and registered again right before each WeChat
		// request.
		api = WXAPIFactory.createWXAPI(this, GlobalData.WX_APPID);
		mHandler = new MyHandler(this);
		setContentView(R.layout.activity_recharge);

		cb_aipay = (CheckBox) findViewById(R.id.cb_aipay);
		cb_wx = (CheckBox) findViewById(R.id.cb_wx);
		// The boxes are set before their listeners are attached, so no callback runs here and
		// payType must be set by hand to match.
		payType = "2";
		cb_wx.setChecked(true);
		cb_aipay.setChecked(false);
		tv_do = (TextView) findViewById(R.id.tv_do);
		et_fee = (EditText) findViewById(R.id.et_fee);

		//提交
		tv_do.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The amount is sent as typed; only emptiness is checked before the method check.
				fee = et_fee.getText().toString();
				if(StrUtil.isNull(fee)){
					ToastUtil.shortShow(RechargeActivity.this,"请输入金额！");
				}else if(payType.equals("0")){
					ToastUtil.shortShow(RechargeActivity.this,"请选择支付方式！");
				}else {
					createUserRechargeRequest();
				}
			}
		});

		//选择支付宝
		cb_aipay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean ischecked) {
				// Same re-entrant pattern as the sex screen: the nested setChecked calls briefly
				// reset payType to "0", and this branch restores "1". The net effect is one box
				// checked and payType matching it.
				cb_wx.setChecked(false);
				if (ischecked) {
					payType = "1";
					cb_aipay.setChecked(true);
				} else {
					cb_aipay.setChecked(false);
					payType = "0";
				}
			}
		});

		//选择微信
		cb_wx.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean ischecked) {
				cb_aipay.setChecked(false);
				if (ischecked) {
					payType = "2";
					cb_wx.setChecked(true);
				} else {
					cb_wx.setChecked(false);
					payType = "0";
				}
			}
		});
	}

	@Override
	protected void onInitWork(Bundle savedInstanceState) {
		super.onInitWork(savedInstanceState);
	}

	//生成订单
	public void createUserRechargeRequest() {
		CreateUserRechargeRequestData rd = new CreateUserRechargeRequestData();
		rd.setPay_type(payType);
		rd.setPrice(fee);
		new CreateUserRechargeRequestHttp(rd, this);
		httpRequestStart(rd);
	}

	//获取支付宝签名信息
	public void getAliPaySignature(String orderNo) {
		GetAliPaySignatureRequestData rd = new GetAliPaySignatureRequestData();
		rd.setOrder_no(orderNo);
		rd.setOrder_type("3");
		rd.setRequestType(REQUEST_GET_SIGN);
		new GetAliPaySignatureRequestHttp(rd, this);
		httpRequestStart(rd);
	}

	//获取微信支付签名信息
	public void getWxPaySignature(String orderNo) {
		// The WeChat request reuses the Alipay data class and REQUEST_GET_SIGN, so both answers
		// come back through AliPayRespParser below.
		GetAliPaySignatureRequestData rd = new GetAliPaySignatureRequestData();
		rd.setOrder_no(orderNo);
		rd.setOrder_type("3");
		rd.setRequestType(REQUEST_GET_SIGN);
		new GetWxPaySignatureRequestHttp(rd, this);
		httpRequestStart(rd);
	}

	@Override
	protected void onResponseWork(BaseRequest request, String result) {
		super.onResponseWork(request, result);
		// REQUEST_GET_SIGN marks a signature response, and any other response is treated as order
		// creation. payType is read again here, so whichever box is ticked when the response
		// arrives decides the route.
		if (request.getRequestType() == REQUEST_GET_SIGN) {
			final AliPayRespParser rp = new AliPayRespParser();
			if (rp.parse(this, result)) {//获取签名信息成功
				if(payType.equals("1")){
					Runnable payRunnable = new Runnable() {
						@Override
						public void run() {
							PayTask alipay = new PayTask(RechargeActivity.this);
							// PayTask.pay blocks until Alipay finishes, hence the separate thread.
							// mHandler was created on the main thread, so the result is handled
							// there.
							String result = alipay.pay(rp.getAliPaySignature());
							Message msg = new Message();
							msg.what = MSG_ALIPAY_RESULT;
							msg.obj = result;
							mHandler.sendMessage(msg);
						}
					};

					Thread payThread = new Thread(payRunnable);
					// The flag is set before the thread starts, so finish can't close the screen
					// at any point before the result message.
					mPaying = true;
					payThread.start();
				}else if(payType.equals("2")){
					try {
							Log.e("get server pay params:", rp.getAliPaySignature());
							// The signature text must be a JSON object with appid, partnerid,
							// prepayid, noncestr, timestamp, package and sign. A missing key
							// throws, and the catch logs it and tells the user the payment failed.
							JSONObject json = new JSONObject(rp.getAliPaySignature());
							if(null != json ){
								PayReq req = new PayReq();
									req.appId = json.getString("appid");
									req.partnerId = json.getString("partnerid");//商家ID
									req.prepayId = json.getString("prepayid");//预支付订单
									req.nonceStr = json.getString("noncestr");//随机数
									req.timeStamp = json.getString("timestamp");//时间戳
									req.packageValue = json.getString("package");
									req.sign = json.getString("sign");//签名
									req.extData= "app data"; // optional

									// 在支付之前，如果应用没有注册到微信，应该先调用IWXMsg.registerApp将应用注册到微信
									api.registerApp(GlobalData.WX_APPID);
									// flag only reports that the request was handed off. Nothing
									// here waits for the payment outcome, and mPaying stays false
									// on this route.
									boolean flag = api.sendReq(req);//调起微信App支付
									if (flag) {
										Log.d("PAY_SUCCES","正常调起支付");
									}
							}else{
								Log.d("PAY_GET", "返回错误"+json.getString("msg"));
							}
					}catch(Exception e){
						Log.e("PAY_GET", "异常："+e.getMessage());
						// Bad JSON, a missing key or any other failure above ends here, and the
						// user sees the pay-failed message.
						ToastUtil.shortShow(this, getString(R.string.title_dlg_pay_fail));
					}
				}
			}
		} else {
			PayRespParser rp = new PayRespParser();
			if (rp.parse(this, result)) {//生成订单成功，获取签名信息
				orderNo = rp.getOrderNo();
				// With payType "0" when the reply arrives, no signature is requested.
				if (payType.equals("1")) {//支付宝
					getAliPaySignature(orderNo);
				} else if (payType.equals("2")){//微信
					getWxPaySignature(orderNo);
				}
			}
		}
	}

	/**
	 * Static and holding only a weak reference, so a queued result message doesn't keep a closed
	 * activity alive. If the activity is gone, the message is dropped.
	 */
	private static class MyHandler extends Handler {
		private WeakReference<RechargeActivity> mActRef;
		public MyHandler(RechargeActivity act) {
			mActRef = new WeakReference<RechargeActivity>(act);
		}
		@Override
		public void handleMessage(Message msg) {
			final RechargeActivity act = mActRef.get();
			if (act == null) {
				return;
			}
			switch (msg.what) {
				case MSG_ALIPAY_RESULT: {
					// Cleared first so that finish, reached through paySuccess from the dialog, is
					// no longer blocked.
					act.mPaying = false;
					PayResult payResult = new PayResult((String) msg.obj);
					Log.d("payResult==",payResult+"");
					String resultInfo = payResult.getResult();// 同步返回需要验证的信息
					Log.i("Pay", "Pay:" + resultInfo);
					String resultStatus = payResult.getResultStatus();

					// Only the exact status "9000" takes the success branch. Every other status,
					// including null or empty, shows the failure dialog.
					if (TextUtils.equals(resultStatus, "9000")) {
						AlertDialog.Builder builder = new AlertDialog.Builder(act);
						builder.setCancelable(false);
						builder.setTitle(R.string.title_dlg_pay_success)
								.setMessage(R.string.title_dlg_pay_success)
								.setPositiveButton(R.string.button_ok, new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialogInterface, int i) {
										act.paySuccess();
									}
								})
								.show();
					} else {
						AlertDialog.Builder builder = new AlertDialog.Builder(act);
						builder.setCancelable(false);
						// The failure dialog's button only closes it, so the user stays on this
						// screen and can submit again.
						builder.setTitle(R.string.title_dlg_pay_fail)
								.setMessage(R.string.title_dlg_pay_fail)
								.setPositiveButton(R.string.button_ok, null)
								.show();
					}
					break;
				}
			}
		}
	}
}
