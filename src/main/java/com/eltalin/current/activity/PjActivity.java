/*
 * Collects a written comment for the order whose number arrives as the "no" extra and posts it
 * with CreateCommentsRequestHttp; a successful reply shows a toast and the screen stays open.
 */
package com.eltalin.current.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.service.RespParser;
import com.base.myandroidlibrary.activity.BaseActivity;
import com.base.myandroidlibrary.util.StrUtil;
import com.base.myandroidlibrary.util.ToastUtil;
import com.eltalin.current.R;
import com.eltalin.current.net.requestData.CreateCommentsRequestData;
import com.eltalin.current.net.requestUrl.CreateCommentsRequestHttp;

public class PjActivity extends BaseActivity {
    private EditText tv_advice;
    private TextView tv_submit;
    private String orderNo;
    @Override
    protected void onInitLayout() {
        setContentView(R.layout.activity_pj);
        orderNo = getIntent().getStringExtra("no");

        tv_advice = (EditText)findViewById(R.id.tv_advice);
        tv_submit = (TextView)findViewById(R.id.tv_submit);
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input rejected by StrUtil.isNull shows a prompt and sends nothing.
                if(StrUtil.isNull(tv_advice.getText().toString())){
                    ToastUtil.shortShow(PjActivity.this,"请输入您的评价！");
                    return;
                }
                pjOrderRequest(orderNo,tv_advice.getText().toString());
            }
        });
    }

    @Override
    protected void onInitWork(Bundle savedInstanceState) {
        super.onInitWork(savedInstanceState);
    }

    public void pjOrderRequest(String orderno, String content) {
        CreateCommentsRequestData rd = new CreateCommentsRequestData();
        rd.setOrder_no(orderno);
        rd.setContent(content);
        new CreateCommentsRequestHttp(rd, this);
        httpRequestStart(rd);
    }

    /**
     * Only one kind of request is ever sent, so every response is parsed as the comment result
     * without checking the request type.
     */
    @Override
    protected void onResponseWork(BaseRequest request, String result) {
        super.onResponseWork(request, result);
        RespParser rp = new RespParser();
        if(rp.parse(this, result)){
            ToastUtil.shortShow(this,"评价成功！");
        }
    }
}
