/*
 * Collects a phone number, SMS code, optional invite code and password, checks them locally and
 * sends them through the BaseActivity request pipeline. Tapping the code link starts a 60-second
 * TimeCount lockout and sends the SMS code request, and tapping register sends the registration
 * request. Both replies return to onResponseWork, which tells them apart by request type. A
 * successful registration sets GlobalData flags and opens LoginActivity prefilled with the entered
 * phone and password.
 */
package com.eltalin.current.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.base.httplibrary.service.BaseRequest;
import com.base.myandroidlibrary.activity.BaseActivity;
import com.base.myandroidlibrary.util.StrUtil;
import com.base.myandroidlibrary.util.ToastUtil;
import com.eltalin.current.GlobalData;
import com.eltalin.current.R;
import com.eltalin.current.net.requestData.PushPhoneCodeRequestData;
import com.eltalin.current.net.requestData.RegisterUserRequestData;
import com.eltalin.current.net.requestParser.PushPhoneCodeRespParser;
import com.eltalin.current.net.requestParser.RegisterUserRespParser;
import com.eltalin.current.net.requestUrl.PushPhoneCodeRequestHttp;
import com.eltalin.current.net.requestUrl.RegisterUserRequestHttp;

public class RegisterActivity extends BaseActivity {
    private TextView tv_old_login, tv_code;
    private EditText et_code, et_pwd, et_phone;
    private TimeCount time;
    private Button bt_register;
    /**
     * Request types used to route the replies in onResponseWork.
     */
    private static final int REQUEST_PHONE_CODE = 1;
    private static final int REQUEST_PHONE_REGISTER = 2;

    @Override
    protected void onInitLayout() {
        setContentView(R.layout.activity_register);
        tv_old_login = (TextView) findViewById(R.id.tv_old_login);
        tv_old_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RegisterActivity.this, LoginActivity.class);
                startActivity(intent);
            }
        });
        et_code = (EditText) findViewById(R.id.et_code);
        et_pwd = (EditText) findViewById(R.id.et_pwd);
        bt_register = (Button) findViewById(R.id.bt_register);
        bt_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // et_phone is assigned further down in onInitLayout; reading it here works because
                // that setup finishes before any click can happen.
                String phone = et_phone.getText().toString();
                String code = et_code.getText().toString();
                String pwd = et_pwd.getText().toString();
                // Checks stop at the first failing rule and show a toast. The phone must be
                // non-null, start with 1 and have 11 characters, the code must have 4 characters,
                // and the password must be non-null. For example, a 10-character phone starting
                // with 1 passes the prefix check but fails the length check.
                if (StrUtil.isNull(phone)) {
                    ToastUtil.shortShow(RegisterActivity.this, "请输入正确的手机号！");
                } else if (!phone.substring(0, 1).equals("1")) {
                    ToastUtil.shortShow(RegisterActivity.this, "请输入正确的手机号！");
                } else if (phone.length() != 11) {
                    ToastUtil.shortShow(RegisterActivity.this, "请输入正确的手机号！");
                } else if (StrUtil.isNull(code)) {
                    ToastUtil.shortShow(RegisterActivity.this, "请输入正确验证码！");
                } else if (code.length() != 4) {
                    ToastUtil.shortShow(RegisterActivity.this, "请输入正确验证码！");
                } else if (StrUtil.isNull(pwd)) {
                    ToastUtil.shortShow(RegisterActivity.this, "请输入正确密码！");
                } else {
                    // The invite field is read straight from the layout and sent as the promotion
                    // code with no check, so it may be empty.
                    registerRequest(phone,code,((EditText) findViewById(R.id.et_invite)).getText().toString(),pwd);
                }
            }
        });
        // 60000 ms in total with a 1000 ms interval, giving about one tick per second for one
        // minute.
        time = new TimeCount(60000, 1000);
        et_phone = (EditText) findViewById(R.id.et_phone);
        tv_code = (TextView) findViewById(R.id.tv_code);
        tv_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = et_phone.getText().toString();
                if (StrUtil.isNull(phone)) {
                    ToastUtil.shortShow(RegisterActivity.this, "请输入正确的手机号！");
                } else if (phone.substring(0, 1).equals("1") && phone.length() == 11) {
                    time.start();
                    sendCodeRequest(phone);
                } else {
                    ToastUtil.shortShow(RegisterActivity.this, "请输入正确的手机号！");
                }
            }
        });
    }

    @Override
    protected void onInitWork(Bundle savedInstanceState) {
        super.onInitWork(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops pending ticks so the timer no longer updates tv_code after the activity is
        // destroyed.
        time.cancel();
    }

    public void sendCodeRequest(String phone) {
        PushPhoneCodeRequestData rd = new PushPhoneCodeRequestData();
        rd.setPhone(phone);
        rd.setRequestType(REQUEST_PHONE_CODE);
        new PushPhoneCodeRequestHttp(rd, this);
        httpRequestStart(rd);
    }

    public void registerRequest(String phone,String code,String rcode,String pwd) {
        RegisterUserRequestData rd = new RegisterUserRequestData();
        rd.setPhone(phone);
        rd.setPhone_code(code);
        rd.setPromotion_code(rcode);
        rd.setPassword(pwd);
        rd.setRequestType(REQUEST_PHONE_REGISTER);
        new RegisterUserRequestHttp(rd, this);
        httpRequestStart(rd);
    }

    @Override
    protected void onResponseWork(BaseRequest request, String result) {
        super.onResponseWork(request, result);
        if (request.getRequestType() == REQUEST_PHONE_CODE) {
            PushPhoneCodeRespParser rp = new PushPhoneCodeRespParser();
            if (rp.parse(this, result)) {
                ToastUtil.shortShow(RegisterActivity.this, "短信验证码已下发，请注意查收！");
            }
        }else if (request.getRequestType() == REQUEST_PHONE_REGISTER) {
            RegisterUserRespParser rp = new RegisterUserRespParser();
            if (rp.parse(this, result)) {
                GlobalData.isLoginOut = true;
                GlobalData.isRegister = true;
                // The phone and password extras are read from the fields again when the reply
                // arrives, not taken from the request data.
                String phone = et_phone.getText().toString();
                String pwd = et_pwd.getText().toString();
                ToastUtil.shortShow(RegisterActivity.this, "注册成功！");
                Intent intent = new Intent(RegisterActivity.this, LoginActivity.class);
                intent.putExtra("zh",phone);
                intent.putExtra("mm",pwd);
                startActivity(intent);
            }
        }
    }


    /**
     * Drives the resend lockout on tv_code: each tick disables clicks, and onFinish enables them
     * again.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onTick(long millisUntilFinished) {
            tv_code.setClickable(false);
            // Integer division drops the remainder, so a tick with 42500 ms left shows 42.
            tv_code.setText(millisUntilFinished / 1000 + "秒后发送");
        }

        @Override
        public void onFinish() {
            tv_code.setText("重新获取");
            tv_code.setClickable(true);
        }
    }
}
