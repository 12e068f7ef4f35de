/*
 * Shows the wallet: a balance line and a payment log split into three tabs by payment type.
 * onInitLayout wires the buttons and tabs and sends the log request. onResponseWork parses the
 * reply into mAllList, writes the balance and selects the first tab. setTabBarItemUI rebuilds
 * mList from mAllList for the chosen tab and installs a fresh adapter. The request is sent again
 * from onRestart and after a recharge returns RESULT_OK, so tab clicks before the first reply
 * filter an empty mAllList and show no rows.
 */
package com.eltalin.current.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.base.httplibrary.service.BaseRequest;
import com.base.myandroidlibrary.activity.BaseActivity;
import com.base.myandroidlibrary.util.StrUtil;
import com.base.myandroidlibrary.util.ToastUtil;
import com.eltalin.current.R;
import com.eltalin.current.adapter.PayRecordListViewAdapter;
import com.eltalin.current.metadata.PayRecordInfo;
import com.eltalin.current.net.requestData.SikllRecordRequestData;
import com.eltalin.current.net.requestParser.GetPaymentLogRespParser;
import com.eltalin.current.net.requestUrl.GetPaymentLogRequestHttp;

import java.util.ArrayList;

/**
 * 我的钱包
 */
public class MyMoneyActivity extends BaseActivity {
	
	/**
	 * tv_fee holds the balance text, which the withdraw button later reads back to decide whether
	 * withdrawal is allowed; the others are the recharge and withdraw buttons and the three tab
	 * labels.
	 */
	private TextView tv_fee,tv_recharge,tv_getmoney,tv_consumption,tv_order,tv_rechgar;
	private ListView mListView;
	private PayRecordListViewAdapter mPayRecordListViewAdapter;
	/**
	 * Rows currently shown; every tab switch replaces this with a new filtered list rather than
	 * clearing it in place.
	 */
	private ArrayList<PayRecordInfo> mList = new ArrayList<>();
	/**
	 * Full log from the last successful reply and the source every tab filters from; it starts
	 * empty, so filtering before any reply yields no rows.
	 */
	private ArrayList<PayRecordInfo> mAllList = new ArrayList<>();
	/**
	 * Request code for the recharge screen; onActivityResult reloads only when this code comes
	 * back with RESULT_OK.
	 */
	private static final int KEY_TO_PAY = 1;

	/**
	 * Tab identifiers for setTabBarItemUI: tab 0 keeps payment type "1", tab 1 keeps "2", tab 2
	 * keeps "3".
	 */
	private static final int TAB_FLAG_CONSUM = 0;
	private static final int TAB_FLAG_ORDER = 1;
	public static final int TAB_FLAG_REGCH = 2;

	/**
	 * Last selected tab; written by the tab clicks and reset to the first tab on every successful
	 * reply.
	 */
	private int  mTabFlag;

	@Override
	protected void onInitLayout() {
		setContentView(R.layout.activity_my_money);
		tv_fee=(TextView)findViewById(R.id.tv_fee);

		tv_recharge=(TextView)findViewById(R.id.tv_recharge);
		tv_recharge.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MyMoneyActivity.this,RechargeActivity.class);
				// Started for a result so that a RESULT_OK return triggers a reload in
				// onActivityResult.
				startActivityForResult(intent,KEY_TO_PAY);
			}

		});


		tv_getmoney=(TextView)findViewById(R.id.tv_getmoney);
		tv_getmoney.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The decision uses the displayed text, not a number: only the fixed text written
				// for a missing fee or failed parse, or a variant of it with a two-decimal zero,
				// blocks withdrawal with a toast; any other text opens the withdrawal screen.
				String fee = tv_fee.getText().toString();
				if(fee.equals("\u4f59\u989d\uff1a0.00\u5143") || fee.equals("\u4f59\u989d\uff1a0\u5143")){
					ToastUtil.shortShow(MyMoneyActivity.this,"\u60a8\u7684\u94b1\u5305\u4f59\u989d\u4e3a\u96f6\uff01");

				}else{
					Intent intent = new Intent(MyMoneyActivity.this,WithdrawalsActivity.class);
					startActivity(intent);
				}
			}

		});

		mListView = (ListView) findViewById(R.id.lv);

		tv_consumption=(TextView)findViewById(R.id.tv_consumption);
		tv_order=(TextView)findViewById(R.id.tv_order);
		tv_rechgar=(TextView)findViewById(R.id.tv_rechgar);


		// Each tab click records the tab and refilters the rows already held in mAllList; no new
		// request is sent.
		tv_consumption.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				mTabFlag = TAB_FLAG_CONSUM;
				setTabBarItemUI(mTabFlag);
			}

		});
		tv_order.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				mTabFlag = TAB_FLAG_ORDER;
				setTabBarItemUI(mTabFlag);
			}

		});
		tv_rechgar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				mTabFlag = TAB_FLAG_REGCH;
				setTabBarItemUI(mTabFlag);
			}

		});


		// The first log request goes out while the layout is built; its reply fills the balance
		// and selects the first tab.
		getPaymentLogRequest();
	}

	@Override
	protected void onInitWork(Bundle savedInstanceState) {
		super.onInitWork(savedInstanceState);
	}
	/**
	 * Colors the chosen tab red and the other two normal, then copies matching rows from mAllList
	 * into a new mList. Each copy keeps only what that tab shows: message for type "1", number for
	 * type "2", message and create time for type "3", plus price and type for all. A flag outside
	 * 0 to 2 changes no colors and leaves mList as it was, only rebinding the adapter.
	 */
	private void setTabBarItemUI(int flag){
		int textColorselect = getResources().getColor(R.color.app_color_red);
		int textColorNormal = getResources().getColor(R.color.text_color_1);
		if(flag == TAB_FLAG_CONSUM){
			tv_consumption.setTextColor(textColorselect);
			tv_order.setTextColor(textColorNormal);
			tv_rechgar.setTextColor(textColorNormal);
		//按支付类型筛选
			mList = new ArrayList<>();
			for (int i=0;i<mAllList.size();i++){
				PayRecordInfo info = new PayRecordInfo();
				// equals is called on each row's own type, so every row in mAllList must carry a
				// type.
				if (mAllList.get(i).getPayment_type().equals("1")){
					info.setPayment_message(mAllList.get(i).getPayment_message());
					info.setPayment_price(mAllList.get(i).getPayment_price());
					info.setPayment_type(mAllList.get(i).getPayment_type());
					mList.add(info);
				}
			}

		}else if (flag == TAB_FLAG_ORDER) {
			tv_consumption.setTextColor(textColorNormal);
			tv_order.setTextColor(textColorselect);
			tv_rechgar.setTextColor(textColorNormal);

			//按支付类型筛选
			mList = new ArrayList<>();
			for (int i=0;i<mAllList.size();i++){
				PayRecordInfo info = new PayRecordInfo();
				if (mAllList.get(i).getPayment_type().equals("2")){
					info.setPayment_number(mAllList.get(i).getPayment_number());
					info.setPayment_price(mAllList.get(i).getPayment_price());
					info.setPayment_type(mAllList.get(i).getPayment_type());
					mList.add(info);
				}
			}
		}else if (flag == TAB_FLAG_REGCH){
			tv_consumption.setTextColor(textColorNormal);
			tv_order.setTextColor(textColorNormal);
			tv_rechgar.setTextColor(textColorselect);
			//按支付类型筛选
			mList = new ArrayList<>();
			for (int i=0;i<mAllList.size();i++){
				PayRecordInfo info = new PayRecordInfo();
				if (mAllList.get(i).getPayment_type().equals("3")){
					info.setPayment_message(mAllList.get(i).getPayment_message());
					info.setPayment_price(mAllList.get(i).getPayment_price());
					info.setCreate_time(mAllList.get(i).getCreate_time());
					info.setPayment_type(mAllList.get(i).getPayment_type());
					mList.add(info);
				}
			}

		}

		// A new adapter is built on each call instead of notifying the old one, because mList is a
		// new list object each time.
		mPayRecordListViewAdapter = new PayRecordListViewAdapter(MyMoneyActivity.this,mList);
		mListView.setAdapter(mPayRecordListViewAdapter);
	}
	/**
	 * Every refresh path (layout setup, onRestart, a successful recharge) goes through here; the
	 * reply arrives in onResponseWork.
	 */
	public void getPaymentLogRequest() {
        SikllRecordRequestData rd = new SikllRecordRequestData();
        new GetPaymentLogRequestHttp(rd, this);
        httpRequestStart(rd, false);
    }
	
	@Override
	protected void onResponseWork(BaseRequest request, String result) {
		super.onResponseWork(request, result);
			// Every reply is parsed as a payment log, since this screen sends no other request.
			GetPaymentLogRespParser rp = new GetPaymentLogRespParser();
			if(rp.parse(MyMoneyActivity.this, result)){
				mAllList = new ArrayList<>();
				// The freshly allocated list is replaced at once, so mAllList is whatever the
				// parser's getList returns.
				mAllList = rp.getList();


				// A missing or empty fee shows the same fixed text as a failed parse, which is one
				// of the two texts the withdraw button blocks on.
				if (StrUtil.isNull(rp.getYfee())){
					tv_fee.setText("\u4f59\u989d\uff1a0\u5143");
				}else {
					tv_fee.setText("\u4f59\u989d\uff1a"+rp.getYfee()+"\u5143");
				}

				// Each successful reload returns the view to the first tab, dropping whichever tab
				// the user had chosen.
				mTabFlag = TAB_FLAG_CONSUM;
				setTabBarItemUI(mTabFlag);

			}else{
				// On failure mAllList and the rows on screen stay as they were; only the balance
				// text is reset.
				tv_fee.setText("\u4f59\u989d\uff1a0\u5143");
			}

	}
	@Override
	protected void onRestart() {
		super.onRestart();
		// Coming back (from a withdrawal or a recharge) reloads the balance and the log.
		getPaymentLogRequest();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A recharge that returns RESULT_OK reloads the balance and the log as well.
		if (requestCode == KEY_TO_PAY && resultCode == RESULT_OK) {

			getPaymentLogRequest();
		}
	}
}
