/*
 * Finishes a third-party sign-in by binding a phone number, using the nickname, avatar URL, openid
 * and login type passed in by the starting intent. The user first asks for an SMS code, then
 * submits the phone and a four-digit code. Responses then chain: a "200" bind reply stores the
 * session in GlobalData and sends the JPush registration ID. That reply triggers an IM account
 * request for sUserId. Its reply stores the IM sign and user id, logs into the IM server if
 * needed, and then either restarts MainActivity or returns RESULT_OK to the caller. TimeCount
 * locks the code button for 60 seconds after each send.
 */
package com.eltalin.current.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.service.RespParser;
import com.base.myandroidlibrary.activity.BaseActivity;
import com.base.myandroidlibrary.util.Logger;
import com.base.myandroidlibrary.util.StrUtil;
import com.base.myandroidlibrary.util.ToastUtil;
import com.huawei.android.pushagent.PushManager;
import com.eltalin.current.GlobalData;
import com.eltalin.current.R;
import com.eltalin.current.metadata.UserInfoManagerNew;
import com.eltalin.current.net.requestData.BindPhoneRequestData;
import com.eltalin.current.net.requestData.CreateTxyAccountRequestData;
import com.eltalin.current.net.requestData.PushPhoneCodeRequestData;
import com.eltalin.current.net.requestData.UpdateJgpushIdRequestData;
import com.eltalin.current.net.requestParser.CreateTxyAccountRespParser;
import com.eltalin.current.net.requestParser.LoginUserRespParser;
import com.eltalin.current.net.requestParser.PushPhoneCodeRespParser;
import com.eltalin.current.net.requestUrl.BindPhoneRequestHttp;
import com.eltalin.current.net.requestUrl.CreateTxyAccountRequestHttp;
import com.eltalin.current.net.requestUrl.PushPhoneCodeRequestHttp;
import com.eltalin.current.net.requestUrl.UpdateJgpushIdRequestHttp;
import com.eltalin.current.util.Constant;
import com.eltalin.current.util.EmojiUtil;
import com.tencent.TIMCallBack;
import com.tencent.TIMFriendshipManager;
import com.tencent.TIMManager;
import com.tencent.TIMOfflinePushSettings;
import com.tencent.TIMUser;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.Locale;

public class AuthLoginActivity extends BaseActivity {


    /**
     * The layout views are looked up in onInitLayout, and the request methods read et_phone and
     * et_code directly.
     */
    private EditText et_code;
    private EditText et_phone;
    private TextView tv_code;
    private Button bt_login;
    private TimeCount time;

    /**
     * Filled from intent extras in onInitWork and copied unchanged into the bind request; openid
     * and loginType are also saved to sSysConfig on success.
     */
    private String name;
    private String openid;
    private String loginType;
    private String url;


    /**
     * Request-type codes that onResponseWork uses to route each reply. The final else there
     * handles REQUEST_GET_SIGN and any code not listed.
     */
    private static final int REQUEST_PHONE_CODE = 1;
    private static final int REQUEST_AUTH_LOGIN = 2;
    private static final int REQUEST_GET_SIGN = 3;
    private static final int REQUEST_BIND_LOGIN = 4;
    private static final int REQUEST_BIND_JPUSH = 5;


    @Override
    protected void onInitLayout() {
        setContentView(R.layout.activity_auth_login);
        et_code = (EditText) findViewById(R.id.et_code);
        et_phone = (EditText) findViewById(R.id.et_phone);
        // 60000 ms in total with a tick every 1000 ms, so the label counts down roughly from 60 to
        // 1 before onFinish re-enables the button.
        time = new TimeCount(60000, 1000);
        et_phone = (EditText) findViewById(R.id.et_phone);
        tv_code = (TextView) findViewById(R.id.tv_code);
        tv_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = et_phone.getText().toString();
                if (StrUtil.isNull(phone)) {
                    ToastUtil.shortShow(AuthLoginActivity.this, "请输入正确的手机号！");
                } else {
                    // A phone number passes only if it is non-empty, starts with "1" and is
                    // exactly 11 characters long. The timer starts before the request is sent, so
                    // the button locks whatever the request's outcome.
                    if (phone.substring(0, 1).equals("1") && phone.length() == 11) {
                        time.start();
                        sendCodeRequest(phone);
                    } else {
                        ToastUtil.shortShow(AuthLoginActivity.this, "请输入正确的手机号！");
                    }
                }
            }
        });
        bt_login = (Button) findViewById(R.id.bt_login);
        bt_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = et_phone.getText().toString();
                String code = et_code.getText().toString();
                if (StrUtil.isNull(phone)) {
                    ToastUtil.shortShow(AuthLoginActivity.this, "请输入正确的手机号！");
                } else {
                    // Applies the same phone rules as the code button, then requires a code of
                    // exactly four characters. isLoginButton is set to true before sending; only a
                    // failed parse2 of the bind reply sets it back to false.
                    if (phone.substring(0, 1).equals("1")) {
                        if (phone.length() == 11) {
                            if (StrUtil.isNull(code)) {
                                ToastUtil.shortShow(AuthLoginActivity.this, "请输入正确验证码！");
                            } else {
                                if (code.length() == 4) {
                                    GlobalData.isLoginButton = true;
                                    authLoginRequest();
                                } else {
                                    ToastUtil.shortShow(AuthLoginActivity.this, "请输入正确验证码！");
                                }

                            }
                        } else {
                            ToastUtil.shortShow(AuthLoginActivity.this, "请输入正确的手机号！");
                        }
                    } else {
                        ToastUtil.shortShow(AuthLoginActivity.this, "请输入正确的手机号！");
                    }
                }


            }
        });
    }

    @Override
    protected void onInitWork(Bundle savedInstanceState) {
        super.onInitWork(savedInstanceState);

        // Each extra is read as given; these values feed the bind request built in
        // authLoginRequest.
        name = getIntent().getStringExtra("name");
        openid = getIntent().getStringExtra("openid");
        url = getIntent().getStringExtra("iconurl");
        loginType = getIntent().getStringExtra("type");
        Log.d("name=", name);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further onTick/onFinish calls from writing to tv_code after the
        // activity is gone.
        time.cancel();
    }

    public void sendCodeRequest(String phone) {
        PushPhoneCodeRequestData rd = new PushPhoneCodeRequestData();
        rd.setPhone(phone);
        rd.setRequestType(REQUEST_PHONE_CODE);
        new PushPhoneCodeRequestHttp(rd, this);
        httpRequestStart(rd);
    }

    public void authLoginRequest() {
        // Sends the typed phone and code together with the third-party identity from the intent.
        // The reply is routed to the REQUEST_AUTH_LOGIN branch.
        BindPhoneRequestData rd = new BindPhoneRequestData();
        rd.setPhone(et_phone.getText().toString());
        rd.setPhone_code(et_code.getText().toString());
        rd.setBind_nickname(name);
        rd.setBind_header_pic(url);
        rd.setBind_uid(openid);
        rd.setLogin_type(loginType);
        rd.setRequestType(REQUEST_AUTH_LOGIN);
        new BindPhoneRequestHttp(rd, this);
        httpRequestStart(rd);
    }

    /**
     * The argument becomes the request's uid; the only call in this class passes
     * GlobalData.sUserId, not a phone number.
     */
    public void createTxyAccount(String phone) {
        CreateTxyAccountRequestData rd = new CreateTxyAccountRequestData();
        rd.setUid(phone);
        rd.setRequestType(REQUEST_GET_SIGN);
        new CreateTxyAccountRequestHttp(rd, this);
        httpRequestStart(rd);
    }

    public void updateJgpushId(String JPushId) {
        // Sends the JPush registration ID. Its reply, successful or not, is what starts the IM
        // account step.
        UpdateJgpushIdRequestData rd = new UpdateJgpushIdRequestData();
        rd.setRegistration_id(JPushId);
        rd.setRequestType(REQUEST_BIND_JPUSH);
        new UpdateJgpushIdRequestHttp(rd, this);
        httpRequestStart(rd);
    }


    @Override
    protected void onResponseWork(BaseRequest request, String response) {
        super.onResponseWork(request, response);

        if (request.getRequestType() == REQUEST_PHONE_CODE) {
            PushPhoneCodeRespParser rp = new PushPhoneCodeRespParser();
            if (rp.parse(this, response)) {
                ToastUtil.shortShow(this, "短信验证码已下发，请注意查收！");
            }
        } else if (request.getRequestType() == REQUEST_BIND_JPUSH) {
            // The parse result is ignored, so account creation goes ahead even when the
            // registration-ID update fails.
            RespParser rp = new RespParser();
            rp.parse(this, response);
            createTxyAccount(GlobalData.sUserId);
        } else if (request.getRequestType() == REQUEST_AUTH_LOGIN) {
            LoginUserRespParser rp = new LoginUserRespParser();
            // Acts on three result codes. "602" only records the uid and sends nothing further.
            // "903" shows the server's message. "200" performs the full login. Any other code does
            // nothing, and isLoginButton stays true.
            if (rp.parse2(this, response)) {
                Log.d("message", rp.getResultMsg());
                Log.d("code", rp.getResult());
                if (rp.getResult().equals("602")) {
                    GlobalData.sUserId = rp.getUid();
                } else if (rp.getResult().equals("903")) {
                    ToastUtil.shortShow(this, rp.getResultMsg());
                } else if (rp.getResult().equals("200")) {
                    GlobalData.sSysConfig.setToken(rp.getToken());
                    GlobalData.sUserId = rp.getUid();
                    GlobalData.sSysConfig.setUid(rp.getUid());
                    GlobalData.sDeviceId = rp.getDevice_id();
                    GlobalData.sUserInfo = rp.getUserInfo();
                    GlobalData.sSysConfig.setAutoLogin(true);
                    GlobalData.sLogin = true;
                    GlobalData.sSysConfig.setThridLogin(true);
                    GlobalData.sSysConfig.setOpenId(openid);
                    GlobalData.sSysConfig.setLoginType(loginType);
                    GlobalData.sDownURL = rp.getDownload_url();
                    GlobalData.sKFPhone = rp.getCustomerPhone();
                    GlobalData.sVersion = rp.getVersion();

                    // Dividing by 100d forces floating-point division even if the getter returns
                    // an integer, so a scale of 15 is stored as 0.15 rather than 0.
                    GlobalData.platform_scale = rp.getPlatform_scale()/100d;
                    GlobalData.member_scale = rp.getMember_scale()/100d;

                    GlobalData.is_member = rp.getIs_member();

                    // The alias is set to the new uid before the registration ID is sent.
                    // updateJgpushId then starts the REQUEST_BIND_JPUSH → REQUEST_GET_SIGN chain.
                    String regId = JPushInterface.getRegistrationID(AuthLoginActivity.this);
                    Log.d("MESSA============", regId);
                    JPushInterface.setAlias(this, 1, rp.getUid());
                    updateJgpushId(regId);

                }
            } else {
                GlobalData.isLoginButton = false;
            }
        } else {
            // Handles the REQUEST_GET_SIGN reply. Constant.USER_SIGN and sTXUserId must be stored
            // before loginToIMServer, which reads both.
            CreateTxyAccountRespParser rp = new CreateTxyAccountRespParser();
            if (rp.parse(this, response)) {
                Constant.USER_SIGN = rp.getUsersig();
                GlobalData.sTXUserId = rp.getUserid();
                GlobalData.sSysConfig.setTXSign(rp.getUsersig());
                GlobalData.sSysConfig.setTXUid(rp.getUserid());
                // mIMLogin is set only in the login callbacks, so a second account reply during an
                // in-flight login can start another login attempt.
                if (!GlobalData.mIMLogin) {
                    loginToIMServer();
                }
                // After a logout, MainActivity is restarted with CLEAR_TOP and NEW_TASK and the
                // flag is reset. Otherwise this screen closes with RESULT_OK so its caller can
                // continue.
                if (GlobalData.isLoginOut) {
                    GlobalData.isLoginOut = false;
                    Intent intent = new Intent(AuthLoginActivity.this, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else {
                    setResult(RESULT_OK, null);
                    finish();
                }
            }
        }
    }

    /**
     * Inner class so its callbacks can reach tv_code directly; it is created once in onInitLayout
     * and restarted on every valid code request.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            tv_code.setText("重新获取");
            tv_code.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            tv_code.setClickable(false);
            // Integer division drops the remainder; for example 42700 ms left shows "42".
            tv_code.setText(millisUntilFinished / 1000 + "秒后发送");
        }
    }

    private void loginToIMServer(){
        TIMUser user = new TIMUser();
        // The user identifier joins the fixed prefix, Constant.SDK_APPID and GlobalData.sTXUserId
        // with colons.
        user.parseFromString("26738" + ":" + String.valueOf(Constant.SDK_APPID) + ":" + GlobalData.sTXUserId);
         Log.d("TX.sTXUserId", GlobalData.sTXUserId);
        Log.d("TX.SDK_APPID", "" + Constant.SDK_APPID);

        //发起登录请求
        TIMManager.getInstance().login(Constant.SDK_APPID, user, Constant.USER_SIGN, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                //错误码code和错误描述desc，可用于定位请求失败原因
                Logger.e("TX", "login IM server failed. code: " + code + " errmsg: " + desc);
                GlobalData.mIMLogin = false;
            }

            @Override
            public void onSuccess() {
                //登录成功
                Logger.d("TX", "login success");
                // Runs in this order: clear cached IM user data, fetch own profile and contacts,
                // enable offline push, mark IM as logged in, load emoji data, push nickname and
                // avatar, then register vendor push. The nickname and avatar come from sUserInfo,
                // which the "200" branch set.
                UserInfoManagerNew.getInstance().ClearData();
                UserInfoManagerNew.getInstance().getSelfProfile();
                UserInfoManagerNew.getInstance().getContactsListFromServer();
                TIMOfflinePushSettings settings = new TIMOfflinePushSettings();
                settings.setEnabled(true); // 设置推送开关为打开状态
                TIMManager.getInstance().configOfflinePushSettings(settings);
                GlobalData.mIMLogin = true;
                EmojiUtil.getInstace().initData();
                setUserInfoName(GlobalData.sUserInfo.getName());
                setUserInfoUrl(GlobalData.sUserInfo.getAvatar());
                registerPush();
            }
        });
    }


    /**
     * Static helper whose outcome is only logged; a failure leaves the IM nickname unchanged
     * without telling the caller.
     */
    public static void setUserInfoName(String nick) {
        TIMFriendshipManager.getInstance().setNickName(nick, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                Logger.e("tls_sdk", "modifyProfile failed: " + code
                        + " desc" + desc);
            }

            @Override
            public void onSuccess() {
                Logger.e("tls_sdk", "modifyProfile succ");
            }
        });
    }

    /**
     * Same pattern as setUserInfoName, for the avatar URL.
     */
    public static void setUserInfoUrl(String url) {
        TIMFriendshipManager.getInstance().setFaceUrl(url, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                Logger.e("tls_sdk", "modifyProfile failed: " + code
                        + " desc" + desc);
            }

            @Override
            public void onSuccess() {
                Logger.e("tls_sdk", "modifyProfile succ");
            }
        });
    }

    public void registerPush() {
        // The manufacturer is lower-cased with the English locale so the match does not depend on
        // device locale rules. Devices that match neither name register no vendor push here.
        String manufacturer = Build.MANUFACTURER;
        if (manufacturer.toLowerCase(Locale.ENGLISH).contains("xiaomi")) {
            MiPushClient.registerPush(this, GlobalData.MIPUSH_APPID, GlobalData.MIPUSH_APPKEY);
        } else if (manufacturer.toLowerCase(Locale.ENGLISH).contains("huawei")) {
            PushManager.requestToken(this);
        }

    }
}
