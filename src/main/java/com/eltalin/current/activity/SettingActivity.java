/*
 * Settings screen with four entries and a logout button. On layout it asks for the phone-call
 * permission when it is missing and wires the version, about, advice and contact items to one
 * listener that tells them apart by view identity. The logout button sends a request tagged
 * REQUEST_LOGIN_OUT. When that reply parses as success, the handler clears the session fields in
 * GlobalData, Constant and the saved config, logs out through TIMManager and opens the login
 * screen. The contact item shows GlobalData.sKFPhone in a dialog and can open the dialer with it.
 */
package com.eltalin.current.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.service.RespParser;
import com.base.myandroidlibrary.activity.BaseActivity;
import com.base.myandroidlibrary.view.UserProfileItem;
import com.eltalin.current.GlobalData;
import com.eltalin.current.R;
import com.eltalin.current.net.requestData.LogoutRequestData;
import com.eltalin.current.net.requestUrl.LoginOutRequestHttp;
import com.eltalin.current.util.Constant;
import com.eltalin.current.view.CustomDialog;
import com.sina.weibo.sdk.utils.LogUtil;
import com.tencent.TIMCallBack;
import com.tencent.TIMManager;

public class SettingActivity extends BaseActivity {

    private UserProfileItem new_version;
    private UserProfileItem about_us;
    private UserProfileItem advice;
    private UserProfileItem contact_us;
    private TextView tv_loginout;
    /**
     * Request code passed with the CALL_PHONE permission prompt.
     */
    public static final int REQUEST_ACCESS_CALL = 2;

    /**
     * Tags the logout request so onResponseWork can pick out its reply.
     */
    private static final int REQUEST_LOGIN_OUT = 1;

    @Override
    protected void onInitWork(Bundle savedInstanceState) {
        super.onInitWork(savedInstanceState);
    }

    @Override
    protected void onInitLayout() {
        // The permission prompt is asynchronous, so layout goes on whether or not it is granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE},
                    REQUEST_ACCESS_CALL);
        }
        setContentView(R.layout.activity_setting);

        new_version = (UserProfileItem) findViewById(R.id.new_version);
        new_version.setIconVisable(false);
        about_us = (UserProfileItem) findViewById(R.id.about_us);
        about_us.setIconVisable(false);
        advice = (UserProfileItem) findViewById(R.id.advice);
        advice.setIconVisable(false);
        contact_us = (UserProfileItem) findViewById(R.id.contact_us);
        contact_us.setIconVisable(false);
        // All four items share one listener, which branches on the view that was clicked.
        View[] itemViews = {new_version, about_us, advice, contact_us};
        for (int i = 0; i < itemViews.length; i++) {
            itemViews[i].setOnClickListener(mOnItemClickListener);
        }
        tv_loginout = (TextView) findViewById(R.id.tv_loginout);
        tv_loginout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logoutRequest();
            }
        });
    }

    public void logoutRequest() {
        LogoutRequestData rd = new LogoutRequestData();
        // The request type set here is the value onResponseWork compares against.
        rd.setRequestType(REQUEST_LOGIN_OUT);
        rd.setDevice_id("2");
        new LoginOutRequestHttp(rd, this);
        httpRequestStart(rd);
    }

    @Override
    protected void onResponseWork(BaseRequest request, String result) {
        super.onResponseWork(request, result);
        // Replies of any other type are ignored here.
        if (request.getRequestType() == REQUEST_LOGIN_OUT) {
            RespParser rp = new RespParser();
            if (rp.parse(this, result)) {
                // Local session state is cleared only after the server's reply parses as success;
                // if parsing fails, the user stays signed in locally.
                GlobalData.isLoginOut = true;
                GlobalData.sSysConfig.setToken(null);
                GlobalData.sUserId = null;
                GlobalData.sSysConfig.setUid(null);
                GlobalData.sDeviceId = null;
                GlobalData.sSysConfig.setAutoLogin(false);
                Constant.USER_SIGN = null;
                GlobalData.sTXUserId = null;
                GlobalData.sSysConfig.setUserName(null);
                GlobalData.sSysConfig.setPassword(null);
                GlobalData.sLogin = false;
                GlobalData.sSysConfig.setThridLogin(false);
                // This logout runs asynchronously and its callbacks only log, so the login screen
                // opens without waiting for it, whatever its outcome.
                TIMManager.getInstance().logout(new TIMCallBack() {
                    @Override
                    public void onError(int code, String desc) {
                        // 错误码code和错误描述desc，可用于定位请求失败原因
                        LogUtil.d("logout", "logout failed. code: " + code + " errmsg: " + desc);
                    }

                    @Override
                    public void onSuccess() {
                        LogUtil.d("logout", "logout onSuccess");
                    }
                });
                // finish is not called, so this activity stays on the back stack under the login
                // screen.
                Intent intent = new Intent(SettingActivity.this, LoginActivity.class);
                SettingActivity.this.startActivity(intent);
            }
        }
    }

    private View.OnClickListener mOnItemClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Compared by reference against the fields set in onInitLayout.
            if (v == new_version) {

                Intent intent = new Intent(SettingActivity.this, CheckNewVersionActivity.class);
                startActivity(intent);

            } else if (v == about_us) {

                Intent intent = new Intent(SettingActivity.this, AboutUsActivity.class);
                startActivity(intent);

            } else if (v == advice) {

                Intent intent = new Intent(SettingActivity.this, AdviceActivity.class);
                startActivity(intent);

            } else if (v == contact_us) {

                clickDialogIos(v);

            }

        }


    };

    public void clickDialogIos(View v) {
        final CustomDialog dialog = new CustomDialog(this, R.style.customDialog,
                R.layout.dialog);
        dialog.show();
        TextView tvCancel = (TextView) dialog.findViewById(R.id.cancel);
        TextView tvOk = (TextView) dialog.findViewById(R.id.ok);
        TextView tv_content = (TextView) dialog.findViewById(R.id.tv_content);
        tv_content.setText(GlobalData.sKFPhone);
        tvOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // ACTION_DIAL opens the dialer with the number filled in and leaves placing the
                // call to the user.
                Intent dialIntent = new Intent(Intent.ACTION_DIAL,
                        Uri.parse("tel:" + GlobalData.sKFPhone));
                startActivity(dialIntent);
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }


}
