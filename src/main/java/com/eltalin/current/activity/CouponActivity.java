/*
 * Fetches the user's coupons, lists them, and returns the tapped coupon's price and number to the
 * caller. The list request is sent from onInitWork. Its reply replaces mCouponList, builds the
 * adapter and attaches the click listener, so taps do nothing until a reply has parsed.
 */
package com.eltalin.current.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.base.httplibrary.service.BaseRequest;
import com.base.myandroidlibrary.activity.BaseActivity;
import com.eltalin.current.R;
import com.eltalin.current.adapter.CouponListAdapter;
import com.eltalin.current.metadata.Coupon;
import com.eltalin.current.net.requestData.GetUserCouponsrRequestData;
import com.eltalin.current.net.requestParser.GetUserCouponsRespParser;
import com.eltalin.current.net.requestUrl.GetUserCouponsRequestHttp;

import java.util.ArrayList;

/**
 * 描述：我的优惠券界面
 */
public class CouponActivity extends BaseActivity {
	private ListView mListView;
	private ArrayList<Coupon> mCouponList;   
	private CouponListAdapter mCouponListAdapter;
	private TextView tv_allnum;

	@Override
	protected void onInitWork(Bundle savedInstanceState) {
		super.onInitWork(savedInstanceState);
		getUserCouponsRequest();
	}

	@Override
	protected void onInitLayout() {
		setContentView(R.layout.activity_coupon);
		mListView = (ListView) findViewById(R.id.lv);
		// Starts empty so the field is non-null before the reply arrives; it is replaced, not
		// filled, when the reply parses.
		mCouponList = new ArrayList<Coupon>();
		tv_allnum=(TextView) findViewById(R.id.tv_allnum);
	}

	public void getUserCouponsRequest() {
		GetUserCouponsrRequestData rd = new GetUserCouponsrRequestData();
		new GetUserCouponsRequestHttp(rd, this);
		httpRequestStart(rd);
	}

	@Override
	protected void onResponseWork(final BaseRequest request, String result) {
		super.onResponseWork(request, result);
		GetUserCouponsRespParser rp = new GetUserCouponsRespParser();
		// The adapter, click handling and count are only set up on a successful parse; a failed
		// reply leaves the list empty.
		if (rp.parse(this, result)) {
			mCouponList = rp.getmCouponList();
			mCouponListAdapter = new CouponListAdapter(CouponActivity.this, mCouponList);
			mListView.setAdapter(mCouponListAdapter);
			mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					Intent intent = new Intent();
					// The listener reads the field at click time, so it indexes the same list the
					// adapter shows; the caller receives these as "price" and "num" extras with
					// RESULT_OK.
					intent.putExtra("price", mCouponList.get(position).getPrice());
					intent.putExtra("num", mCouponList.get(position).getCoupons_number());
					setResult(RESULT_OK, intent);
					finish();
				}
			});
			tv_allnum.setText("我的优惠券："+rp.getAllnum()+"个");
		}
	}
}
