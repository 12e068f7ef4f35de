/*
 * Edits the user's self-introduction. onInitWork fills the box from the "des" extra. The submit
 * click rejects empty text with a toast and otherwise sends an update carrying the text. When the
 * reply parses as success, the screen returns the text under "des" with RESULT_OK and closes, so
 * the caller can show the new value without reloading it.
 */
package com.eltalin.current.activity;

import android.app.Activity;
import android.content.Intent;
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
import com.eltalin.current.net.requestData.UpdateUserInfoRequestData;
import com.eltalin.current.net.requestUrl.UpdateUserInfoRequestHttp;

/**
 * 个人简介界面
 */
public class ReDesActivity extends BaseActivity{

    private EditText tv_advice;
    private TextView tv_submit;

    @Override
    protected void onInitLayout() {
        setContentView(R.layout.activity_re_des);
        tv_advice = (EditText) findViewById(R.id.tv_advice);
        tv_submit = (TextView) findViewById(R.id.tv_submit);

        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty input never reaches the server; the toast is the only feedback.
                if(StrUtil.isNull(tv_advice.getText().toString())){
                    ToastUtil.shortShow(ReDesActivity.this,"请输入个人简介！");
                }else {
                    updateInforMation();
                }
            }
        });
    }

    public void updateInforMation() {
        UpdateUserInfoRequestData rd = new UpdateUserInfoRequestData();
        rd.setUser_content(tv_advice.getText().toString());
        new UpdateUserInfoRequestHttp(rd, this);
        httpRequestStart(rd);
    }

    @Override
    protected void onResponseWork(BaseRequest request, String result) {
        super.onResponseWork(request, result);
        RespParser rp = new RespParser();
        if(rp.parse(this, result)) {
            ToastUtil.shortShow(this,"提交成功！");
            Intent intent = new Intent();
            // The returned value is read from the box when the reply arrives, not taken from the
            // request object.
            intent.putExtra("des",tv_advice.getText().toString());
            setResult(Activity.RESULT_OK,intent);
            finish();
        }
    }

    @Override
    protected void onInitWork(Bundle savedInstanceState) {
        super.onInitWork(savedInstanceState);
        // A missing extra gives null, which leaves the box empty.
        tv_advice.setText(getIntent().getStringExtra("des"));
    }
}
