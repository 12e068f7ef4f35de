/*
 * Shows the details of a paid order and routes the user onward. onInitWork requests the order by
 * the number in the "prderno" extra, then binds the detail views. onResponseWork fills them from
 * the parsed reply and leaves them untouched if parsing fails. Both exits clear the task: the
 * submit button starts the skill-order list and Back starts the main screen, each in a fresh task,
 * and this activity finishes.
 */
package com.eltalin.current.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.base.httplibrary.service.BaseRequest;
import com.base.myandroidlibrary.activity.BaseActivity;
import com.eltalin.current.R;
import com.eltalin.current.net.requestData.OrderViewRequestData;
import com.eltalin.current.net.requestParser.OrderViewRespParser;
import com.eltalin.current.net.requestUrl.OrderViewRequestHttp;

/**
 * 支付成功
 */
public class PaySuccessActivity extends BaseActivity {

    private TextView tv_submit;
    private TextView tv_order_id, tv_order_time, tv_order_content, tv_start_time, tv_time_long, tv_place, tv_price, tv_payType;

    @Override
    protected void onInitWork(Bundle savedInstanceState) {
        super.onInitWork(savedInstanceState);
        // The request is sent before the detail views are looked up; the reply handler writes into
        // those view fields.
        orderDetail(getIntent().getStringExtra("prderno"));
        tv_order_id = (TextView) findViewById(R.id.tv_order_id);
        tv_order_time = (TextView) findViewById(R.id.tv_order_time);
        tv_order_content = (TextView) findViewById(R.id.tv_order_content);
        tv_start_time = (TextView) findViewById(R.id.tv_start_time);
        tv_time_long = (TextView) findViewById(R.id.tv_time_long);
        tv_place = (TextView) findViewById(R.id.tv_place);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_payType = (TextView) findViewById(R.id.tv_payType);

    }

    public void orderDetail(String no) {
        OrderViewRequestData rd = new OrderViewRequestData();
        rd.setOrder_no(no);
        new OrderViewRequestHttp(rd, this);
        httpRequestStart(rd);
    }

    @Override
    protected void onResponseWork(BaseRequest request, String result) {
        super.onResponseWork(request, result);

        // Every reply is parsed as an order view; only the order number gets a fixed prefix, and
        // the other values are shown as returned.
        OrderViewRespParser rp = new OrderViewRespParser();
        if (rp.parse(this, result)) {
            tv_order_id.setText("\u8ba2\u5355\u53f7\uff1a" + rp.getOrder_no());
            tv_order_time.setText(rp.getCreate_time());
            tv_order_content.setText(rp.getSkill_tags());
            tv_start_time.setText(rp.getStart_time());
            tv_time_long.setText(rp.getService_long());
            tv_place.setText(rp.getService_mode());
            tv_price.setText(rp.getOrder_price());
            tv_payType.setText(rp.getPay_type());
        }
    }

    @Override
    protected void onInitLayout() {
        setContentView(R.layout.activity_pay_success);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        tv_submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PaySuccessActivity.this, SkillOrderActivity.class);
                // NEW_TASK with CLEAR_TASK removes every activity in the current task, so Back
                // from the order list can't return to the payment screens.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }

        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is sent to the main screen in a fresh task and this activity finishes;
        // super.onKeyDown still runs for the key afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();

        }
        return super.onKeyDown(keyCode, event);
    }
}
