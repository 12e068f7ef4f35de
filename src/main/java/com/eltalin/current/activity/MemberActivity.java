/*
 * Shows the user's membership state and the packages for sale, and runs the purchase. Every reply
 * arrives in onResponseWork, which branches on the request type set on each request. Buying takes
 * three steps. First tv_do creates an order. The order reply then asks for a payment signature
 * with that order number. The signature reply either runs Alipay's PayTask on a background thread,
 * whose result comes back through MyHandler, or builds a WeChat PayReq from the returned JSON and
 * sends it through IWXAPI.
 */
package com.eltalin.current.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.base.httplibrary.service.BaseRequest;
import com.base.myandroidlibrary.activity.BaseActivity;
import com.base.myandroidlibrary.adapter.MyListView;
import com.base.myandroidlibrary.util.StrUtil;
import com.base.myandroidlibrary.util.ToastUtil;
import com.base.myandroidlibrary.view.CircleImageView;
import com.bumptech.glide.Glide;
import com.eltalin.current.GlobalData;
import com.eltalin.current.R;
import com.eltalin.current.metadata.Area;
import com.eltalin.current.metadata.PayResult;
import com.eltalin.current.net.requestData.CreateMemberOrderRequestData;
import com.eltalin.current.net.requestData.GetAliPaySignatureRequestData;
import com.eltalin.current.net.requestData.GetMemberPackageRequestData;
import com.eltalin.current.net.requestData.GetUserCouponsrRequestData;
import com.eltalin.current.net.requestParser.AliPayRespParser;
import com.eltalin.current.net.requestParser.GetMemberPackageRespParser;
import com.eltalin.current.net.requestParser.GetUserMemberRespParser;
import com.eltalin.current.net.requestParser.PayRespParser;
import com.eltalin.current.net.requestUrl.CreateMemberOrderRequestHttp;
import com.eltalin.current.net.requestUrl.GetAliPaySignatureRequestHttp;
import com.eltalin.current.net.requestUrl.GetMemberPackageRequestHttp;
import com.eltalin.current.net.requestUrl.GetUserMemberRequestHttp;
import com.eltalin.current.net.requestUrl.GetWxPaySignatureRequestHttp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 我的会员界面
 */
public class MemberActivity extends BaseActivity {

	/**
	 * Request types read back in onResponseWork to tell replies apart. Both signature calls share
	 * REQUEST_GET_SIGN, and payType picks the branch taken.
	 */
	private static final int REQUEST_MEMBER = 1;
	private static final int REQUEST_PACKAGE = 2;
	private static final int REQUEST_ORDER = 3;
	private static final int REQUEST_GET_SIGN = 4;
	/**
	 * 会员订单的支付类型（1平台服务，2技能订单，3充值，4置顶，5会员）
	 */
	private static final String ORDER_TYPE_MEMBER = "5";

	private CircleImageView iv_avator;
	private TextView tv_name;
	private TextView tv_end_time;
	private MyListView lv;
	private CheckBox cb_aipay, cb_wx;
	private TextView tv_do;

	/**
	 * Package rows: type 1 marks a row unselected and type 2 selected, and PackageAdapter turns
	 * that into colours. The whole list is replaced when packages load.
	 */
	private ArrayList<Area> mList = new ArrayList<Area>();
	private PackageAdapter mPackageAdapter;
	private String package_id;
	/**
	 * "0" 未选择，"1" 支付宝，"2" 微信
	 */
	private String payType;
	private String orderNo;
	private static IWXAPI api;

	private static final int MSG_ALIPAY_RESULT = 1;
	private MyHandler mHandler;
	/**
	 * True from the start of an Alipay payment thread until MyHandler receives its result; finish
	 * is ignored while it is set.
	 */
	private boolean mPaying;

	/**
	 * Holds the activity weakly, so a pending payment result does not keep it alive; if the
	 * activity is gone, the message is dropped.
	 */
	private static class MyHandler extends Handler {
		private WeakReference<MemberActivity> mActRef;

		public MyHandler(MemberActivity act) {
			mActRef = new WeakReference<MemberActivity>(act);
		}

		@Override
		public void handleMessage(Message msg) {
			MemberActivity act = mActRef.get();
			if (act == null) {
				return;
			}
			switch (msg.what) {
				case MSG_ALIPAY_RESULT: {
					act.mPaying = false;
					PayResult payResult = new PayResult((String) msg.obj);
					Log.d("payResult==", payResult + "");
					String resultInfo = payResult.getResult();
					Log.i("Pay", "Pay:" + resultInfo);
					String resultStatus = payResult.getResultStatus();
					// Only the status "9000" takes the success path, which reloads member info so
					// the end time shown is updated. Every other status shows the failure dialog.
					if (TextUtils.equals(resultStatus, "9000")) {
						//支付成功，重新获取会员信息
						act.getUserMemberRequest();
						AlertDialog.Builder builder = new AlertDialog.Builder(act);
						builder.setCancelable(false);
						builder.setTitle(R.string.title_dlg_pay_success)
								.setMessage(R.string.title_dlg_pay_success)
								.setPositiveButton(R.string.button_ok, null)
								.show();
					} else {
						AlertDialog.Builder builder = new AlertDialog.Builder(act);
						builder.setCancelable(false);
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

	@Override
	public void finish() {
		// While a payment runs, back presses and finish calls do nothing until MyHandler clears
		// mPaying.
		if (!mPaying) {
			super.finish();
		}
	}

	@Override
	protected void onInitLayout() {
		api = WXAPIFactory.createWXAPI(this, GlobalData.WX_APPID);
		mHandler = new MyHandler(this);
		setContentView(R.layout.activity_member);
		iv_avator = (CircleImageView) findViewById(R.id.iv_avator);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_end_time = (TextView) findViewById(R.id.tv_end_time);
		lv = (MyListView) findViewById(R.id.lv);
		cb_aipay = (CheckBox) findViewById(R.id.cb_aipay);
		cb_wx = (CheckBox) findViewById(R.id.cb_wx);
		tv_do = (TextView) findViewById(R.id.tv_do);
		payType = "2";
		cb_wx.setChecked(true);
		cb_aipay.setChecked(false);

		//选择套餐
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// All rows are reset before the tapped one is marked, so at most one package is
				// selected, and package_id follows the tap.
				for (int i = 0; i < mList.size(); i++) {
					mList.get(i).setType(1);
				}
				mList.get(position).setType(2);
				package_id = mList.get(position).getId();
				mPackageAdapter.notifyDataSetChanged();
			}
		});

		//开通会员
		tv_do.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The package is checked first, then the pay method; payType is "0" once the
				// checked box has been tapped off.
				if (StrUtil.isNull(package_id)) {
					ToastUtil.shortShow(MemberActivity.this, "请先选择套餐！");
				} else if (payType.equals("0")) {
					ToastUtil.shortShow(MemberActivity.this, "请选择支付方式！");
				} else {
					createMemberOrderRequest();
				}
			}
		});

		//选择支付宝
		cb_aipay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			// setChecked notifies listeners only on a real change, so the two listeners call each
			// other. Checking Alipay while WeChat is on unchecks WeChat. The WeChat listener then
			// unchecks Alipay, and both set payType "0". This listener then sets "1" and checks
			// Alipay again, which ends with only Alipay checked and payType "1". Unchecking Alipay
			// just leaves payType "0".
			public void onCheckedChanged(CompoundButton buttonView, boolean ischecked) {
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
			// Mirrors the Alipay listener: the same chain ends with only WeChat checked and
			// payType "2", or with payType "0" when WeChat is unchecked.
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
		getUserMemberRequest();
		getMemberPackageRequest();
	}

	//获取我的会员信息
	public void getUserMemberRequest() {
		GetUserCouponsrRequestData rd = new GetUserCouponsrRequestData();
		rd.setRequestType(REQUEST_MEMBER);
		new GetUserMemberRequestHttp(rd, this);
		httpRequestStart(rd);
	}

	//获取会员套餐
	public void getMemberPackageRequest() {
		GetMemberPackageRequestData rd = new GetMemberPackageRequestData();
		rd.setRequestType(REQUEST_PACKAGE);
		new GetMemberPackageRequestHttp(rd, this);
		httpRequestStart(rd);
	}

	//生成会员订单
	public void createMemberOrderRequest() {
		CreateMemberOrderRequestData rd = new CreateMemberOrderRequestData();
		rd.setPackage_id(package_id);
		rd.setPay_type(payType);
		rd.setRequestType(REQUEST_ORDER);
		new CreateMemberOrderRequestHttp(rd, this);
		httpRequestStart(rd);
	}

	//获取支付宝签名信息
	public void getAliPaySignature(String orderNo) {
		GetAliPaySignatureRequestData rd = new GetAliPaySignatureRequestData();
		rd.setOrder_no(orderNo);
		rd.setOrder_type(ORDER_TYPE_MEMBER);
		rd.setRequestType(REQUEST_GET_SIGN);
		new GetAliPaySignatureRequestHttp(rd, this);
		httpRequestStart(rd);
	}

	//获取微信支付签名信息
	public void getWxPaySignature(String orderNo) {
		// Uses the same request data class and request type as the Alipay call and differs only in
		// the Http class, so its reply also lands in the REQUEST_GET_SIGN branch.
		GetAliPaySignatureRequestData rd = new GetAliPaySignatureRequestData();
		rd.setOrder_no(orderNo);
		rd.setOrder_type(ORDER_TYPE_MEMBER);
		rd.setRequestType(REQUEST_GET_SIGN);
		new GetWxPaySignatureRequestHttp(rd, this);
		httpRequestStart(rd);
	}

	@Override
	protected void onResponseWork(BaseRequest request, String result) {
		super.onResponseWork(request, result);
		if (request.getRequestType() == REQUEST_MEMBER) {
			GetUserMemberRespParser rp = new GetUserMemberRespParser();
			if (rp.parse(this, result)) {
				if (!StrUtil.isNull(rp.getHeader_pic())) {
					Glide.with(this).load(rp.getHeader_pic()).into(iv_avator);
				}
				tv_name.setText(rp.getNickname());
				if (rp.isState()) {
					tv_end_time.setText("会员到期时间：" + rp.getEnd_time());
				} else {
					tv_end_time.setText("您还不是会员");
				}
			}
		} else if (request.getRequestType() == REQUEST_PACKAGE) {
			GetMemberPackageRespParser rp = new GetMemberPackageRespParser();
			if (rp.parse(this, result)) {
				// Every row starts unselected and package_id is cleared, so a choice made before
				// the reload must be made again.
				mList = rp.getList();
				for (int i = 0; i < mList.size(); i++) {
					mList.get(i).setType(1);
				}
				package_id = null;
				mPackageAdapter = new PackageAdapter();
				lv.setAdapter(mPackageAdapter);
			}
		} else if (request.getRequestType() == REQUEST_ORDER) {
			PayRespParser rp = new PayRespParser();
			if (rp.parse(this, result)) {//生成订单成功，获取签名信息
				orderNo = rp.getOrderNo();
				// payType is read when the reply arrives, so the current box decides which
				// signature request follows; with "0", none is sent.
				if (payType.equals("1")) {//支付宝
					getAliPaySignature(orderNo);
				} else if (payType.equals("2")) {//微信
					getWxPaySignature(orderNo);
				}
			}
		} else if (request.getRequestType() == REQUEST_GET_SIGN) {
			final AliPayRespParser rp = new AliPayRespParser();
			if (rp.parse(this, result)) {
				if (payType.equals("1")) {
					// pay runs on a new thread, and its result string is posted to mHandler, which
					// was created on the main thread in onInitLayout.
					Runnable payRunnable = new Runnable() {
						@Override
						public void run() {
							PayTask alipay = new PayTask(MemberActivity.this);
							String result = alipay.pay(rp.getAliPaySignature());
							Message msg = new Message();
							msg.what = MSG_ALIPAY_RESULT;
							msg.obj = result;
							mHandler.sendMessage(msg);
						}
					};
					Thread payThread = new Thread(payRunnable);
					// Set before start so finish is already blocked once the thread can run.
					mPaying = true;
					payThread.start();
				} else if (payType.equals("2")) {
					try {
						Log.e("get server pay params:", rp.getAliPaySignature());
						// For WeChat, the signature field holds a JSON object whose appid,
						// partnerid, prepayid, noncestr, timestamp, package and sign keys are
						// copied into PayReq. Bad JSON or a missing key throws, is only logged,
						// and no payment starts.
						JSONObject json = new JSONObject(rp.getAliPaySignature());
						PayReq req = new PayReq();
						req.appId = json.getString("appid");
						req.partnerId = json.getString("partnerid");//商家ID
						req.prepayId = json.getString("prepayid");//预支付订单
						req.nonceStr = json.getString("noncestr");//随机数
						req.timeStamp = json.getString("timestamp");//时间戳
						req.packageValue = json.getString("package");
						req.sign = json.getString("sign");//签名
						req.extData = "app data";
						api.registerApp(GlobalData.WX_APPID);
						// sendReq reports whether the request was handed over; only a true result
						// is logged.
						boolean flag = api.sendReq(req);//调起微信App支付
						if (flag) {
							Log.d("PAY_SUCCES", "正常调起支付");
						}
					} catch (Exception e) {
						Log.e("PAY_GET", "异常：" + e.getMessage());
					}
				}
			}
		}
	}

	/**
	 * 会员套餐列表：名称、说明、价格；type 2 为选中
	 */
	private class PackageAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Area getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Rows are recycled: a view is inflated and its holder stored in the tag only when
			// convertView is null.
			if (convertView == null) {
				convertView = LayoutInflater.from(MemberActivity.this).inflate(R.layout.view_member_package_item, parent, false);
				holder = new ViewHolder();
				holder.ll_package = (LinearLayout) convertView.findViewById(R.id.ll_package);
				holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
				holder.tv_note = (TextView) convertView.findViewById(R.id.tv_note);
				holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			Area info = mList.get(position);
			holder.tv_name.setText(info.getContext());
			holder.tv_note.setText(info.getDes());
			holder.tv_price.setText(info.getPrice() + "元");
			// Both branches set the background and all three text colours, so a recycled row never
			// keeps the look of its previous position.
			if (info.getType() == 2) {
				holder.ll_package.setBackgroundResource(R.drawable.button_red_circle4);
				holder.tv_name.setTextColor(getResources().getColor(R.color.white));
				holder.tv_note.setTextColor(getResources().getColor(R.color.white));
				holder.tv_price.setTextColor(getResources().getColor(R.color.white));
			} else {
				holder.ll_package.setBackgroundResource(R.drawable.button_red_circle2);
				holder.tv_name.setTextColor(getResources().getColor(R.color.text_color_1));
				holder.tv_note.setTextColor(getResources().getColor(R.color.text_color_gray));
				holder.tv_price.setTextColor(getResources().getColor(R.color.app_color_red));
			}
			return convertView;
		}

		class ViewHolder {
			LinearLayout ll_package;
			TextView tv_name, tv_note, tv_price;
		}
	}
}
