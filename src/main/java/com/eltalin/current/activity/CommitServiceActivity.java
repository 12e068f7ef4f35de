/*
 * Shows one platform service fetched by the id passed in the intent, lets the user pick Alipay,
 * WeChat Pay or balance, then creates an order and pays for it. Control runs as a chain of
 * requests whose replies all land in onResponseWork, which tells them apart by request type. The
 * detail reply fills the views and stores services_id. The order reply stores order_no and picks
 * the next step by payType. The signature reply starts the chosen payment SDK. Alipay runs on a
 * worker thread and reports back through MyHandler, and mPaying blocks finish() while that call is
 * outstanding.
 */
package com.eltalin.current.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.base.httplibrary.service.BaseRequest;
import com.base.myandroidlibrary.activity.BaseActivity;
import com.base.myandroidlibrary.util.ToastUtil;
import com.bumptech.glide.Glide;
import com.eltalin.current.GlobalData;
import com.eltalin.current.R;
import com.eltalin.current.metadata.PayResult;
import com.eltalin.current.net.requestData.CreatePlatformServicesOrderRequestData;
import com.eltalin.current.net.requestData.GetAliPaySignatureRequestData;
import com.eltalin.current.net.requestData.PlatformServicesViewRequestData;
import com.eltalin.current.net.requestParser.AliPayRespParser;
import com.eltalin.current.net.requestParser.CreatePlatformServicesOrderRespParser;
import com.eltalin.current.net.requestParser.PlatformServicesViewRespParser;
import com.eltalin.current.net.requestUrl.CreatePlatformServicesOrderRequestHttp;
import com.eltalin.current.net.requestUrl.GetAliPaySignatureRequestHttp;
import com.eltalin.current.net.requestUrl.GetWxPaySignatureRequestHttp;
import com.eltalin.current.net.requestUrl.PlatformServicesViewRequestHttp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * 描述：提交服务申请界面
 */
public class CommitServiceActivity extends BaseActivity {
	/**
	 * Message code MyHandler reacts to; any other what value is ignored.
	 */
	private static final int MSG_ALIPAY_RESULT = 1;
	private TextView des, tv_allprice;
	/**
	 * Static, so it is replaced each time onInitLayout runs and is shared by every instance of
	 * this screen.
	 */
	private static IWXAPI api;
	private ImageView iv;
	private RelativeLayout rl_submit;
	private String mServiceId;
	private CheckBox cb_aipay, cb_wx, cb_money;
	/**
	 * Also takes "0" when the user unchecks the selected box, and the submit button rejects that
	 * value with a toast.
	 */
	private String payType;// 1,支付宝，2微信，3余额
	private String services_pic, services_id, order_no;
	/**
	 * True from just before the Alipay thread starts until MyHandler receives its result; finish()
	 * does nothing meanwhile.
	 */
	private boolean mPaying;
	/**
	 * Request type codes used to route replies in onResponseWork; REQUEST_GET_SIGN covers both the
	 * Alipay and the WeChat signature requests, so payType decides how that reply is read.
	 */
	private static final int REQUEST_PLATSERVICE = 1;
	private static final int REQUEST_CREATESERVICE = 2;
	private static final int REQUEST_GET_SIGN = 4;
	private MyHandler mHandler;

	@Override
	public void finish() {
		// Ignores close requests while an Alipay call is in flight, so the activity stays alive to
		// receive the result and show its dialog.
		if (!mPaying) {
			super.finish();
		}
	}

	/**
	 * Called when the success dialog is confirmed and directly after a balance order is created;
	 * it goes through the overridden finish(), so it only closes the screen when no Alipay call is
	 * pending.
	 */
	public void paySuccess() {
		finish();
	}

	/**
	 * Carries the Alipay result from the worker thread to the thread the handler was created on in
	 * onInitLayout. It holds the activity only weakly, so a queued message does not keep it in
	 * memory.
	 */
	private static class MyHandler extends Handler {
		private WeakReference<CommitServiceActivity> mActRef;

		public MyHandler(CommitServiceActivity act) {
			mActRef = new WeakReference<CommitServiceActivity>(act);
		}

		@Override
		public void handleMessage(Message msg) {
			final CommitServiceActivity act = mActRef.get();
			switch (msg.what) {
			case MSG_ALIPAY_RESULT:
				act.mPaying = false;
				PayResult payResult = new PayResult((String) msg.obj);
				Log.d("payResult==", "" + payResult);
				// 判断resultStatus 为“9000”
				String resultInfo = payResult.getResult();// 同步返回需要验证的信息
				Log.i("Pay", "Pay:" + resultInfo);
				String resultStatus = payResult.getResultStatus();
				// Only the status string "9000" counts as success; every other status gets the
				// failure dialog, whose OK button just dismisses it.
				if (TextUtils.equals(resultStatus, "9000")) {
					AlertDialog.Builder builder = new AlertDialog.Builder(act);
					// Not cancelable, so the user has to press OK, and that button is what closes
					// the activity through paySuccess().
					builder.setCancelable(false);
					builder.setTitle(R.string.title_dlg_pay_success)
							.setMessage(R.string.title_dlg_pay_success)
							.setPositiveButton(R.string.button_ok,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									act.paySuccess();
								}
							}).show();
				} else {
					AlertDialog.Builder builder = new AlertDialog.Builder(act);
					builder.setCancelable(false);
					builder.setTitle(R.string.title_dlg_pay_fail)
							.setMessage(R.string.title_dlg_pay_fail)
							.setPositiveButton(R.string.button_ok, null).show();
				}
				break;
			}
		}
	}

	@Override
	protected void onInitWork(Bundle savedInstanceState) {
		super.onInitWork(savedInstanceState);
		// mServiceId is only assigned at the end of onInitLayout, so this request carries the
		// intent's "id" extra only when onInitLayout has already run.
		platformServicesViewRequest(mServiceId);
	}

	@Override
	protected void onInitLayout() {
		api = WXAPIFactory.createWXAPI(this, GlobalData.WX_APPID);
		mHandler = new MyHandler(this);
		setContentView(R.layout.activity_commit_service);
		des = (TextView) findViewById(R.id.des);
		tv_allprice = (TextView) findViewById(R.id.tv_allprice);
		// WeChat Pay is the default: payType and the checked box are set to agree here, before any
		// listener is attached, so these setChecked calls trigger no callbacks.
		payType = "2";
		cb_aipay = (CheckBox) findViewById(R.id.cb_aipay);
		cb_wx = (CheckBox) findViewById(R.id.cb_wx);
		cb_money = (CheckBox) findViewById(R.id.cb_money);
		cb_wx.setChecked(true);
		cb_aipay.setChecked(false);
		cb_money.setChecked(false);
		// The three listeners make the boxes act as a radio group. Clearing another box fires that
		// box's listener, because setChecked calls back on a real change, and that nested call may
		// briefly uncheck this box and set payType to "0". This listener assigns payType and
		// re-checks its own box after clearing the others, so its values are written last.
		// Example: tapping Alipay while WeChat is checked ends with only Alipay checked and
		// payType "1".
		cb_aipay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				cb_wx.setChecked(false);
				cb_money.setChecked(false);
				if (isChecked) {
					payType = "1";
					cb_aipay.setChecked(true);
				} else {
					cb_aipay.setChecked(false);
					payType = "0";
				}
			}
		});
		cb_wx.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				cb_aipay.setChecked(false);
				cb_money.setChecked(false);
				if (isChecked) {
					payType = "2";
					cb_wx.setChecked(true);
				} else {
					cb_wx.setChecked(false);
					payType = "0";
				}
			}
		});
		cb_money.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				cb_aipay.setChecked(false);
				cb_wx.setChecked(false);
				if (isChecked) {
					payType = "3";
					cb_money.setChecked(true);
				} else {
					cb_money.setChecked(false);
					payType = "0";
				}
			}
		});

		iv = (ImageView) findViewById(R.id.iv);
		rl_submit = (RelativeLayout) findViewById(R.id.rl_submit);
		rl_submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// payType "0" means the selected box was unchecked and no method is chosen.
				if (payType.equals("0")) {
					ToastUtil.shortShow(CommitServiceActivity.this, "请选择支付方式！");
				} else {
					createPlatformServicesOrderRequest();
				}
			}
		});
		mServiceId = getIntent().getStringExtra("id");
	}

	public void platformServicesViewRequest(String id) {
		PlatformServicesViewRequestData rd = new PlatformServicesViewRequestData();
		rd.setServices_id(id);
		rd.setRequestType(REQUEST_PLATSERVICE);
		new PlatformServicesViewRequestHttp(rd, this);
		httpRequestStart(rd);
	}

	public void createPlatformServicesOrderRequest() {
		CreatePlatformServicesOrderRequestData rd = new CreatePlatformServicesOrderRequestData();
		rd.setDevice_id("2");
		// services_id comes from the detail reply, so it stays null if submit is pressed before
		// that reply is parsed.
		rd.setServices_id(services_id);
		rd.setToken(GlobalData.sSysConfig.getToken());
		rd.setProblem_list("");
		// The chosen method is sent with the order, and payType is read again when the order reply
		// arrives to pick the payment path.
		rd.setPay_type(payType);
		rd.setRequestType(REQUEST_CREATESERVICE);
		new CreatePlatformServicesOrderRequestHttp(rd, this);
		httpRequestStart(rd);
	}

	@Override
	protected void onResponseWork(final BaseRequest request, String result) {
		super.onResponseWork(request, result);
		if (request.getRequestType() == REQUEST_PLATSERVICE) {
			PlatformServicesViewRespParser rp = new PlatformServicesViewRespParser();
			// On a failed parse nothing is shown and services_id stays unset.
			if (rp.parse(this, result)) {
				services_id = rp.getServices_id();
				services_pic = rp.getServices_pic();
				Glide.with(this).load(services_pic).into(iv);
				des.setText(Html.fromHtml(rp.getServices_content()));
				tv_allprice.setText("总价：" + rp.getServices_price() + "元");
			}
		} else if (request.getRequestType() == REQUEST_CREATESERVICE) {
			CreatePlatformServicesOrderRespParser rp = new CreatePlatformServicesOrderRespParser();
			if (rp.parse(this, result)) {
				order_no = rp.getOrder_no();
				// Alipay and WeChat first need a server signature for order_no; balance payment
				// needs no further step and closes the screen at once.
				if (payType.equals("1")) {
					getAliPaySignature(order_no);
				} else if (payType.equals("2")) {
					getWxPaySignature(order_no);
				} else if (payType.equals("3")) {
					paySuccess();
				}

			}
		} else {
			// The only remaining type is REQUEST_GET_SIGN. The same parser serves both methods:
			// getAliPaySignature() holds either the Alipay order string or a JSON object of WeChat
			// parameters, depending on which request was sent.
			final AliPayRespParser rp = new AliPayRespParser();
			if (rp.parse(this, result)) {
				if (payType.equals("1")) {
					// PayTask.pay blocks until the Alipay flow ends, so it runs on its own thread,
					// and the returned status string is posted to mHandler for the UI work.
					Runnable payRunnable = new Runnable() {
						@Override
						public void run() {
							// 构造PayTask 对象
							PayTask alipay = new PayTask(CommitServiceActivity.this);
							String result = alipay.pay(rp.getAliPaySignature());
							// 构造Message 对象
							Message msg = new Message();
							msg.what = MSG_ALIPAY_RESULT;
							msg.obj = result;
							// 发送消息
							mHandler.sendMessage(msg);
						}
					};

					Thread payThread = new Thread(payRunnable);
					// Set before start() so finish() is already blocked when the payment UI
					// appears.
					mPaying = true;
					payThread.start();
				} else if (payType.equals("2")) {
					try {
						Log.e("get server pay params:", rp.getAliPaySignature());
						// The signature is parsed as JSON holding the fields PayReq needs; a
						// missing key or malformed text throws, and the exception is only logged
						// below.
						JSONObject json = new JSONObject(rp.getAliPaySignature());
						if (null != json) {
							PayReq req = new PayReq();
							req.appId = json.getString("appid");
							req.partnerId = json.getString("partnerid");
							req.prepayId = json.getString("prepayid");
							req.nonceStr = json.getString("noncestr");
							req.timeStamp = json.getString("timestamp");
							req.packageValue = json.getString("package");
							req.sign = json.getString("sign");
							req.extData = "app data"; // optional
							// 在支付之前，如果应用没有注册到微信，应该先调用IWXMsg.registerApp将应用注册到微信
							api.registerApp(GlobalData.WX_APPID);
							// sendReq only reports whether the request was handed to WeChat; this
							// class does not handle the payment outcome.
							boolean flag = api.sendReq(req);
							if (flag) {
								Log.d("PAY_SUCCES", "正常调起支付");
							}
						} else {
							Log.d("PAY_GET", "返回错误" + json.getString("msg"));
						}
					} catch (Exception e) {
						Log.e("PAY_GET", "异常：" + e.getMessage());
					}
				}
			}
		}
	}

	/**
	 * Both signature requests use the same request data and type code and differ only in the HTTP
	 * class, so onResponseWork relies on payType, not the request, to tell the replies apart.
	 */
	public void getAliPaySignature(String orderNo) {
		GetAliPaySignatureRequestData rd = new GetAliPaySignatureRequestData();
		rd.setOrder_no(orderNo);
		rd.setOrder_type("1");
		rd.setRequestType(REQUEST_GET_SIGN);
		new GetAliPaySignatureRequestHttp(rd, this);
		httpRequestStart(rd);
	}

	public void getWxPaySignature(String orderNo) {
		GetAliPaySignatureRequestData rd = new GetAliPaySignatureRequestData();
		rd.setOrder_no(orderNo);
		rd.setOrder_type("1");
		rd.setRequestType(REQUEST_GET_SIGN);
		new GetWxPaySignatureRequestHttp(rd, this);
		httpRequestStart(rd);
	}
}
