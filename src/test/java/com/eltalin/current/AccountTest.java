/*
 * Robolectric tests that drive the account screens end to end and check toasts, GlobalData's login
 * state, the records held by the server object, and which activity starts next. Each test seeds
 * accounts, opens an activity, types into and clicks its views, and asserts on the outcome. They
 * cover tab switching and leaving with back, registering with SMS and invite codes, phone and
 * stored logins, WeChat binding, password change, real-name authentication, logout and an expired
 * session.
 */
package com.eltalin.current;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;

import com.base.httplibrary.service.RespParser;
import com.eltalin.current.activity.AuthLoginActivity;
import com.eltalin.current.activity.AuthenticationActivity;
import com.eltalin.current.activity.ForgetActivity;
import com.eltalin.current.activity.LoginActivity;
import com.eltalin.current.activity.MainActivity;
import com.eltalin.current.activity.RegisterActivity;
import com.eltalin.current.activity.SettingActivity;
import com.eltalin.current.activity.StartActivity;
import com.eltalin.current.fragment.SearchFragment;
import com.eltalin.current.fragment.SkillFragment;
import com.tencent.TIMManager;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Start, registering, logging in (phone, stored, WeChat), passwords, authentication, logout and session expiry. */
public class AccountTest extends ServerTestBase {

    /**
     * Finds which drawable resource the tab icon at index was created from, so on and off states
     * can be told apart.
     */
    private static int tabIcon(MainActivity main, int index) {
        ImageView icon = (ImageView) ((android.view.ViewGroup) main.findViewById(R.id.bottom_item)).getChildAt(index)
                .findViewById(com.base.myandroidlibrary.R.id.iv_conversation);
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    /**
     * Returns the first visible fragment, or null when none is visible.
     */
    private static android.support.v4.app.Fragment shown(MainActivity main) {
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void startShowsHomeSwitchesTabsAndBackTwiceLeaves() throws Exception {
        MainActivity main = open(MainActivity.class, null);
        assertTrue(shown(main) instanceof SearchFragment);
        assertEquals(R.mipmap.search_on, tabIcon(main, 0));

        ((android.view.ViewGroup) main.findViewById(R.id.bottom_item)).getChildAt(1).performClick();
        settle();
        assertTrue(shown(main) instanceof SkillFragment);
        assertEquals(R.mipmap.skill_on, tabIcon(main, 1));
        assertEquals(R.mipmap.search_off, tabIcon(main, 0));

        // The first back press only shows the "press again to exit" toast; the second finishes the
        // activity.
        main.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void registerWithSmsCodeAndInviteCode() throws Exception {
        JSONObject inviter = account("13900000009", "abc");
        RegisterActivity register = open(RegisterActivity.class, null);
        // A 10-digit number is rejected before any code is sent.
        type(register, R.id.et_phone, "2390000000");
        click(register, R.id.tv_code);
        assertEquals("请输入正确的手机号！", ShadowToast.getTextOfLatestToast());

        type(register, R.id.et_phone, "13900000001");
        click(register, R.id.tv_code);
        assertEquals("短信验证码已下发，请注意查收！", ShadowToast.getTextOfLatestToast());
        String code = server.smsCodes.get("13900000001");
        // Picks a code that surely differs from the one sent: 1111 if the server sent 0000,
        // otherwise 0000.
        type(register, R.id.et_code, code.equals("0000") ? "1111" : "0000");
        type(register, R.id.et_pwd, "secret");
        click(register, R.id.bt_register);
        assertEquals("验证码错误！", ShadowToast.getTextOfLatestToast());

        type(register, R.id.et_code, code);
        type(register, R.id.et_invite, "nobody");
        click(register, R.id.bt_register);
        assertEquals("邀请码不存在！", ShadowToast.getTextOfLatestToast());
        type(register, R.id.et_invite, inviter.getString("recommend_number"));
        click(register, R.id.bt_register);
        assertEquals("注册成功！", ShadowToast.getTextOfLatestToast());
        // The new user records the inviter's uid.
        assertEquals(inviter.getString("uid"), server.userByPhone("13900000001").getString("inviter"));
        Activity login = next(register);
        // The login screen comes prefilled with the new phone and password; on that screen et_code
        // holds the password.
        assertEquals("13900000001", ((EditText) login.findViewById(R.id.et_phone)).getText().toString());
        assertEquals("secret", ((EditText) login.findViewById(R.id.et_code)).getText().toString());
    }

    @Test
    public void loginStoresSessionAndLogsInToIm() throws Exception {
        JSONObject user = account("13900000002", "pw1");
        // A 10-digit phone fails first; the same screen is then retyped for the empty and the
        // wrong password cases.
        LoginActivity bad = login("1390000000", "pw1");
        assertEquals("请输入正确的手机号！", ShadowToast.getTextOfLatestToast());
        type(bad, R.id.et_phone, "13900000002");
        type(bad, R.id.et_code, "");
        click(bad, R.id.bt_login);
        assertEquals("请输入正确的密码！", ShadowToast.getTextOfLatestToast());
        type(bad, R.id.et_code, "wrong");
        click(bad, R.id.bt_login);
        assertEquals("密码错误！", ShadowToast.getTextOfLatestToast());
        // Failed logins leave the token empty.
        assertEquals("", GlobalData.sSysConfig.getToken());

        LoginActivity ok = login("13900000002", "pw1");
        assertTrue(GlobalData.sSysConfig.getToken().length() > 0);
        assertEquals(user.getString("uid"), GlobalData.sUserId);
        assertEquals(Activity.RESULT_OK, shadowOf(ok).getResultCode());
        assertTrue(ok.isFinishing());
        assertTrue(GlobalData.mIMLogin);
        // A non-empty registration_id on the server's user shows that login sent the push id.
        assertTrue(user.getString("registration_id").length() > 0);
    }

    @Test
    public void loginGoesOnWhilePushHasNoRegistrationIdYet() throws Exception {
        // Stores an empty push registration id; both the phone login and the WeChat bind must
        // still finish.
        RuntimeEnvironment.getApplication().getSharedPreferences("jpush", Context.MODE_PRIVATE).edit().putString("registration_id", "").commit();
        account("13900000011", "pw11");
        assertTrue(login("13900000011", "pw11").isFinishing());

        // These extras carry what a WeChat login hands to the bind screen, with login type 3.
        AuthLoginActivity bind = open(AuthLoginActivity.class, new Intent()
                .putExtra("name", "微信用户").putExtra("openid", "wx-openid-11").putExtra("iconurl", "").putExtra("type", "3"));
        type(bind, R.id.et_phone, "13900000012");
        click(bind, R.id.tv_code);
        type(bind, R.id.et_code, server.smsCodes.get("13900000012"));
        click(bind, R.id.bt_login);
        assertTrue(bind.isFinishing());
    }

    @Test
    public void startLogsInAgainFromStoredLogins() throws Exception {
        JSONObject user = account("13900000003", "pw3");
        // With stored credentials and auto-login on, opening MainActivity logs in by itself.
        GlobalData.sSysConfig.setAutoLogin(true);
        GlobalData.sSysConfig.setUserName("13900000003");
        GlobalData.sSysConfig.setPassword("pw3");
        open(MainActivity.class, null);
        assertEquals(user.getString("uid"), GlobalData.sUserId);
        assertTrue(GlobalData.sSysConfig.getToken().length() > 0);
        assertTrue(GlobalData.mIMLogin);

        // The server user is bound to an openid and the token is cleared, so a fresh token shows
        // that the third-party auto-login ran.
        user.put("bind_3", "openid-3");
        GlobalData.sSysConfig.setToken("");
        GlobalData.sSysConfig.setThridLogin(true);
        GlobalData.sSysConfig.setLoginType("3");
        GlobalData.sSysConfig.setOpenId("openid-3");
        open(MainActivity.class, null);
        assertTrue(GlobalData.sSysConfig.getToken().length() > 0);
    }

    @Test
    public void startScreenKeepsTheMemberRateOfEitherLogin() throws Exception {
        // The server gives member_scale as a percentage and the app keeps it divided by 100, so 80
        // becomes 0.8.
        double rate = server.seed.getJSONObject("config").getDouble("member_scale") / 100;
        JSONObject user = account("13900000010", "pw10");
        GlobalData.sSysConfig.setAutoLogin(true);
        GlobalData.sSysConfig.setUserName("13900000010");
        GlobalData.sSysConfig.setPassword("pw10");
        assertTrue(open(StartActivity.class, null).isFinishing());
        assertEquals(rate, GlobalData.member_scale, 1e-9);

        user.put("bind_3", "openid-10");
        GlobalData.sSysConfig.setThridLogin(true);
        GlobalData.sSysConfig.setLoginType("3");
        GlobalData.sSysConfig.setOpenId("openid-10");
        // Reset to 0 so that the second assertion passes only if the third-party path sets the
        // rate again.
        GlobalData.member_scale = 0;
        assertTrue(open(StartActivity.class, null).isFinishing());
        assertEquals(rate, GlobalData.member_scale, 1e-9);
    }

    @Test
    public void wechatLoginBindsAPhoneThenLogsInDirectly() throws Exception {
        LoginActivity login = open(LoginActivity.class, null);
        click(login, R.id.iv_wechat);
        // Without the wechat properties set, the button reports that no client is installed and
        // starts nothing.
        assertEquals("没有安装微信客户端", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());

        // These properties supply the openid, name and icon of the WeChat login; finally clears
        // them so later tests see no client.
        System.setProperty("umeng.wechat.openid", "wx-openid-1");
        System.setProperty("umeng.wechat.name", "微信用户");
        System.setProperty("umeng.wechat.icon", "");
        try {
            click(login, R.id.iv_wechat);
            AuthLoginActivity bind = (AuthLoginActivity) next(login);
            type(bind, R.id.et_phone, "13900000004");
            click(bind, R.id.tv_code);
            type(bind, R.id.et_code, server.smsCodes.get("13900000004"));
            click(bind, R.id.bt_login);
            assertTrue(bind.isFinishing());
            // The test hands the bind screen's result back to the login screen, which then
            // finishes with RESULT_OK.
            shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivityForResult().intent, shadowOf(bind).getResultCode(), null);
            assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
            assertTrue(login.isFinishing());
            assertEquals("微信用户", server.userByPhone("13900000004").getString("nickname"));
            assertTrue(GlobalData.sSysConfig.isThridLogin());
            assertEquals("wx-openid-1", GlobalData.sSysConfig.getOpenId());

            // With the openid stored, opening the login screen again logs in directly; the cleared
            // token shows a new login happened.
            GlobalData.sSysConfig.setToken("");
            LoginActivity again = open(LoginActivity.class, null);
            assertTrue(GlobalData.sSysConfig.getToken().length() > 0);
            assertTrue(again.isFinishing());
        } finally {
            System.clearProperty("umeng.wechat.openid");
            System.clearProperty("umeng.wechat.name");
            System.clearProperty("umeng.wechat.icon");
        }
    }

    @Test
    public void forgottenPasswordIsChanged() throws Exception {
        account("13900000005", "old");
        ForgetActivity forget = open(ForgetActivity.class, null);
        type(forget, R.id.et_phone, "13900000005");
        click(forget, R.id.tv_send_code);
        type(forget, R.id.et_code, server.smsCodes.get("13900000005"));
        type(forget, R.id.et_pwd, "new");
        click(forget, R.id.bt_submmit);

        // After the change the old password is rejected and the new one gets a token.
        login("13900000005", "old");
        assertEquals("密码错误！", ShadowToast.getTextOfLatestToast());
        login("13900000005", "new");
        assertTrue(GlobalData.sSysConfig.getToken().length() > 0);
    }

    @Test
    public void loginNeedingAuthenticationOpensIt() throws Exception {
        // With this seed flag, login sets the uid but no token and opens authentication instead.
        server.seed.put("realname_required", true);
        JSONObject user = account("13900000006", "pw6");
        LoginActivity login = login("13900000006", "pw6");
        assertEquals("", GlobalData.sSysConfig.getToken());
        AuthenticationActivity auth = (AuthenticationActivity) next(login);
        assertEquals(user.getString("uid"), GlobalData.sUserId);
        // Both ID photos, a name and a card number are filled in before submitting.
        pick(auth, R.id.iv_front, image());
        pick(auth, R.id.iv_back, image());
        type(auth, R.id.et_name, "张三");
        type(auth, R.id.et_card, "110101199001011234");
        click(auth, R.id.tv_submit);
        assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());

        // Once authentication is submitted, the same login yields a token.
        login("13900000006", "pw6");
        assertTrue(GlobalData.sSysConfig.getToken().length() > 0);
    }

    @Test
    public void logoutClearsTheLoginAndShowsLoginScreen() throws Exception {
        loggedIn("13900000007");
        SettingActivity setting = open(SettingActivity.class, null);
        click(setting, R.id.tv_loginout);
        assertEquals("", GlobalData.sSysConfig.getToken());
        assertFalse(GlobalData.sSysConfig.isAutoLogin());
        // Logout also leaves no IM user logged in.
        assertNull(TIMManager.getInstance().getLoginUser());
        assertEquals(LoginActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void expiredSessionLeadsToTheLoginScreen() throws Exception {
        GlobalData.sSysConfig.setToken("expired");
        // A response with code 803 makes RespParser start MainActivity with the session-invalid
        // extra; opening MainActivity with that intent clears the token and starts the login
        // screen.
        new RespParser().parse(RuntimeEnvironment.getApplication(), "{\"code\":\"803\",\"message\":\"登录已失效\"}");
        Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RespParser.ACTION_SESSION_INVALID, home.getStringExtra(MainActivity.KEY_START_ACTIVITY));
        MainActivity main = open(MainActivity.class, home);
        assertEquals("", GlobalData.sSysConfig.getToken());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
