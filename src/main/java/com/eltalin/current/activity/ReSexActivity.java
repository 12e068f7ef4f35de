/*
 * Picks the user's sex with two check boxes kept so that at most one is checked. selectType tracks
 * the choice: "0" for none, "1" for 男, "2" for 女. Submit refuses "0" and otherwise sends the code.
 * On success the result carries "sex" as 男 or 女 with RESULT_OK. onInitWork checks one box from the
 * "sex" extra, and that fires the listeners, which set selectType.
 */
package com.eltalin.current.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.service.RespParser;
import com.base.myandroidlibrary.activity.BaseActivity;
import com.base.myandroidlibrary.util.ToastUtil;
import com.eltalin.current.R;
import com.eltalin.current.net.requestData.UpdateUserInfoRequestData;
import com.eltalin.current.net.requestUrl.UpdateUserInfoRequestHttp;

/**
 * 性别界面
 */
public class ReSexActivity extends BaseActivity{

    private CheckBox cb_boy,cb_gril;
    private TextView tv_submit;
    private String selectType;

    @Override
    protected void onInitLayout() {
        setContentView(R.layout.activity_re_sex);
        cb_boy = (CheckBox) findViewById(R.id.cb_boy);
        cb_gril = (CheckBox) findViewById(R.id.cb_gril);
        tv_submit = (TextView) findViewById(R.id.tv_submit);

        // "0" is the none-selected state that submit refuses. The box checking in onInitWork
        // replaces it.
        selectType = "0";

        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(selectType.equals("0")){
                    ToastUtil.shortShow(ReSexActivity.this,"请选择性别！");
                }else{
                    updateInforMation();
                }
            }
        });

        cb_boy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean ischecked) {
                // These calls re-enter the other box's listener. Example: tapping boy while girl
                // is checked unchecks girl, and girl's listener then unchecks boy and sets "0".
                // Boy's later setChecked(true) re-checks it and this branch sets "1" again. The
                // result is boy checked with "1", so the order of these lines matters. setChecked
                // fires a listener only when the state actually changes.
                cb_gril.setChecked(false);
                if (ischecked) {
                    selectType = "1";
                    cb_boy.setChecked(true);
                } else {
                    cb_boy.setChecked(false);
                    selectType = "0";
                }
            }
        });

        cb_gril.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean ischecked) {
                cb_boy.setChecked(false);
                if (ischecked) {
                    selectType = "2";
                    cb_gril.setChecked(true);
                } else {
                    cb_gril.setChecked(false);
                    selectType = "0";
                }
            }
        });
    }

    /**
     * The numeric code is sent, not the displayed label.
     */
    public void updateInforMation() {
        UpdateUserInfoRequestData rd = new UpdateUserInfoRequestData();
        rd.setSex(selectType);
        new UpdateUserInfoRequestHttp(rd, this);
        httpRequestStart(rd);
    }

    @Override
    protected void onResponseWork(BaseRequest request, String result) {
        super.onResponseWork(request, result);
        RespParser rp = new RespParser();
        if(rp.parse(this, result)) {
            ToastUtil.shortShow(this,"修改成功！");
            Intent intent = new Intent();
            // If both boxes were cleared while the request was pending, selectType is "0" and the
            // result carries no "sex" extra.
            if(selectType.equals("1")){
                intent.putExtra("sex","男");
            }else if(selectType.equals("2")){
                intent.putExtra("sex","女");
            }
            setResult(Activity.RESULT_OK,intent);
            finish();
        }
    }

    @Override
    protected void onInitWork(Bundle savedInstanceState) {
        super.onInitWork(savedInstanceState);
        // Any value other than 男, including an unknown string, checks the girl box. A missing
        // extra throws because equals is called on null.
        if(getIntent().getStringExtra("sex").equals("男")){
            cb_boy.setChecked(true);
            cb_gril.setChecked(false);
        }else{
            cb_boy.setChecked(false);
            cb_gril.setChecked(true);
        }
    }
}
