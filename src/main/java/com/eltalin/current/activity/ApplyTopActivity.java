/*
 * Lets the user buy a pinned placement for the skill named by the "skill_id" intent extra. A
 * package list fills the grid; the user picks one package and a pay method, and submit sends a
 * create-sticky request. The reply's order number then leads to an Alipay signature fetch and a
 * PayTask run on a worker thread, to a WeChat signature fetch and a PayReq sent through IWXAPI,
 * or, for pay type "3", straight to paySuccess. onResponseWork routes replies by request type, and
 * mPaying stops finish while an Alipay payment runs.
 */
package com.eltalin.current.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.base.httplibrary.service.BaseRequest;
import com.base.myandroidlibrary.activity.BaseActivity;
import com.base.myandroidlibrary.adapter.MyGridView;
import com.base.myandroidlibrary.util.ToastUtil;
import com.eltalin.current.GlobalData;
import com.eltalin.current.R;
import com.eltalin.current.adapter.TopAdapter;
import com.eltalin.current.metadata.Area;
import com.eltalin.current.metadata.PayResult;
import com.eltalin.current.net.requestData.CreateStickyRequestData;
import com.eltalin.current.net.requestData.GetAliPaySignatureRequestData;
import com.eltalin.current.net.requestData.StickyListRequestData;
import com.eltalin.current.net.requestParser.AliPayRespParser;
import com.eltalin.current.net.requestParser.PayRespParser;
import com.eltalin.current.net.requestParser.StickyListRespParser;
import com.eltalin.current.net.requestUrl.CreateStickyRequestHttp;
import com.eltalin.current.net.requestUrl.GetAliPaySignatureRequestHttp;
import com.eltalin.current.net.requestUrl.GetWxPaySignatureRequestHttp;
import com.eltalin.current.net.requestUrl.StickyListRequestHttp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 申请置顶
 */

public class ApplyTopActivity extends BaseActivity {
	
	/**
	 * Request-type tags that let onResponseWork tell replies apart; the signature requests set
	 * neither, so their replies fall to its last branch.
	 */
	private static final int REQUEST_DAYS = 1;
	private static final int REQUEST_TOP = 2;
	private MyGridView gv;
	/**
	 * Pay method code: "1" for cb_aipay, "2" for cb_wx, "3" for cb_money, "0" when none is
	 * checked; onInitLayout starts it at "2" to match cb_wx being checked by default.
	 */
	private String payType;
	private TopAdapter mTopAdapter;
	private ArrayList<Area> mList;
	private String sticky_id;
	private TextView tv_allprice;
	private TextView tv_do;
	private String skill_id;
	private CheckBox cb_aipay;
	private CheckBox cb_wx;
	private CheckBox cb_money;
	/**
	 * Static, so it lives beyond any one activity instance; each onInitLayout replaces it with a
	 * new API object for GlobalData.WX_APPID.
	 */
	private static IWXAPI api;
	private String orderNo;
	
	/**
	 * 支付状态处理
	 */
	private static final int MSG_ALIPAY_RESULT = 1;
	/**
	 * True from the start of an Alipay payment thread until its result reaches the handler; while
	 * it is set, finish does nothing.
	 */
	private boolean mPaying;
	private MyHandler mHandler;
	/**
	 * Holds the activity only through a WeakReference, so a pending message does not keep a closed
	 * activity in memory; it is created in onInitLayout, so handleMessage runs on that thread and
	 * can show dialogs.
	 */
	private static class MyHandler extends Handler {
		private WeakReference<ApplyTopActivity> mActRef;
		public MyHandler(ApplyTopActivity act) {
			mActRef = new WeakReference<ApplyTopActivity>(act);
		}
		@Override
		public void handleMessage(Message msg) {
			ApplyTopActivity act = mActRef.get();
			switch (msg.what) {
			case MSG_ALIPAY_RESULT:
				// Cleared first so that paySuccess, reached from the success dialog, is allowed to
				// finish.
				act.mPaying = false;
				
				PayResult payResult = new PayResult((String) msg.obj);
				Log.d("payResult==", "" + payResult);
				
				String resultInfo = payResult.getResult(); 
				Log.i("Pay", "Pay:" + resultInfo);
				String resultStatus = payResult.getResultStatus();
				// Status "9000" shows the success dialog, whose OK button calls paySuccess; any
				// other status shows the failure dialog and leaves the screen open. Neither dialog
				// can be cancelled, so OK is the only way out.
				if (TextUtils.equals(resultStatus, "9000")) {
					AlertDialog.Builder builder = new AlertDialog.Builder(act);
					builder.setCancelable(false);
					builder.setTitle(R.string.title_dlg_pay_success)
							.setMessage(R.string.title_dlg_pay_success)
							.setPositiveButton(R.string.button_ok, new DialogInterface.OnClickListener() {
								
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
			default:
				break;
			}
		}
	}
	
	/**
	 * Reports RESULT_OK to the caller and closes, but has no effect while mPaying is set, because
	 * finish is overridden below.
	 */
	public void paySuccess(){
		setResult(RESULT_OK, null);
		finish();
	}
	
	@Override
	public void finish() {
		if (!mPaying) {
			super.finish();
		}
	}

	@Override
	protected void onInitLayout() {
		api = WXAPIFactory.createWXAPI(this, GlobalData.WX_APPID);
		mHandler = new MyHandler(this);
		payType = "2";
		setContentView(R.layout.activity_apply_top);
		cb_aipay = (CheckBox)findViewById(R.id.cb_aipay);
		cb_wx = (CheckBox)findViewById(R.id.cb_wx);
		cb_money = (CheckBox)findViewById(R.id.cb_money);
		cb_wx.setChecked(true);
		cb_aipay.setChecked(false);
		cb_money.setChecked(false);
		skill_id = getIntent().getStringExtra("skill_id");
		
		tv_do = (TextView)findViewById(R.id.tv_do);
		tv_allprice = (TextView)findViewById(R.id.tv_allprice);
		// Submit needs one package with type 2 (selected) and a pay type other than "0"; only then
		// is the create-sticky request sent.
		tv_do.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				boolean flag = false;
				for(int i = 0; i < mList.size(); i++){
					if(mList.get(i).getType() == 2){
						flag = true;
					}
				}
				if(!flag){
					ToastUtil.shortShow(ApplyTopActivity.this, "请先选择套餐！");
				}else {
					if(payType.equals("0")){
						ToastUtil.shortShow(ApplyTopActivity.this, "请选择支付方式！");
					}else {
						createStickyRequest();
					}
				}
				
			}
		});
		gv = (MyGridView)findViewById(R.id.gview);
		// Clearing the other boxes fires their listeners with false, which uncheck this box too
		// and set payType to "0". The assignment and setChecked(true) here run after those nested
		// calls, so in the end only the tapped box is checked and payType holds its code.
		// Unchecking the one checked box leaves none checked and payType "0".
		cb_aipay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				cb_wx.setChecked(false);
				cb_money.setChecked(false);
				if(isChecked){
					payType = "1";
					cb_aipay.setChecked(true);
				}else {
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
				if(isChecked){
					payType = "2";
					cb_wx.setChecked(true);
				}else {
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
				if(isChecked){
					payType = "3";
					cb_money.setChecked(true);
				}else {
					cb_money.setChecked(false);
					payType = "0";
				}
			}
		});
		
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Every item is reset to type 1 first, so the check below always sees 1 and the
				// tapped item becomes the only selected one. Example: tapping position 1 of three
				// items leaves types 1, 2, 1, and sticky_id and the total price come from that
				// item.
				for(int i = 0; i < mList.size(); i++){
					mList.get(i).setType(1);
				}
				if(mList.get(position).getType() == 1){
					mList.get(position).setType(2);
				}else {
					mList.get(position).setType(1);
				}
				mTopAdapter = new TopAdapter(ApplyTopActivity.this, mList);
				gv.setAdapter(mTopAdapter);
				
				sticky_id = mList.get(position).getId();
				tv_allprice.setText("总计金额：" + mList.get(position).getPrice() + "元");
			}
			
		});
	}
	
	@Override
	protected void onInitWork(Bundle savedInstanceState) {
		super.onInitWork(savedInstanceState);
		stickyListRequest();
	}
	
	public void stickyListRequest() {
		StickyListRequestData rd = new StickyListRequestData();
		rd.setRequestType(REQUEST_DAYS);
		new StickyListRequestHttp(rd, this);
		httpRequestStart(rd);
	}
	
	/**
	 * Sends the skill, the chosen package id and the pay type; the REQUEST_TOP reply carries the
	 * order number.
	 */
	public void createStickyRequest() {
		CreateStickyRequestData rd = new CreateStickyRequestData();
		rd.setSkill_id(skill_id);
		rd.setSticky_id(sticky_id);
		rd.setPay_type(payType);
		rd.setRequestType(REQUEST_TOP);
		new CreateStickyRequestHttp(rd, this);
		httpRequestStart(rd);
	}
	
	/**
	 * Asks the server for payment parameters for orderNo with order type "4"; with no request type
	 * set, the reply goes to the last branch of onResponseWork.
	 */
	public void getAliPaySignature(String orderNo) {
		GetAliPaySignatureRequestData rd = new GetAliPaySignatureRequestData();
		rd.setOrder_no(orderNo);
		rd.setOrder_type("4");
		new GetAliPaySignatureRequestHttp(rd, this);
		
		httpRequestStart(rd);
	}
	
	/**
	 * Same request data as the Alipay variant, sent through the WeChat request URL; the last
	 * branch of onResponseWork reads its reply as JSON.
	 */
	public void getWxPaySignature(String orderNo) {
		GetAliPaySignatureRequestData rd = new GetAliPaySignatureRequestData();
		rd.setOrder_no(orderNo);
		rd.setOrder_type("4");
		new GetWxPaySignatureRequestHttp(rd, this);
		
		httpRequestStart(rd);
	}
	
	@Override
	protected void onResponseWork(BaseRequest request, String result) {
		super.onResponseWork(request, result);
		
		if(request.getRequestType() == REQUEST_DAYS){
			//天数列表
			
			StickyListRespParser rp = new StickyListRespParser();
			
			if(rp.parse(this, result)){
				mList = new ArrayList<Area>();
				mList = rp.getList();
				
				// Every package starts as type 1, unselected, so submit is refused until one is
				// tapped.
				for(int i = 0; i < mList.size(); i++){
					mList.get(i).setType(1);
				}
				
				mTopAdapter = new TopAdapter(this, mList);
				gv.setAdapter(mTopAdapter);
			}
		}else if (request.getRequestType() == REQUEST_TOP) {
			
			PayRespParser rp = new PayRespParser();
			
			if(rp.parse(this, result)){
				orderNo = rp.getOrderNo();
				// "1" and "2" fetch a signature for the order; "3" calls paySuccess at once, which
				// finishes because mPaying is false.
				if(payType.equals("1")){
					getAliPaySignature(orderNo);
				}else if (payType.equals("2")) {
					getWxPaySignature(orderNo);
				}else if (payType.equals("3")) {
					paySuccess();
				}
			}
		}else {
			AliPayRespParser rp = new AliPayRespParser();
			
			if(rp.parse(this, result)){
				
				// payType is read again when the signature arrives, so it is the current pay box
				// that picks the branch.
				if(payType.equals("1")){
					Runnable payRunnable = new Runnable() {

						@Override
						public void run() {
							// PayTask.pay blocks until the payment ends, so it runs on its own
							// thread and passes the result string to mHandler.
							PayTask alipay = new PayTask(ApplyTopActivity.this);
							String result = alipay.pay(rp.getAliPaySignature());

							Message msg = new Message();
							msg.what = MSG_ALIPAY_RESULT;
							msg.obj = result;
							mHandler.sendMessage(msg);
						}
					};
					Thread payThread = new Thread(payRunnable);
					// Set before the thread starts so that finish stays blocked for the whole
					// payment.
					mPaying = true;
					payThread.start();
				}else if(payType.equals("2")){
					try {
						Log.e("get server pay params:", rp.getAliPaySignature());
						// For WeChat the signature field holds a JSON object whose keys are copied
						// into a PayReq; a missing key or malformed JSON throws and is only
						// logged.
						JSONObject json = new JSONObject(rp.getAliPaySignature());
						if(null != json){
							PayReq req = new PayReq();
							req.appId			= json.getString("appid");//微信开放平台上申请的APPID
							req.partnerId		= json.getString("partnerid");//微信支付分配的商户号
							req.prepayId		= json.getString("prepayid");//预支付订单号
							req.nonceStr		= json.getString("noncestr");//随机字符串
							req.timeStamp		= json.getString("timestamp");//时间戳
							req.packageValue	= json.getString("package");
							req.sign			= json.getString("sign");//签名
							req.extData			= "app data";
							api.registerApp(GlobalData.WX_APPID);
							// sendReq only reports whether the request was handed to WeChat; no
							// payment outcome is handled in this activity.
							boolean flag = api.sendReq(req);
							if(flag){
								Log.d("PAY_SUCCES","正常调起支付");
							}
						}else{
							Log.d("PAY_GET", "返回错误"+json.getString("msg"));
						}
					} catch(Exception e) {
						Log.e("PAY_GET", "异常："+e.getMessage());
					}
				}
			}
		}
	}

}
