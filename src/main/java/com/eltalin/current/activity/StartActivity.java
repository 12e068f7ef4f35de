/*
 * Drives the login screen: it asks for location and phone-state permissions, replays a saved login
 * on start, and on success chains a second request that fetches the chat signature before signing
 * into the TIM chat SDK. Phone/password login and third-party bind login share one response
 * handler keyed by request type, and a 200 reply writes the session into GlobalData and sSysConfig
 * and then calls createTxyAccount. The signature reply, handled by the last branch of
 * onResponseWork, stores Constant.USER_SIGN and GlobalData.sTXUserId, which loginToIMServer then
 * reads. After IM login succeeds the profile is synced and vendor push is registered according to
 * the device manufacturer.
 */
package com.eltalin.current.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.base.httplibrary.service.BaseRequest;
import com.base.myandroidlibrary.activity.BaseActivity;
import com.base.myandroidlibrary.util.Logger;
import com.base.myandroidlibrary.util.ToastUtil;
import com.huawei.android.pushagent.PushManager;
import com.eltalin.current.GlobalData;
import com.eltalin.current.R;
import com.eltalin.current.metadata.UserInfoManagerNew;
import com.eltalin.current.net.requestData.BindLoginData;
import com.eltalin.current.net.requestData.CreateTxyAccountRequestData;
import com.eltalin.current.net.requestData.LoginUserRequestData;
import com.eltalin.current.net.requestParser.CreateTxyAccountRespParser;
import com.eltalin.current.net.requestParser.LoginUserRespParser;
import com.eltalin.current.net.requestUrl.BindLoginRequestHttp;
import com.eltalin.current.net.requestUrl.CreateTxyAccountRequestHttp;
import com.eltalin.current.net.requestUrl.LoginUserRequestHttp;
import com.eltalin.current.util.Constant;
import com.eltalin.current.util.EmojiUtil;
import com.tencent.TIMCallBack;
import com.tencent.TIMFriendshipManager;
import com.tencent.TIMManager;
import com.tencent.TIMOfflinePushSettings;
import com.tencent.TIMUser;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.Locale;

/**
 * <p>
 * 登录页面
 * </p>
 */
public class StartActivity extends BaseActivity {

    /**
     * Request-type tags for HTTP calls; onResponseWork dispatches on them, and any type other than
     * REQUEST_LOGIN or REQUEST_BIND_LOGIN is parsed as the signature reply.
     */
    private final static int REQUEST_LOGIN = 2;
    private final static int REQUEST_GET_SIGN = 3;
    private static final int REQUEST_BIND_LOGIN = 4;
    /**
     * Request code checked in onActivityResult; a RESULT_OK reply for it opens MainActivity.
     */
    public final static int KEY_TO_LOGIN = 100;
    /**
     * Permission request codes. They reuse the values 2 and 3 of the HTTP tags above, but
     * permission results and HTTP responses arrive through different callbacks, so the two sets do
     * not clash.
     */
    public static final int REQUEST_ACCESS_FINE_LOCATION = 1;
    public static final int REQUEST_ACCESS_COARSE_LOCATION = 2;
    public static final int REQUEST_READ_PHONE_STATE = 3;
    @Override
    protected void onInitLayout() {
        setContentView(R.layout.activity_start);
        // Each of the three permissions is checked and requested separately, and only when not
        // already granted, each with its own request code.
        int permissionState = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        if (permissionState != PackageManager.PERMISSION_GRANTED) {
            // 检查权限 返回授权检查结果
            // 第一个参数是一个Activity,第二个参数是权限String数组，第三个参数是请求码便于在onRequestPermissionsResult 中区分不同的请求
            ActivityCompat.requestPermissions(this,
                    new String[] { Manifest.permission.ACCESS_FINE_LOCATION }, REQUEST_ACCESS_FINE_LOCATION);
        }

        permissionState = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
        if (permissionState != PackageManager.PERMISSION_GRANTED) {
            // 检查权限 返回授权检查结果
            // 第一个参数是一个Activity,第二个参数是权限String数组，第三个参数是请求码便于在onRequestPermissionsResult 中区分不同的请求
            ActivityCompat.requestPermissions(this,
                    new String[] { Manifest.permission.ACCESS_COARSE_LOCATION }, REQUEST_ACCESS_COARSE_LOCATION);
        }
        permissionState = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
        if (permissionState != PackageManager.PERMISSION_GRANTED) {
            //申请READ_PHONE_STATE权限
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, REQUEST_READ_PHONE_STATE);
        }
    }

    @Override
    protected void onInitWork(Bundle savedInstanceState) {
        super.onInitWork(savedInstanceState);
        // Replays the last successful login from sSysConfig. The third-party flag, set by the 200
        // branches below, picks bindLogin with the stored login type and open id; otherwise the
        // stored phone and password are resent.
        if (GlobalData.sSysConfig.isAutoLogin()) {
            if (GlobalData.sSysConfig.isThridLogin()){
                bindLogin();
            }else {
                loginRequest(GlobalData.sSysConfig.getUserName(), GlobalData.sSysConfig.getPassword());
            }
        }
    }

    /**
     * Third-party login sends the saved login type and open id, and its reply is parsed with the
     * same LoginUserRespParser as a password login.
     */
    public void bindLogin(){
        BindLoginData rd = new BindLoginData();
        rd.setLogin_type(GlobalData.sSysConfig.getLoginType());
        rd.setBind_uid(GlobalData.sSysConfig.getOpenId());
        rd.setRequestType(REQUEST_BIND_LOGIN);

        new BindLoginRequestHttp(rd, this);
        httpRequestStart(rd);
    }

    /**
     * The password is sent exactly as passed in, with no hashing here; the auto-login path passes
     * the value saved from a previous successful request. The device id is the fixed string "2" on
     * every call.
     */
    public void loginRequest(String phone, String md5Password){
        LoginUserRequestData rd = new LoginUserRequestData();
        rd.setPhone(phone);
        rd.setPassword(md5Password);
        rd.setRequestType(REQUEST_LOGIN);
        rd.setDevice_id("2");
        new LoginUserRequestHttp(rd, this);
        httpRequestStart(rd);
    }

    @Override
    protected void onResponseWork(BaseRequest request, String result) {
        super.onResponseWork(request, result);

        // Result codes: 602 shows the message, records the uid and opens AuthenticationActivity;
        // 903 only shows the message; 200 completes login; any other code is only logged. A reply
        // that fails to parse clears GlobalData.isLoginButton.
        if (request.getRequestType() == REQUEST_LOGIN) {
            LoginUserRespParser rp = new LoginUserRespParser();
            if (rp.parse2(this, result)) {
                Log.d("message",rp.getResultMsg());
                Log.d("code",rp.getResult());
                if (rp.getResult().equals("602")) {
                    ToastUtil.shortShow(this, rp.getResultMsg());
                    Intent intent = new Intent(this, AuthenticationActivity.class);
                    GlobalData.sUserId = rp.getUid();
                    startActivity(intent);
                } else if (rp.getResult().equals("903")) {
                    ToastUtil.shortShow(this, rp.getResultMsg());
                } else if (rp.getResult().equals("200")) {
                    // Success stores the token, uid, device id and user info, and enables
                    // auto-login.
                    GlobalData.sSysConfig.setToken(rp.getToken());
                    GlobalData.sUserId = rp.getUid();
                    GlobalData.sSysConfig.setUid(rp.getUid());
                    GlobalData.sDeviceId = rp.getDevice_id();
                    GlobalData.sUserInfo = rp.getUserInfo();

                    GlobalData.sSysConfig.setAutoLogin(true);

                    // Saves the phone and password from the original request so that onInitWork
                    // can replay them on the next launch.
                    GlobalData.sSysConfig.setUserName(((LoginUserRequestData) request).getPhone());
                    GlobalData.sSysConfig.setPassword(((LoginUserRequestData) request).getPassword());
                    GlobalData.sLogin = true;
                    // Cleared so the next auto-login goes through loginRequest rather than
                    // bindLogin.
                    GlobalData.sSysConfig.setThridLogin(false);

                    // Starts the signature request for the uid just stored; its reply lands in the
                    // final else branch below.
                    createTxyAccount(GlobalData.sUserId);//腾讯云创建聊天账号

                    GlobalData.sDownURL = rp.getDownload_url();
                    GlobalData.sKFPhone = rp.getCustomerPhone();
                    GlobalData.sVersion = rp.getVersion();

                    // Server percentages become fractions; for example, 15 becomes 0.15. Dividing
                    // by 100.0 forces floating-point division.
                    GlobalData.platform_scale = rp.getPlatform_scale() / 100.0;
                    GlobalData.member_scale = rp.getMember_scale() / 100.0;
                    GlobalData.is_member = rp.getIs_member();
                }
            }else{
                GlobalData.isLoginButton = false;
            }
        }else if (request.getRequestType() == REQUEST_BIND_LOGIN){//第三方登录
            LoginUserRespParser rp = new LoginUserRespParser();
            if (rp.parse2(this, result)) {
                Log.d("message",rp.getResultMsg());
                Log.d("code",rp.getResult());
                if (rp.getResult().equals("602")) {
                    ToastUtil.shortShow(this, rp.getResultMsg());
                    Intent intent = new Intent(this, AuthenticationActivity.class);
                    GlobalData.sUserId = rp.getUid();
                    startActivity(intent);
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

                    createTxyAccount(GlobalData.sUserId);//腾讯云创建聊天账号

                    GlobalData.sDownURL = rp.getDownload_url();
                    GlobalData.sKFPhone = rp.getCustomerPhone();
                    GlobalData.sVersion = rp.getVersion();

                    GlobalData.platform_scale = rp.getPlatform_scale() / 100.0;
                    GlobalData.member_scale = rp.getMember_scale() / 100.0;
                    GlobalData.is_member = rp.getIs_member();
                }
            }else{
                GlobalData.isLoginButton = false;
            }
        }
        else {
            // Reached for REQUEST_GET_SIGN and for any other type not matched above.
            CreateTxyAccountRespParser rp = new CreateTxyAccountRespParser();
            if (rp.parse(this, result)) {
                // Both values must be stored before loginToIMServer runs, since it builds the user
                // and signs in from them.
                Constant.USER_SIGN = rp.getUsersig();
                GlobalData.sTXUserId = rp.getUserid();
                // Skips a second IM login once one has succeeded; onError resets mIMLogin, so a
                // later signature reply retries.
                if (!GlobalData.mIMLogin){
                    loginToIMServer();
                }
                // After a logout, MainActivity is started with CLEAR_TOP and NEW_TASK; otherwise
                // this screen returns RESULT_OK to its caller and closes.
                if (GlobalData.isLoginOut) {
                    GlobalData.isLoginOut = false;
                    Intent intent = new Intent(this, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                            Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }else {
                    setResult(RESULT_OK, null);
                    finish();
                }
            }
        }
    }

    /**
     * Signs into the TIM SDK as a user parsed from a colon-separated string whose last part is
     * sTXUserId, with Constant.USER_SIGN as the credential.
     */
    private void loginToIMServer() {
        TIMUser user = new TIMUser();
        user.parseFromString(String.valueOf(26738) +
                ":" + String.valueOf(Constant.SDK_APPID) + ":" + GlobalData.sTXUserId);

        Log.d("TX.sTXUserId",GlobalData.sTXUserId);
        Log.d("TX.SDK_APPID","" + Constant.SDK_APPID);

        TIMManager.getInstance().login(
                Constant.SDK_APPID,
                user,
                Constant.USER_SIGN,
                new TIMCallBack() {
                    @Override
                    public void onSuccess() {
                        Logger.d("TX", "login success");
                        // Clears local data before refetching the profile and contacts for the
                        // account just signed in.
                        UserInfoManagerNew.getInstance().ClearData();
                        UserInfoManagerNew.getInstance().getSelfProfile();
                        UserInfoManagerNew.getInstance().getContactsListFromServer();

                        TIMOfflinePushSettings tOfflinePushSettings = new TIMOfflinePushSettings();
                        tOfflinePushSettings.setEnabled(true);
                        TIMManager.getInstance().configOfflinePushSettings(tOfflinePushSettings);

                        // Marks the IM session as live so later signature replies skip
                        // loginToIMServer.
                        GlobalData.mIMLogin = true;
                        EmojiUtil.getInstace().initData();
                        // Pushes the nickname and avatar from sUserInfo, set by the 200 login
                        // branch, to the IM profile; both calls only log their outcome.
                        setUserInfoName(GlobalData.sUserInfo.getName());
                        setUserInfoUrl(GlobalData.sUserInfo.getAvatar());
                        registerPush();
                    }

                    @Override
                    public void onError(int i, String s) {
                        Logger.e("TX", "login IM server failed. code: " + i + " errmsg: " + s);
                        GlobalData.mIMLogin = false;
                    }
                }
        );
    }

    /**
     * 修改昵称
     */
    public static void setUserInfoName(String name) {
        TIMFriendshipManager.getInstance().setNickName(name, new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
                Logger.e("tls_sdk", "modifyProfile failed: " + i + " desc" + s);
            }

            @Override
            public void onSuccess() {
                Logger.e("tls_sdk", "modifyProfile succ");
            }
        });
    }

    /**
     * 修改头像
     */
    public static void setUserInfoUrl(String url) {
        TIMFriendshipManager.getInstance().setFaceUrl(url, new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
                Logger.e("tls_sdk", "modifyProfile failed: " + i + " desc" + s);
            }

            @Override
            public void onSuccess() {
                Logger.e("tls_sdk", "modifyProfile succ");
            }
        });
    }
    /**
     * Requests the IM account signature for uid with type REQUEST_GET_SIGN; the reply is handled
     * by the final branch of onResponseWork.
     */
    public void createTxyAccount(String uid) {
        CreateTxyAccountRequestData rd = new CreateTxyAccountRequestData();
        rd.setUid(uid);
        rd.setRequestType(REQUEST_GET_SIGN);
        new CreateTxyAccountRequestHttp(rd, this);
        httpRequestStart(rd);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only KEY_TO_LOGIN is handled; other request codes and non-OK results do nothing here.
        switch (requestCode) {
            case StartActivity.KEY_TO_LOGIN:
                // 登录成跳转界面
                if (resultCode == RESULT_OK) {
                    Intent intent = new Intent(this, MainActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }

    public void registerPush(){

        String manufaturer = Build.MANUFACTURER;

        // Locale.ENGLISH keeps lowercasing independent of the device locale, so the match ignores
        // case; for example, "Xiaomi" matches "xiaomi". Devices matching neither string register
        // no push service here.
        if (manufaturer.toLowerCase(Locale.ENGLISH).contains("xiaomi")) {

            MiPushClient.registerPush(this, GlobalData.MIPUSH_APPID,GlobalData.MIPUSH_APPKEY);
        }else if (manufaturer.toLowerCase(Locale.ENGLISH).contains("huawei")) {
            PushManager.requestToken(this);
        }

    }
}
