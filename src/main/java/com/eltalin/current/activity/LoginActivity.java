/*
 * Runs the login screen: it checks the phone and password typed in, or starts a WeChat third-party
 * login, then chains server requests whose replies all come back through onResponseWork. Each
 * request carries a type constant, and that type chooses the branch that handles the reply. A
 * password login that succeeds stores the session in GlobalData, sends the JPush registration id,
 * and then asks for the Tencent Cloud signature. A third-party login that succeeds asks for the
 * signature directly. The signature reply logs in to the Tencent IM server, then either opens
 * MainActivity or closes this screen with RESULT_OK.
 */
package com.eltalin.current.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.eltalin.current.net.requestData.BindLoginData;
import com.eltalin.current.net.requestData.CreateTxyAccountRequestData;
import com.eltalin.current.net.requestData.LoginUserRequestData;
import com.eltalin.current.net.requestData.UpdateJgpushIdRequestData;
import com.eltalin.current.net.requestParser.CreateTxyAccountRespParser;
import com.eltalin.current.net.requestParser.LoginUserRespParser;
import com.eltalin.current.net.requestUrl.BindLoginRequestHttp;
import com.eltalin.current.net.requestUrl.CreateTxyAccountRequestHttp;
import com.eltalin.current.net.requestUrl.LoginUserRequestHttp;
import com.eltalin.current.net.requestUrl.UpdateJgpushIdRequestHttp;
import com.eltalin.current.util.Constant;
import com.eltalin.current.util.EmojiUtil;
import com.tencent.TIMCallBack;
import com.tencent.TIMFriendshipManager;
import com.tencent.TIMManager;
import com.tencent.TIMOfflinePushSettings;
import com.tencent.TIMUser;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * 登录界面
 */

public class LoginActivity extends BaseActivity {

	public static final int REQUEST_ACCESS_FINE_LOCATION = 1;
	public static final int REQUEST_ACCESS_COARSE_LOCATION = 2;
	public static final int KEY_IM_LOGOUT = 3;

	private static final int REQUEST_PHONE_CODE = 1;
	private static final int REQUEST_LOGIN = 2;
	private static final int REQUEST_GET_SIGN = 3; //请求腾讯云sign
	private static final int REQUEST_BIND_LOGIN = 4; //第三方登录
	private static final int REQUEST_BIND_JPUSH = 5; //推送id
	/**
	 * This is an activity request code for startActivityForResult, not an HTTP request type;
	 * onActivityResult matches on it.
	 */
	private static final int KEY_AUTH_LOGIN = 6; //绑定手机号


	/**
	 * Intent extra key, prefixed with this class's fully qualified name.
	 */
	public static final String KEY_ACT_TYPE = LoginActivity.class.getName()
			+ ".ActType";
	private Button mbtLogin;
	private Button mbtRegister;
	private TextView tv_forget;
	private ImageView iv_wechat, iv_sina, iv_qq;

	private EditText et_phone, et_code;

	@Override
	protected void onInitWork(final Bundle savedInstanceState) {
		super.onInitWork(savedInstanceState);
		// Repeats the last login when auto-login was stored: the third-party flag selects
		// bindLogin, and otherwise the saved user name and password are sent again through
		// loginRequest.
		if (GlobalData.sSysConfig.isAutoLogin()) {
			if (GlobalData.sSysConfig.isThridLogin()) {
				bindLogin();
			} else {
				loginRequest(GlobalData.sSysConfig.getUserName(),
						GlobalData.sSysConfig.getPassword());
			}
		}

		tv_forget = (TextView) findViewById(R.id.tv_forget);
		// Opens the password recovery screen.
		tv_forget.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(LoginActivity.this, ForgetActivity.class);
				startActivity(intent);
			}
		});
	}

	@Override
	protected void onInitLayout() {
		setContentView(R.layout.activity_login);

		iv_wechat = (ImageView) findViewById(R.id.iv_wechat);
		iv_wechat.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The WeChat icon uses the same bindLogin path as a third-party auto-login.
				bindLogin();
			}
		});

		iv_sina = (ImageView) findViewById(R.id.iv_sina);
		iv_sina.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});

		iv_qq = (ImageView) findViewById(R.id.iv_qq);
		iv_qq.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});

		et_code = (EditText) findViewById(R.id.et_code);
		et_phone = (EditText) findViewById(R.id.et_phone);
		mbtRegister = (Button) findViewById(R.id.bt_register);
		mbtRegister.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
				startActivity(intent);
			}
		});
		mbtLogin = (Button) findViewById(R.id.bt_login);
		mbtLogin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The phone number must be non-empty, start with "1" and be exactly 11 characters;
				// the password is only checked for being non-empty. For example, "12345" passes
				// the first-digit check, fails the length check and shows the phone toast.
				String phone = et_phone.getText().toString();
				String code = et_code.getText().toString();
				if (StrUtil.isNull(phone)) {
					ToastUtil.shortShow(LoginActivity.this, "请输入正确的手机号！");
				} else {
					if (!phone.substring(0, 1).equals("1")) {
						ToastUtil.shortShow(LoginActivity.this, "请输入正确的手机号！");
					} else {
						if (phone.length() == 11) {
							if (StrUtil.isNull(code)) {
								ToastUtil.shortShow(LoginActivity.this, "请输入正确的密码！");
							} else {
								// Set before the request is sent; the login response resets it to
								// false when parsing fails.
								GlobalData.isLoginButton = true;
								loginRequest(phone, code);
							}
						} else {
							ToastUtil.shortShow(LoginActivity.this, "请输入正确的手机号！");
						}
					}
				}
			}
		});

		// After registration, the account and password arrive as the "zh" and "mm" extras and fill
		// the fields; the flag is cleared so this happens once.
		if (GlobalData.isRegister == true) {
			et_phone.setText(getIntent().getStringExtra("zh"));
			et_code.setText(getIntent().getStringExtra("mm"));
			GlobalData.isRegister = false;
		}


	}

	/**
	 * 登录接口
	 */
	public void loginRequest(String phone, String pwd) {
		// Each request method here follows the same pattern: fill a data object, set its request
		// type so the response can be routed, build the matching Http object with it, then call
		// httpRequestStart.
		LoginUserRequestData rd = new LoginUserRequestData();
		rd.setPhone(phone);
		rd.setPassword(pwd);
		rd.setRequestType(REQUEST_LOGIN);
		rd.setDevice_id("2");
		new LoginUserRequestHttp(rd, this);
		httpRequestStart(rd);
	}

	/**
	 * 获取腾讯云sign
	 */
	public void createTxyAccount(String uid) {
		CreateTxyAccountRequestData rd = new CreateTxyAccountRequestData();
		rd.setUid(uid);
		rd.setRequestType(REQUEST_GET_SIGN);
		new CreateTxyAccountRequestHttp(rd, this);
		httpRequestStart(rd);
	}

	/**
	 * 更新极光推送id
	 */
	public void updateJgpushId(String id) {
		UpdateJgpushIdRequestData rd = new UpdateJgpushIdRequestData();
		rd.setRegistration_id(id);
		rd.setRequestType(REQUEST_BIND_JPUSH);
		new UpdateJgpushIdRequestHttp(rd, this);
		httpRequestStart(rd);
	}

	@Override
	protected void onResponseWork(BaseRequest httpRequest, String response) {
		super.onResponseWork(httpRequest, response);
		LoginUserRespParser rp;
		if (httpRequest.getRequestType() == REQUEST_LOGIN) {
			// 登录返回
			rp = new LoginUserRespParser();
			if (rp.parse2(this, response)) {
				Log.d("message", rp.getResultMsg());
				Log.d("code", rp.getResult());
				// Result "602" stores the uid and opens AuthenticationActivity, "903" only shows
				// the server message, and "200" is the success path; any other result does
				// nothing.
				if (rp.getResult().equals("602")) {
					ToastUtil.shortShow(this, rp.getResultMsg());
					GlobalData.sUserId = rp.getUid();
					startActivity(new Intent(this, AuthenticationActivity.class));
				} else if (rp.getResult().equals("903")) {
					ToastUtil.shortShow(this, rp.getResultMsg());
				} else if (rp.getResult().equals("200")) {
					GlobalData.sSysConfig.setToken(rp.getToken());
					GlobalData.sUserId = rp.getUid();
					GlobalData.sSysConfig.setUid(rp.getUid());
					GlobalData.sDeviceId = rp.getDevice_id();
					GlobalData.sUserInfo = rp.getUserInfo();
					GlobalData.sSysConfig.setAutoLogin(true);
					// The casts are valid because REQUEST_LOGIN is set only on
					// LoginUserRequestData, so the phone and password saved for auto-login are the
					// ones that were sent.
					GlobalData.sSysConfig.setUserName(((LoginUserRequestData) httpRequest)
							.getPhone());
					GlobalData.sSysConfig.setPassword(((LoginUserRequestData) httpRequest).getPassword());
					GlobalData.sLogin = true;
					GlobalData.sSysConfig.setThridLogin(false);
					GlobalData.sDownURL = rp.getDownload_url();
					GlobalData.sKFPhone = rp.getCustomerPhone();
					GlobalData.sVersion = rp.getVersion();
					// The server rates are divided by 100, so a value of 15 becomes 0.15.
					GlobalData.platform_scale = rp.getPlatform_scale() / 100.00;
					GlobalData.member_scale = rp.getMember_scale() / 100.00;
					GlobalData.is_member = rp.getIs_member();
					// The JPush alias is set to the uid, and the registration id is sent to the
					// server. The next step, the signature request, starts when that reply
					// arrives.
					String rid = JPushInterface.getRegistrationID(this);
					Log.d("MESSA============", rid);
					JPushInterface.setAlias(LoginActivity.this, 1, rp.getUid());
					updateJgpushId(rid);
				}
			} else {
				GlobalData.isLoginButton = false;
			}
		} else if (httpRequest.getRequestType() == REQUEST_BIND_JPUSH) {
			RespParser rp1 = new RespParser();
			// The reply is parsed, but createTxyAccount runs whatever the parse returned, so the
			// chain goes on to the signature request.
			rp1.parse(this, response);
			createTxyAccount(GlobalData.sUserId);
		} else if (httpRequest.getRequestType() == REQUEST_BIND_LOGIN) {
			// 第三方登录返回
			rp = new LoginUserRespParser();
			if (rp.parse2(this, response)) {
				Log.d("message", rp.getResultMsg());
				Log.d("code", rp.getResult());
				// For a third-party login, "602" only stores the uid and opens no screen.
				if (rp.getResult().equals("602")) {
					GlobalData.sUserId = rp.getUid();
				} else if (rp.getResult().equals("301")) {
					// Result "301" fetches the WeChat profile and hands it to AuthLoginActivity;
					// the result of that activity is handled in onActivityResult.
					UMShareAPI.get(LoginActivity.this).getPlatformInfo(LoginActivity.this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
						@Override
						public void onStart(SHARE_MEDIA share_media) {

						}

						@Override
						public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
							// Only screen_name, openid and iconurl are picked from the profile
							// map; a key that is missing leaves its extra null.
							String name = null;
							String openid = null;
							String iconurl = null;
							StringBuilder sb = new StringBuilder();
							Set<String> keys = map.keySet();
							for (String key : keys) {
								sb.append(key + " : " + map.get(key)).append("\n");
								if (key.equals("screen_name")) {
									name = map.get(key);
								} else if (key.equals("openid")) {
									openid = map.get(key);
								} else if (key.equals("iconurl")) {
									iconurl = map.get(key);
								}
							}
							Intent intent1 = new Intent(LoginActivity.this, AuthLoginActivity.class);
							intent1.putExtra("name", name);
							intent1.putExtra("openid", openid);
							intent1.putExtra("iconurl", iconurl);
							intent1.putExtra("type", "3");
							startActivityForResult(intent1, KEY_AUTH_LOGIN);
						}

						@Override
						public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
							Log.d(" onError 错误=", String.valueOf(throwable.getMessage()));
						}

						@Override
						public void onCancel(SHARE_MEDIA share_media, int i) {
							Log.d("onCancel = ", "用户已取消");
						}
					});

				} else if (rp.getResult().equals("903")) {
					ToastUtil.shortShow(LoginActivity.this, rp.getResultMsg());
				} else if (rp.getResult().equals("200")) {
					// This mirrors the password success path, but it marks the login as
					// third-party, stores no user name or password, and requests the signature at
					// once without updating the JPush id.
					GlobalData.sSysConfig.setToken(rp.getToken());
					GlobalData.sUserId = rp.getUid();
					GlobalData.sSysConfig.setUid(rp.getUid());
					GlobalData.sDeviceId = rp.getDevice_id();
					GlobalData.sUserInfo = rp.getUserInfo();
					GlobalData.sSysConfig.setAutoLogin(true);
					GlobalData.sLogin = true;
					GlobalData.sSysConfig.setThridLogin(true);
					GlobalData.sDownURL = rp.getDownload_url();
					GlobalData.sKFPhone = rp.getCustomerPhone();
					GlobalData.sVersion = rp.getVersion();
					GlobalData.platform_scale = rp.getPlatform_scale() / 100.00;
					GlobalData.member_scale = rp.getMember_scale() / 100.00;
					GlobalData.is_member = rp.getIs_member();
					createTxyAccount(GlobalData.sUserId);
					JPushInterface.setAlias(LoginActivity.this, 1, rp.getUid());
				}
			} else {
				GlobalData.isLoginButton = false;
			}

		} else {
			// Here this covers REQUEST_GET_SIGN. The signature is written to Constant.USER_SIGN
			// before loginToIMServer runs, because that method reads it from there.
			CreateTxyAccountRespParser rp2 = new CreateTxyAccountRespParser();
			if (rp2.parse(this, response)) {
				Constant.USER_SIGN = rp2.getUsersig();
				GlobalData.sSysConfig.setTXSign(rp2.getUsersig());
				GlobalData.sSysConfig.setTXUid(rp2.getUserid());
				GlobalData.sTXUserId = rp2.getUserid();
				// mIMLogin stops a second IM login when a signature arrives while already logged
				// in.
				if (!GlobalData.mIMLogin) {
					loginToIMServer();
				}
				// After a logout, MainActivity is started with CLEAR_TOP and the flag is cleared;
				// otherwise this screen returns RESULT_OK to its caller.
				if (GlobalData.isLoginOut == true) {
					GlobalData.isLoginOut = false;
					Intent intent = new Intent(LoginActivity.this, MainActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
				} else {
					setResult(Activity.RESULT_OK, null);
					finish();
				}
			}
		}
	}

	@Override
	protected int getToolbarId() {
		return 0;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A successful AuthLoginActivity result is passed on, so the caller of this screen also
		// gets RESULT_OK.
		if (requestCode == KEY_AUTH_LOGIN && resultCode == Activity.RESULT_OK) {
			setResult(Activity.RESULT_OK, null);
			finish();
		}
	}


	private void loginToIMServer() {
		TIMUser user = new TIMUser();
		// The IM user is parsed from a colon-separated string of a fixed number, the SDK app id
		// and the Tencent user id stored by the signature reply.
		user.parseFromString(String.valueOf(26738) + ":" + String.valueOf(Constant.SDK_APPID) + ":" + GlobalData.sTXUserId);
		Log.d("TX.sTXUserId", GlobalData.sTXUserId);
		Log.d("TX.SDK_APPID", "" + Constant.SDK_APPID);

		// identifier为用户名，userSig 为用户登录凭证
		TIMManager.getInstance().login(
				Constant.SDK_APPID,   // SDKAppId,
				user,
				Constant.USER_SIGN,    //用户帐号签名
				new TIMCallBack() {// 回调接口
					@Override
					public void onSuccess() {
						// On success, cached IM user data is cleared and reloaded, offline push is
						// enabled and mIMLogin is set. The nickname and avatar are then taken from
						// GlobalData.sUserInfo, which the "200" branches fill, so it must be set
						// before this point; finally vendor push is registered.
						Logger.d("TX", "login success");
						UserInfoManagerNew.getInstance().ClearData();
						UserInfoManagerNew.getInstance().getSelfProfile();
						UserInfoManagerNew.getInstance().getContactsListFromServer();

						TIMOfflinePushSettings settings = new TIMOfflinePushSettings();
						settings.setEnabled(true);
						TIMManager.getInstance().configOfflinePushSettings(settings);
						GlobalData.mIMLogin = true;

						EmojiUtil.getInstace().initData();

						setUserInfoName(GlobalData.sUserInfo.getName());
						setUserInfoUrl(GlobalData.sUserInfo.getAvatar());
						registerPush();
					}

					@Override
					public void onError(int code, String desc) {
						Logger.e("TX", "login IM server failed. code: " + code
								+ " errmsg: " + desc);
						// Resetting the flag lets the next signature reply try the IM login again.
						GlobalData.mIMLogin = false;
					}
				});
	}

	/**
	 * Sends the nickname to the IM profile; both callbacks only write a log line.
	 */
	public static void setUserInfoName(String nickname) {
		TIMFriendshipManager.getInstance().setNickName(nickname, new TIMCallBack() {
			@Override
			public void onError(int code, String desc) {
				Logger.e("tls_sdk", "modifyProfile failed: " + code + " desc" + desc);
			}

			@Override
			public void onSuccess() {
				Logger.e("tls_sdk", "modifyProfile succ");

			}
		});

	}

	/**
	 * Sends the avatar URL to the IM profile; as with the nickname, both outcomes are only logged.
	 */
	public static void setUserInfoUrl(String url) {
		TIMFriendshipManager.getInstance().setFaceUrl(url, new TIMCallBack() {
			@Override
			public void onError(int code, String desc) {
				Logger.e("tls_sdk", "modifyProfile failed: " + code + " desc" + desc);
			}

			@Override
			public void onSuccess() {
				Logger.e("tls_sdk", "modifyProfile succ");
			}
		});

	}

	/**
	 * 第三方（微信）登录
	 */
	public void bindLogin() {
		// When a login type and an open id are both stored, the bind-login request is sent
		// straight away. Otherwise the WeChat profile is fetched and AuthLoginActivity takes over;
		// this method itself never stores those two values.
		if (!StrUtil.isNull(GlobalData.sSysConfig.getLoginType()) && !StrUtil.isNull(GlobalData.sSysConfig.getOpenId())) {
			BindLoginData rd = new BindLoginData();
			rd.setLogin_type(GlobalData.sSysConfig.getLoginType());
			rd.setBind_uid(GlobalData.sSysConfig.getOpenId());
			rd.setRequestType(REQUEST_BIND_LOGIN);
			new BindLoginRequestHttp(rd, this);
			httpRequestStart(rd);
		} else {
			// This is the same profile-to-AuthLoginActivity flow as the "301" reply, with request
			// code KEY_AUTH_LOGIN.
			UMShareAPI.get(LoginActivity.this).getPlatformInfo(LoginActivity.this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
				@Override
				public void onStart(SHARE_MEDIA share_media) {

				}

				@Override
				public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
					String name = null;
					String openid = null;
					String iconurl = null;
					StringBuilder sb = new StringBuilder();
					Set<String> keys = map.keySet();
					for (String key : keys) {
						sb.append(key + " : " + map.get(key)).append("\n");
						if (key.equals("screen_name")) {
							name = map.get(key);
						} else if (key.equals("openid")) {
							openid = map.get(key);
						} else if (key.equals("iconurl")) {
							iconurl = map.get(key);
						}
					}
					Intent intent1 = new Intent(LoginActivity.this, AuthLoginActivity.class);
					intent1.putExtra("name", name);
					intent1.putExtra("openid", openid);
					intent1.putExtra("iconurl", iconurl);
					intent1.putExtra("type", "3");
					startActivityForResult(intent1, KEY_AUTH_LOGIN);
				}

				@Override
				public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
					Log.d(" onError 错误=", String.valueOf(throwable.getMessage()));
				}

				@Override
				public void onCancel(SHARE_MEDIA share_media, int i) {
					Log.d("onCancel = ", "用户已取消");
				}
			});

		}
	}

	public void registerPush() { //判断是否使用厂商的推送消息
		// The manufacturer is lowercased with Locale.ENGLISH so the match does not depend on the
		// device locale. Xiaomi registers with MiPush, Huawei requests a push token, and any other
		// vendor registers nothing here.
		String vendor = Build.MANUFACTURER;
		if (vendor.toLowerCase(Locale.ENGLISH).contains("xiaomi")) {
			MiPushClient.registerPush(this, GlobalData.MIPUSH_APPID, GlobalData.MIPUSH_APPKEY);
		} else if (vendor.toLowerCase(Locale.ENGLISH).contains("huawei")) {
			PushManager.requestToken(LoginActivity.this);
		}
	}

}
