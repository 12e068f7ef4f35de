/*
 * Edits the nickname, age or height on one screen. The mode comes from the "type" extra, which
 * must equal one of three fixed titles. The mode picks the field label, the empty-input toast, the
 * request field that is set and the result extra key ("name", "age" or "height"). A clear icon
 * empties the box, and a text watcher hides that icon while the box is empty. On success a new
 * nickname is also pushed to MainActivity so its display updates.
 */
package com.eltalin.current.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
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
 * 昵称，年龄，身高界面
 */
public class ReNameActivity extends BaseActivity{

    private AutoCompleteTextView mactvNumber;
    private ImageView mivClearNumber;
    private TextView bt_submmit,tv_number_choose;
    private String type;

    @Override
    protected void onInitLayout() {
        setContentView(R.layout.activity_re_name);
        mactvNumber = (AutoCompleteTextView) findViewById(R.id.act_number);
        // The watcher fires only once text is set, which first happens in onInitWork. By then
        // mivClearNumber, assigned on the next line, is no longer null.
        mactvNumber.addTextChangedListener(new CustomTextWatcheNumber(mactvNumber));
        mivClearNumber = (ImageView) findViewById(R.id.iv_clear_number);
        mivClearNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mactvNumber.setText("");
            }
        });
        bt_submmit = (TextView) findViewById(R.id.tv_submit);
        tv_number_choose = (TextView) findViewById(R.id.tv_number_choose);
    }


    @Override
    protected void onInitWork(Bundle savedInstanceState) {
        super.onInitWork(savedInstanceState);
        // The starting value is read from the "name" extra in all three modes.
        mactvNumber.setText(getIntent().getStringExtra("name"));
        // type must be non-null, because equals is called on it below; a launch without the extra
        // throws.
        type = getIntent().getStringExtra("type");
        myToolbar.setMiddleText(type);
        // A type that matches none of the three titles leaves the label unchanged. It sends a
        // request with no field set and returns an Intent with no extra.
        if(type.equals("修改姓名")){
            tv_number_choose.setText("昵称");
        }else if(type.equals("修改年龄")){
            tv_number_choose.setText("年龄");
        }else if(type.equals("修改身高")){
            tv_number_choose.setText("身高");
        }

        bt_submmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In an unknown mode, empty input shows no toast and sends nothing.
                if(StrUtil.isNull(mactvNumber.getText().toString())){
                    if(type.equals("修改姓名")){
                        ToastUtil.shortShow(ReNameActivity.this,"请输入昵称！");
                    }else if(type.equals("修改年龄")){
                        ToastUtil.shortShow(ReNameActivity.this,"请输入年龄！");
                    }else if(type.equals("修改身高")){
                        ToastUtil.shortShow(ReNameActivity.this,"请输入身高！");
                    }
                }else {
                    updateInforMation();
                }
            }
        });
    }

    /**
     * Exactly one field of the request is filled per mode, so each submit changes only the value
     * this screen edits.
     */
    public void updateInforMation() {
        UpdateUserInfoRequestData rd = new UpdateUserInfoRequestData();
        if(type.equals("修改姓名")){
            rd.setNickname(mactvNumber.getText().toString());
        }else if(type.equals("修改年龄")){
            rd.setAge(mactvNumber.getText().toString());
        }else if(type.equals("修改身高")){
            rd.setUser_height(mactvNumber.getText().toString());
        }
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
            if(type.equals("修改姓名")){
                intent.putExtra("name",mactvNumber.getText().toString());
                // The trim applies only to MainActivity's copy. For input " Tom " the result extra
                // keeps " Tom ", while the main screen shows "Tom".
                MainActivity.setUserInfoName(mactvNumber.getText().toString().trim());  //修改姓名后，跟新用户名显示
            }else if(type.equals("修改年龄")){
                intent.putExtra("age",mactvNumber.getText().toString());
            }else if(type.equals("修改身高")){
                intent.putExtra("height",mactvNumber.getText().toString());
            }
            setResult(Activity.RESULT_OK,intent);
            finish();
        }
    }



    /**
     * Shows the clear icon exactly when the box holds text, checked after every edit, including
     * programmatic setText calls.
     */
    private class CustomTextWatcheNumber implements TextWatcher {
        private AutoCompleteTextView mEditText;
        public CustomTextWatcheNumber(AutoCompleteTextView e) {
            mEditText = e;
        }
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
        public void afterTextChanged(Editable s) {
            // Deleting the last character gives length 0, which hides the icon. Typing one
            // character shows it again.
            if (s.toString().length() == 0) {
                mivClearNumber.setVisibility(View.GONE);
            } else {
                mivClearNumber.setVisibility(View.VISIBLE);
            }

        }
    }
}
