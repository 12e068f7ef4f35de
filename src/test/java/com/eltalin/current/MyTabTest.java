/*
 * Checks the My tab and the screens reached from it against the test server. tab switches the
 * bottom bar, runs delayed looper work and returns the visible fragment. opened taps a view and
 * returns the class name of the activity it started, or null. Tests first build server state
 * (follow and like rows through relate, seed texts and the seed version) and then read it back
 * from the screens.
 */
package com.eltalin.current;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;

import com.eltalin.current.activity.AdviceActivity;
import com.eltalin.current.activity.ApplyRecordActivity;
import com.eltalin.current.activity.AuthenticationActivity;
import com.eltalin.current.activity.CheckNewVersionActivity;
import com.eltalin.current.activity.CouponActivity;
import com.eltalin.current.activity.InviteFriendsActivity;
import com.eltalin.current.activity.JpushMsgActivity;
import com.eltalin.current.activity.MainActivity;
import com.eltalin.current.activity.MemberActivity;
import com.eltalin.current.activity.MyMoneyActivity;
import com.eltalin.current.activity.MySkillListActivity;
import com.eltalin.current.activity.OrderTypeActivity;
import com.eltalin.current.activity.RegisterActivity;
import com.eltalin.current.activity.SettingActivity;
import com.eltalin.current.fragment.MyFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;


/** The My tab (profile summary and menu), inviting friends, and the settings screens. */
public class MyTabTest extends ServerTestBase {

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static Fragment tab(MainActivity main, int index) throws Exception {
        ((ViewGroup) main.findViewById(R.id.bottom_item)).getChildAt(index).performClick();
        // Runs main-looper work posted up to 600 ms ahead, so delayed work from the tab switch is
        // done before the fragments are checked.
        ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
        settle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                return f;
            }
        }
        return null;
    }

    private static String opened(android.app.Activity from, View view) {
        view.performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        // getNextStartedActivity takes the started intent off the queue, so each call sees only
        // what its own tap started.
        return next == null ? null : next.getComponent().getClassName();
    }

    private void relate(String table, JSONObject from, JSONObject to) throws Exception {
        // Rows hold only the from and to uids; the tests add them to follows and greats.
        server.table(table).add(new JSONObject().put("from", from.getString("uid")).put("to", to.getString("uid")));
    }

    @Test
    public void myTabShowsProfileCountsAndOpensEveryMenuRow() throws Exception {
        JSONObject me = loggedIn("13910000001");
        me.put("nickname", "小明").put("header_pic", server.host() + "/seed/qr_code.png");
        JSONObject a = account("13910000002", "p"), b = account("13910000003", "p"), c = account("13910000004", "p");
        relate("follows", me, a);
        // Worked: me follows a (attention 1), a, b and c follow me (fans 3), a and b like me
        // (great 2), nothing is collected (0).
        for (JSONObject fan : new JSONObject[]{a, b, c}) {
            relate("follows", fan, me);
        }
        relate("greats", a, me);
        relate("greats", b, me);
        MainActivity main = open(MainActivity.class, null);
        Fragment my = tab(main, 3);
        assertTrue(my instanceof MyFragment);
        View root = my.getView();
        assertEquals("小明", text(root, R.id.tv_name));
        ImageView avatar = (ImageView) root.findViewById(R.id.iv_avator);
        // Polls up to 50 times, 50 ms apart (about 2.5 s), until Glide has set its drawable.
        for (int i = 0; i < 50 && !(avatar.getDrawable() instanceof GlideDrawable); i++) {
            Thread.sleep(50);
            settle();
        }
        assertTrue(avatar.getDrawable() instanceof GlideDrawable);
        assertEquals("1", text(root, R.id.tv_attention));
        assertEquals("0", text(root, R.id.tv_collect));
        assertEquals("3", text(root, R.id.tv_fans));
        assertEquals("2", text(root, R.id.tv_great));

        // rows and screens pair by index, ten each, so a new row needs its screen at the same
        // position.
        int[] rows = {R.id.xtxx, R.id.my_vip, R.id.my_order, R.id.my_skill, R.id.my_coupon, R.id.my_money, R.id.my_invite,
                R.id.my_apply, R.id.iv_setting, R.id.my_real};
        Class<?>[] screens = {JpushMsgActivity.class, MemberActivity.class, OrderTypeActivity.class, MySkillListActivity.class,
                CouponActivity.class, MyMoneyActivity.class, InviteFriendsActivity.class, ApplyRecordActivity.class,
                SettingActivity.class, AuthenticationActivity.class};
        for (int i = 0; i < rows.length; i++) {
            assertEquals(screens[i].getName(), opened(main, root.findViewById(rows[i])));
        }

        // The account is changed in place; going to tab 0 and back refreshes the My tab, after
        // which the real-name row only toasts.
        me.put("is_oauth", "1");
        tab(main, 0);
        tab(main, 3);
        assertNull(opened(main, root.findViewById(R.id.my_real)));
        assertEquals("已经实名认证过了！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void inviteShowsOwnCodeAndRulesAndRegisteringWithItRewardsTheInviter() throws Exception {
        JSONObject inviter = account("13910000011", "p");
        signIn("13910000011");
        View invite = open(InviteFriendsActivity.class, null).getWindow().getDecorView();
        // The code comes from the inviter's account record; the screen shows it, the reward of 10
        // and the seeded rules.
        String code = inviter.getString("recommend_number");
        assertEquals("我的邀请码：" + code, text(invite, R.id.tv_code));
        assertEquals("邀请奖励：10元", text(invite, R.id.tv_price));
        assertEquals(server.seed.getJSONObject("texts").getString("activity_rules"), text(invite, R.id.tv_rules));

        RegisterActivity register = open(RegisterActivity.class, null);
        type(register, R.id.et_phone, "13910000012");
        click(register, R.id.tv_code);
        // The code that tapping tv_code requested is read from the server's smsCodes for that
        // phone.
        type(register, R.id.et_code, server.smsCodes.get("13910000012"));
        type(register, R.id.et_pwd, "secret");
        type(register, R.id.et_invite, code);
        click(register, R.id.bt_register);
        // Registering with the code stores the inviter's uid on the new user; the wallet then
        // shows 10.00 and its first log row is the invite reward.
        assertEquals(inviter.getString("uid"), server.userByPhone("13910000012").getString("inviter"));
        MyMoneyActivity wallet = open(MyMoneyActivity.class, null);
        assertEquals("余额：10.00元", text(wallet.getWindow().getDecorView(), R.id.tv_fee));
        click(wallet, R.id.tv_rechgar);
        ListView log = (ListView) wallet.findViewById(R.id.lv);
        assertEquals("邀请奖励", text(log.getAdapter().getView(0, null, log), R.id.tv_title));
    }

    @Test
    public void settingsCheckTheVersionShowAboutUsAndOpenFeedback() throws Exception {
        SettingActivity setting = open(SettingActivity.class, null);
        assertEquals(AdviceActivity.class.getName(), opened(setting, setting.findViewById(R.id.advice)));
        setting.findViewById(R.id.about_us).performClick();
        View about = next(setting).getWindow().getDecorView();
        assertEquals(server.seed.getJSONObject("texts").getString("about_us"), text(about, R.id.tv_content));

        setting.findViewById(R.id.new_version).performClick();
        CheckNewVersionActivity check = (CheckNewVersionActivity) next(setting);
        assertEquals("当前版本 V1.0(build1)", text(check.getWindow().getDecorView(), R.id.tv_vesion));
        click(check, R.id.tv_chechk);
        // With the seed version matching the app, the check only toasts and opens no dialog.
        assertEquals("已经是最新版本了！", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Raising version and vesion_code in the seed makes the next check offer an update with
        // content as its message.
        server.seed.getJSONObject("version").put("version", "1.1").put("vesion_code", 2).put("content", "新增会员套餐");
        click(check, R.id.tv_chechk);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("新增会员套餐", shadowOf(offer).getMessage().toString());
        // Drops intents started earlier, so the one read after the button is the download.
        shadowOf(check).clearNextStartedActivities();
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        Intent download = shadowOf(check).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        // The positive button starts ACTION_VIEW with the seed's download_url as data.
        assertEquals(server.seed.getJSONObject("version").getString("download_url"), download.getDataString());
    }
}
