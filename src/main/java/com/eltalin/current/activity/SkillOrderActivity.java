/*
 * Shows the user's service orders under three tabs: all, in progress and waiting for payment. The
 * in-progress tab has a second toggle between two order types, and every tab or toggle change
 * reloads the list from the server with a status and type code. Row buttons come back from the
 * adapter as position callbacks: rate opens PjActivity, refund posts a refund, pay fetches a
 * payment signature for the order's pay type, and chat checks whether chatting is allowed before
 * opening ChatNewActivity. All replies go through onResponseWork, which dispatches on the request
 * type. An Alipay payment runs on a worker thread and reports back through MyHandler.
 */
package com.eltalin.current.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.service.RespParser;
import com.base.myandroidlibrary.activity.BaseActivity;
import com.base.myandroidlibrary.util.ToastUtil;
import com.eltalin.current.GlobalData;
import com.eltalin.current.R;
import com.eltalin.current.adapter.SkillOrderListAdapter;
import com.eltalin.current.metadata.PayResult;
import com.eltalin.current.metadata.SkillOrderInfo;
import com.eltalin.current.net.requestData.CreateRefundRequestData;
import com.eltalin.current.net.requestData.GetAliPaySignatureRequestData;
import com.eltalin.current.net.requestData.GetListeningIMroleRequestData;
import com.eltalin.current.net.requestData.UserOrderRequestData;
import com.eltalin.current.net.requestParser.AliPayRespParser;
import com.eltalin.current.net.requestParser.GetListeningIMroleRespParser;
import com.eltalin.current.net.requestParser.UserOrderRespParser;
import com.eltalin.current.net.requestUrl.CreateRefundRequestHttp;
import com.eltalin.current.net.requestUrl.GetAliPaySignatureRequestHttp;
import com.eltalin.current.net.requestUrl.GetListeningIMroleRequestHttp;
import com.eltalin.current.net.requestUrl.GetWxPaySignatureRequestHttp;
import com.eltalin.current.net.requestUrl.GserOrderRequestHttp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONObject;

public class SkillOrderActivity extends BaseActivity {
	/**
	 * The Message.what value passed from the payment thread to MyHandler. It is only compared
	 * inside the handler, so it sharing the value 1 with REQUEST_ORDER_LIST causes no clash.
	 */
	private static final int MSG_ALIPAY_RESULT = 1;

	//服务列表（订单）页面
	private TextView tv_all,tv_doing,tv_cancel,tv_order_other,tv_ordered;
	private LinearLayout rl_second_menu;
	private ListView mListView;
	/**
	 * REQUEST_ORDER_LIST, REQUEST_TK and REQUEST_LISTEN_MORE are the request-type codes that
	 * onResponseWork dispatches on.
	 */
	private static final int REQUEST_ORDER_LIST = 1;
	private static final int REQUEST_TK = 2;

	private static final int REQUEST_LISTEN_MORE = 13;
	private static final int TAB_FLAG_ALL = 0;
	private static final int TAB_FLAG_FINISH = 1;
	public static final int TAB_FLAG_DOING = 2;
	private static final int TAB_WAIT_PAY = 3;

	/**
	 * The tab now shown. paySuccess reuses it to reload the same tab after a payment.
	 */
	private int mTabFlag;
	private SkillOrderListAdapter mSkillOrderListAdapter;
	/**
	 * The rows on screen. Every row callback indexes this list by adapter position, so it must be
	 * the same list that was handed to the current adapter.
	 */
	private ArrayList<SkillOrderInfo> mSkillOrderList=new ArrayList<SkillOrderInfo>();
    private MyHandler mHandler;
	/**
	 * True from the start of the Alipay thread until its result reaches MyHandler. While it is
	 * set, finish() does nothing.
	 */
	private boolean mPaying;
	//微信支付
	private static IWXAPI api;//IWXAPI 是第三方app和微信通信的openapi接口

	private ArrayList<SkillOrderInfo> list1 = new ArrayList<>();
	private ArrayList<SkillOrderInfo> list2 = new ArrayList<>();
	/**
	 * Set when pay is tapped and read again when the signature reply arrives, to choose Alipay or
	 * WeChat handling.
	 */
	private String payType;
	/**
	 * The id, name and avatar are captured on a chat tap and used only when the chat-permission
	 * reply comes back.
	 */
	private String id;
	private String name;
	private String avator;

	//点击评价
	private SkillOrderListAdapter.PjControl pjControl = new SkillOrderListAdapter.PjControl() {
		@Override
		public void getPosition(int position) {
			Intent intent = new Intent(SkillOrderActivity.this,PjActivity.class);
			// The rating screen gets only the order number.
			intent.putExtra("no",mSkillOrderList.get(position).getOrderNo());
			startActivity(intent);
		}
	};

	//点击退款
	private SkillOrderListAdapter.TkControl tkControl = new SkillOrderListAdapter.TkControl() {
		@Override
		public void getPosition(int position) {
			// The refund request carries the order number and the order's full listed price.
			createRefundRequest(mSkillOrderList.get(position).getOrderNo(),
					mSkillOrderList.get(position).getPrice());
		}
	};

	//点击支付
	private SkillOrderListAdapter.PayControl payControl = new SkillOrderListAdapter.PayControl() {
		@Override
		public void getPosition(int position) {
			// The order's own pay type picks the signature endpoint. Any value other than these
			// two strings does nothing.
			payType = mSkillOrderList.get(position).getPayType();
			if(payType.equals("支付宝")){
				getAliPaySignature(mSkillOrderList.get(position).getOrderNo());
			}else if(payType.equals("微信")){
				getWxPaySignature(mSkillOrderList.get(position).getOrderNo());
			}
		}
	};

	//点击聊天
	private SkillOrderListAdapter.ChatControl chatControl = new SkillOrderListAdapter.ChatControl() {
		@Override
		public void getPosition(int position) {
			// The contact is saved before the request because the reply handler has no row
			// position to look it up again.
			id =  mSkillOrderList.get(position).getUserInfo().getId();
			name = mSkillOrderList.get(position).getUserInfo().getName();
			avator = mSkillOrderList.get(position).getUserInfo().getAvatar();
			getListeningIMrole(GlobalData.sUserId,id);
		}
	};


	@Override
	protected void onInitWork(Bundle savedInstanceState) {
		super.onInitWork(savedInstanceState);

		tv_all = (TextView)findViewById(R.id.tv_all);
		// Each tab click stores the flag first, since paySuccess later reloads from mTabFlag.
		tv_all.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mTabFlag = TAB_FLAG_ALL;
				setTabBarItemUI(mTabFlag);
			}
		});
		tv_doing = (TextView)findViewById(R.id.tv_doing);
		tv_doing.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mTabFlag = TAB_FLAG_DOING;
				setTabBarItemUI(mTabFlag);
			}
		});
		tv_cancel = (TextView)findViewById(R.id.tv_cancel);
		tv_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mTabFlag = TAB_WAIT_PAY;
				setTabBarItemUI(mTabFlag);
			}
		});
		mListView = (ListView)findViewById(R.id.lv);
		rl_second_menu = (LinearLayout)findViewById(R.id.rl_second_menu);
		tv_order_other = (TextView)findViewById(R.id.tv_order_other);
		tv_ordered = (TextView)findViewById(R.id.tv_ordered);

		tv_order_other.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Within the in-progress status "2", this toggle asks for order type "1" and the
				// other asks for "2". Both also swap the highlight between the two buttons.
				tv_order_other.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_red_circle2));
				tv_ordered.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_gray_circle2));
				tv_order_other.setTextColor(getResources().getColor(R.color.app_color_red));
				tv_ordered.setTextColor(getResources().getColor(R.color.text_color_1));
				getServicesOrderRequest("2","1");
			}
		});
		tv_ordered.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tv_order_other.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_gray_circle2));
				tv_ordered.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_red_circle2));
				tv_order_other.setTextColor(getResources().getColor(R.color.text_color_1));
				tv_ordered.setTextColor(getResources().getColor(R.color.app_color_red));
				getServicesOrderRequest("2","2");
			}
		});

		// 设置订单初始TAB状态
		mTabFlag = TAB_FLAG_ALL;
		// Selecting the "all" tab also starts the first list request.
		setTabBarItemUI(mTabFlag);
	}

	@Override
	protected void onInitLayout() {
		// The WeChat API object is created here and registered again just before each WeChat
		// payment.
		api= WXAPIFactory.createWXAPI(this, GlobalData.WX_APPID);//初始化微信支付，本App的appid需要在微信开放平台上注册，在启动支付前需要执行这个注册
		setContentView(R.layout.activity_skill_order);
		// MyHandler holds the activity only weakly, so a pending payment message does not keep a
		// finished screen alive.
		mHandler=new MyHandler(this);
	}

	/**
	 * Example: TAB_FLAG_DOING shows the second menu, highlights the "other" toggle and requests
	 * status "2" with type "1". TAB_FLAG_ALL and TAB_WAIT_PAY hide that menu and send an empty
	 * type with status "0" or "1". Any other flag changes nothing.
	 */
	private void setTabBarItemUI(int flag) {
		int colorRed = getResources().getColor(R.color.app_color_red);
		int colorBlack = getResources().getColor(R.color.text_color_1);

		if (flag == TAB_FLAG_ALL) {
			tv_all.setTextColor(colorRed);
			tv_doing.setTextColor(colorBlack);
			tv_cancel.setTextColor(colorBlack);
			rl_second_menu.setVisibility(View.GONE);
			getServicesOrderRequest("0", "");
		} else if (flag == TAB_FLAG_DOING) {
			tv_order_other.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_red_circle2));
			tv_ordered.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_gray_circle2));
			tv_order_other.setTextColor(getResources().getColor(R.color.app_color_red));
			tv_ordered.setTextColor(getResources().getColor(R.color.text_color_1));
			tv_all.setTextColor(colorBlack);
			tv_doing.setTextColor(colorRed);
			tv_cancel.setTextColor(colorBlack);
			rl_second_menu.setVisibility(View.VISIBLE);
			getServicesOrderRequest("2","1");
		} else if (flag == TAB_WAIT_PAY) {
			tv_all.setTextColor(colorBlack);
			tv_doing.setTextColor(colorBlack);
			tv_cancel.setTextColor(colorRed);
			rl_second_menu.setVisibility(View.GONE);
			getServicesOrderRequest("1", "");
		}
	}

	public void getServicesOrderRequest(String status, String ctype) {
		UserOrderRequestData rd = new UserOrderRequestData();
		// The status and type codes come straight from the tab selection above.
		rd.setOrder_status(status);
		rd.setOrderType(ctype);
		rd.setRequestType(REQUEST_ORDER_LIST);
		new GserOrderRequestHttp(rd, this);
		httpRequestStart(rd);
	}

	public void getListeningIMrole(String did, String pid) {
		GetListeningIMroleRequestData rd = new GetListeningIMroleRequestData();
		// The current user is sent as the demand side and the chosen order's user as the provider.
		rd.setDemand_uid(did);
		rd.setProvider_uid(pid);
		rd.setRequestType(REQUEST_LISTEN_MORE);
		new GetListeningIMroleRequestHttp(rd, this);
		httpRequestStart(rd);
	}

	@Override
	protected void onResponseWork(BaseRequest request, String result) {
		super.onResponseWork(request, result);

		if (request.getRequestType() == REQUEST_ORDER_LIST) {
			// The list is reset before parsing, so a failed parse binds an empty adapter and
			// clears the screen.
			mSkillOrderList=new ArrayList<SkillOrderInfo>();
			UserOrderRespParser rp = new UserOrderRespParser();
			if (rp.parse(SkillOrderActivity.this, result)) {
				mSkillOrderList = rp.getList();
				mSkillOrderListAdapter = new SkillOrderListAdapter(this, pjControl, chatControl, tkControl, payControl, mSkillOrderList);
				mListView.setAdapter(mSkillOrderListAdapter);
			} else {
				mSkillOrderListAdapter = new SkillOrderListAdapter(this, pjControl, chatControl, tkControl, payControl, mSkillOrderList);
				mListView.setAdapter(mSkillOrderListAdapter);
			}
		} else if(request.getRequestType()==REQUEST_TK){
			// A refund reply uses only the generic success check, and the list is not reloaded
			// afterward.
			RespParser rp=new RespParser();
			if (rp.parse(SkillOrderActivity.this, result)) {
				ToastUtil.shortShow(SkillOrderActivity.this,"提交成功！");
			}
		} else if (request.getRequestType() == REQUEST_LISTEN_MORE) {
			//倾听点击聊天Http
			GetListeningIMroleRespParser rp = new GetListeningIMroleRespParser();
			if (rp.parse(this, result)) {
				// Chat opens with the contact saved by chatControl. Otherwise the server's message
				// is shown.
				if (rp.isRole_state()) {//可聊天状态
					Intent intent = new Intent();
					intent.setClass(SkillOrderActivity.this, ChatNewActivity.class);
					intent.putExtra(ChatNewActivity.KEY_CONTACT_ID, id);
					intent.putExtra(ChatNewActivity.KEY_CONTACT_NAME, name);
					intent.putExtra(ChatNewActivity.KEY_CONTACT_PHOTOURL, avator);
					startActivity(intent);
				}else {//不可聊天状态，弹出服务器返回信息
					ToastUtil.shortShow(this, rp.getResultMsg());
				}
			}
		}else {//支付签名
			// Any reply whose type matched none of the branches above lands here. That includes
			// both signature requests, which set no request type.
			AliPayRespParser rp = new AliPayRespParser();
			if (rp.parse(this, result)) {
				if(payType.equals("支付宝")){
					// PayTask.pay is run off the UI thread, and its result string is posted back
					// to MyHandler for display.
					Runnable payRunnable = new Runnable() {

						@Override
						public void run() {
							PayTask alipay = new PayTask(SkillOrderActivity.this);
							String result = alipay.pay(rp.getAliPaySignature());
							Message msg = new Message();
							msg.what = MSG_ALIPAY_RESULT;
							msg.obj = result;
							mHandler.sendMessage(msg);
						}

					};

					Thread payThread = new Thread(payRunnable);
					// The flag is set before the thread starts, so finish() is already blocked
					// while the payment runs.
					mPaying = true;
					payThread.start();
				}else if(payType.equals("微信")){
					try{
						Log.e("get server pay params:",rp.getAliPaySignature());
						// For WeChat the signature field holds JSON whose keys are copied into
						// PayReq. A missing key throws JSONException, which the catch below logs.
						JSONObject json = new JSONObject(rp.getAliPaySignature());
						if(null != json ){
							PayReq req = new PayReq();
							req.appId				= json.getString("appid");
							req.partnerId		= json.getString("partnerid");
							req.prepayId		= json.getString("prepayid");
							req.nonceStr		= json.getString("noncestr");
							req.timeStamp		= json.getString("timestamp");
							req.packageValue	= json.getString("package");
							req.sign				= json.getString("sign");
							req.extData			= "app data"; // optional
							// 在支付之前，如果应用没有注册到微信，应该先调用IWXMsg.registerApp将应用注册到微信
							api.registerApp(GlobalData.WX_APPID);
							// sendReq only reports whether the request was handed off; this class
							// does not handle the payment outcome.
							boolean flag=api.sendReq(req);
							if(flag){
								Log.d("PAY_SUCCES","正常调起支付");
							}
						}else{
							Log.d("PAY_GET", "返回错误"+json.getString("msg"));
						}
					}catch(Exception e){
						Log.e("PAY_GET", "异常："+e.getMessage());
					}
				}
			}
		}
	}
	
	@Override
	public void finish() {
		// Calls to finish() during a payment are dropped, not queued, so the screen stays open for
		// the result dialog.
		if (!mPaying) {
			super.finish();
		}		
	}

    /**
     * 支付完成
     */
    public void paySuccess() {
		// 刷新列表
		setTabBarItemUI(mTabFlag);
    }
	public void createRefundRequest(String no,String price) {
		// The refund request is tagged REQUEST_TK so its reply reaches the refund branch.
		CreateRefundRequestData httpData = new CreateRefundRequestData();
		httpData.setOrder_no(no);
		httpData.setPrice(price);
		httpData.setRequestType(REQUEST_TK);
		new CreateRefundRequestHttp(httpData, this);
		httpRequestStart(httpData);
	}

	public void getAliPaySignature(String orderNo) {
		GetAliPaySignatureRequestData httpData = new GetAliPaySignatureRequestData();
		httpData.setOrder_no(orderNo);
		// Both signature requests use order type "2" and the same data class. Only the Http class
		// decides which provider signs.
		httpData.setOrder_type("2");
		new GetAliPaySignatureRequestHttp(httpData, this);
		httpRequestStart(httpData);
	}

	public void getWxPaySignature(String orderNo) {
		GetAliPaySignatureRequestData httpData = new GetAliPaySignatureRequestData();
		httpData.setOrder_no(orderNo);
		httpData.setOrder_type("2");
		new GetWxPaySignatureRequestHttp(httpData, this);
		httpRequestStart(httpData);
	}

    /**
     * A static class with a WeakReference, so posted messages do not hold the activity.
     */
    private static class MyHandler extends Handler {
        private WeakReference<SkillOrderActivity> mActRef;

        public MyHandler(SkillOrderActivity act) {
            mActRef = new WeakReference<SkillOrderActivity>(act);
        }

        @Override
        public void handleMessage(Message msg) {
            SkillOrderActivity act = mActRef.get();
            if (msg.what == MSG_ALIPAY_RESULT) {
                // Clears the payment flag so finish() works again.
                act.mPaying = false;
                PayResult payResult = new PayResult((String) msg.obj);
				Log.d("payResult==",""+payResult);
                /**
                 * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                 */
                String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                Log.i("Pay", "Pay:" + resultInfo);
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                if (TextUtils.equals(resultStatus, "9000")) {
					// The success dialog cannot be cancelled. Its OK button calls paySuccess,
					// which reloads the current tab.
					AlertDialog.Builder builder = new AlertDialog.Builder(act);
					builder.setCancelable(false);
					builder.setTitle(R.string.title_dlg_pay_success).setMessage(R.string.title_dlg_pay_success)
							.setPositiveButton(R.string.button_ok, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									act.paySuccess();
								}
							}).show();

                } else {
					// 其他值判断为支付失败
					AlertDialog.Builder builder = new AlertDialog.Builder(act);
					// The failure dialog only dismisses, and the list is not reloaded.
					builder.setCancelable(false);
					builder.setTitle(R.string.title_dlg_pay_fail).setMessage(R.string.title_dlg_pay_fail)
							.setPositiveButton(R.string.button_ok, null).show();
                }
            }
        }

    }
}
