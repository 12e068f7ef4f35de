/*
 * Menu with two rows that each open an order list, the service-order list or the skill-order list,
 * with a plain startActivity and no result expected.
 */
package com.eltalin.current.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.base.myandroidlibrary.activity.BaseActivity;
import com.eltalin.current.R;

/**
 * 订单类型
 */
public class OrderTypeActivity extends BaseActivity {
	
	/**
	 * Both rows are only navigation entries; this screen holds no data and sends no request.
	 */
	private RelativeLayout rl_service_order,rl_skill_order; 

	@Override
	protected void onInitLayout() {
		setContentView(R.layout.activity_order_type);
		
		rl_service_order=(RelativeLayout)findViewById(R.id.rl_service_order);
		rl_service_order.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(OrderTypeActivity.this,ServiceOrderActivity.class);
				startActivity(intent);
			}

		});
		
		rl_skill_order=(RelativeLayout)findViewById(R.id.rl_skill_order);
		rl_skill_order.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(OrderTypeActivity.this,SkillOrderActivity.class);
				startActivity(intent);
			}

		});
	}

	@Override
	protected void onInitWork(Bundle savedInstanceState) {
		super.onInitWork(savedInstanceState);
	}

}
