/*
 * Checks the wallet screens against the server object from ServerTestBase: the balance label, the
 * payment log split into three tabs, recharge, withdrawal and buying a membership. Tests change
 * the account's live JSON and its tables directly, then reopen or resume a screen to see the
 * changes. Payments run on another thread, so pay taps the button and polls until a new alert
 * dialog appears, then returns its title. Failed payments must leave orders at status 1 and the
 * balance unchanged; only a success dialog comes with credited money or a set member end.
 */
package com.eltalin.current;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.eltalin.current.activity.MemberActivity;
import com.eltalin.current.activity.MyMoneyActivity;
import com.eltalin.current.activity.RechargeActivity;
import com.eltalin.current.activity.WithdrawalsActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** The wallet: balance and payment log, recharge, withdrawal, and buying a membership. */
public class WalletTest extends ServerTestBase {

    /**
     * Reads a TextView's text under root; the Activity overload reads from the window's decor
     * view.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The rows of the wallet's log list as "title|price". */
    private static List<String> rows(MyMoneyActivity wallet) {
        ListView lv = (ListView) wallet.findViewById(R.id.lv);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            // Each row is built fresh by the adapter, so the list reflects the current tab's data.
            View row = lv.getAdapter().getView(i, null, lv);
            out.add(text(row, R.id.tv_title) + "|" + text(row, R.id.tv_price));
        }
        return out;
    }

    /** Taps pay and waits for the payment thread's answer dialog (success or fail title). */
    private static String pay(Activity activity) throws Exception {
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        click(activity, R.id.tv_do);
        for (int i = 0; i < 200 && ShadowAlertDialog.getLatestAlertDialog() == before; i++) {
            Thread.sleep(20);
            settle();
        }
        settle();
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString();
    }

    /**
     * Inserts a log row straight into the table with a fixed time; type 1, 2 and 3 each belong to
     * one of the wallet's tabs.
     */
    private void log(JSONObject u, String type, String message, String price, String number) throws Exception {
        server.table("payment_log").add(new JSONObject().put("uid", u.getString("uid")).put("payment_type", type)
                .put("payment_message", message).put("payment_price", price).put("payment_number", number)
                .put("create_time", "2024-05-01 10:00:00"));
    }

    @Test
    public void walletShowsBalanceAndLogByTypeAndOpensRechargeAndWithdraw() throws Exception {
        JSONObject u = account("13920000001", "p");
        signIn("13920000001");
        MyMoneyActivity wallet = open(MyMoneyActivity.class, null);
        // The balance is shown with two decimals, and with zero balance the withdraw button gives
        // a toast and starts no screen.
        assertEquals("余额：0.00元", text(wallet, R.id.tv_fee));
        click(wallet, R.id.tv_getmoney);
        assertEquals("您的钱包余额为零！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(wallet).getNextStartedActivity());

        // Changing the live account and adding log rows takes effect once the wallet is opened
        // again.
        u.put("balance", 25.5);
        log(u, "1", "余额支付", "4.5", "N1");
        log(u, "2", "订单支付", "30.0", "N2");
        log(u, "3", "充值", "30.0", "N3");
        wallet = open(MyMoneyActivity.class, null);
        assertEquals("余额：25.50元", text(wallet, R.id.tv_fee));
        // The default tab lists only type 1; the order tab shows type 2 titled with its order
        // number, and the recharge tab type 3.
        assertEquals(List.of("余额支付|4.5元"), rows(wallet));
        click(wallet, R.id.tv_order);
        assertEquals(List.of("订单号：N2|30.0元"), rows(wallet));
        click(wallet, R.id.tv_rechgar);
        assertEquals(List.of("充值|30.0元"), rows(wallet));

        click(wallet, R.id.tv_recharge);
        // Recharge is started for a result so the wallet can reload afterwards; withdraw is
        // started plainly.
        assertEquals(RechargeActivity.class.getName(), shadowOf(wallet).getNextStartedActivityForResult().intent.getComponent().getClassName());
        click(wallet, R.id.tv_getmoney);
        assertEquals(WithdrawalsActivity.class.getName(), shadowOf(wallet).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rechargeIsPaidOnlyWhenTheProviderConfirms() throws Exception {
        JSONObject u = account("13920000002", "p");
        signIn("13920000002");
        MyMoneyActivity wallet = open(MyMoneyActivity.class, null);
        click(wallet, R.id.tv_recharge);
        // The started intent is kept so the recharge's result can later be delivered against it.
        ShadowActivity.IntentForResult started = shadowOf(wallet).getNextStartedActivityForResult();
        RechargeActivity recharge = open(RechargeActivity.class, started.intent);
        click(recharge, R.id.tv_do);
        assertEquals("请输入金额！", ShadowToast.getTextOfLatestToast());
        // An amount of 0 is refused with its own message, separate from the empty-amount one.
        type(recharge, R.id.et_fee, "0");
        click(recharge, R.id.tv_do);
        assertEquals("请输入正确的充值金额！", ShadowToast.getTextOfLatestToast());

        type(recharge, R.id.et_fee, "20");
        // The first pay tap records a recharge using the default 微信 method.
        click(recharge, R.id.tv_do);
        assertEquals("微信", server.where("recharges", "uid", u.getString("uid")).get(0).getString("pay_type"));
        click(recharge, R.id.cb_aipay);
        assertEquals("支付失败", pay(recharge));
        // Each pay tap created its own recharge, and both stay at status 1 with the balance
        // unchanged after the failed payment.
        assertEquals(2, server.where("recharges", "order_status", "1").size());
        assertEquals(0.0, u.getDouble("balance"), 0.001);

        alipayPays();
        assertEquals("支付成功", pay(recharge));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertTrue(recharge.isFinishing());
        // Delivering the result code with no data makes the wallet reload and show the 20.00
        // balance.
        shadowOf(wallet).receiveResult(started.intent, shadowOf(recharge).getResultCode(), null);
        settle();
        assertEquals("余额：20.00元", text(wallet, R.id.tv_fee));
        click(wallet, R.id.tv_rechgar);
        assertEquals(List.of("充值|20.0元"), rows(wallet));
    }

    @Test
    public void backKeyAsksBeforeLeavingTheRecharge() throws Exception {
        // With no one signed in, the first back press only shows a confirm dialog; its positive
        // button finishes the screen.
        RechargeActivity recharge = open(RechargeActivity.class, null);
        recharge.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        recharge.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(recharge.isFinishing());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertTrue(recharge.isFinishing());
    }

    @Test
    public void withdrawalShowsRulesChecksFieldsAndLowersTheBalance() throws Exception {
        JSONObject u = account("13920000003", "p").put("balance", 100.0);
        signIn("13920000003");
        ActivityController<MyMoneyActivity> shown = Robolectric.buildActivity(MyMoneyActivity.class).setup();
        settle();
        MyMoneyActivity wallet = shown.get();
        click(wallet, R.id.tv_getmoney);
        // The wallet is paused and stopped while the withdraw screen is open so resuming it
        // reloads the balance.
        shown.pause().stop();
        WithdrawalsActivity cash = (WithdrawalsActivity) next(wallet);
        // The rules text comes from the seeded texts' cash_rules.
        assertEquals(server.seed.getJSONObject("texts").getString("cash_rules"), text(cash, R.id.tv_txgz));
        click(cash, R.id.tv_submit);
        // The bank field is checked first; 150 against a balance of 100 is refused.
        assertEquals("请输入开户行！", ShadowToast.getTextOfLatestToast());
        type(cash, R.id.et_bank, "工商银行");
        type(cash, R.id.et_name, "张三");
        type(cash, R.id.et_bank_no, "6222000011112222");
        type(cash, R.id.et_fee, "150");
        click(cash, R.id.tv_submit);
        assertEquals("提现金额不能超过余额！", ShadowToast.getTextOfLatestToast());

        type(cash, R.id.et_fee, "50");
        click(cash, R.id.tv_submit);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        JSONObject request = server.where("withdrawals", "uid", u.getString("uid")).get(0);
        // A 50 withdrawal is saved with a fee of 0.5, yet the balance falls by just 50, from 100
        // to 50.
        assertEquals("50.0|0.5|6222000011112222", request.getString("price") + "|" + request.getString("fee") + "|" + request.getString("bank_card"));
        assertEquals(50.0, u.getDouble("balance"), 0.001);
        shown.restart().resume();
        settle();
        assertEquals("余额：50.00元", text(wallet, R.id.tv_fee));
        assertEquals(List.of("提现|50.0元"), rows(wallet));
        // A newly opened withdraw screen fills in the bank used last time.
        assertEquals("工商银行", text(open(WithdrawalsActivity.class, null), R.id.et_bank));
    }

    @Test
    public void membershipIsBoughtOnlyWhenPaid() throws Exception {
        JSONObject u = account("13920000004", "p");
        signIn("13920000004");
        MemberActivity member = open(MemberActivity.class, null);
        assertEquals("您还不是会员", text(member, R.id.tv_end_time));
        ListView packages = (ListView) member.findViewById(R.id.lv);
        // Two packages are listed; the first is the month package at 30.0.
        assertEquals(2, packages.getAdapter().getCount());
        View month = packages.getAdapter().getView(0, null, packages);
        assertEquals("月度会员|30.0元", text(month, R.id.tv_name) + "|" + text(month, R.id.tv_price));
        click(member, R.id.tv_do);
        assertEquals("请先选择套餐！", ShadowToast.getTextOfLatestToast());

        // With a package chosen, the first pay tap uses the default method, and the Alipay tap
        // then fails, leaving two unpaid orders and no member_end.
        packages.performItemClick(month, 0, 0);
        click(member, R.id.tv_do);
        click(member, R.id.cb_aipay);
        assertEquals("支付失败", pay(member));
        assertEquals(2, server.where("member_orders", "order_status", "1").size());
        assertFalse(u.has("member_end"));

        alipayPays();
        assertEquals("支付成功", pay(member));
        Calendar end = Calendar.getInstance();
        end.add(Calendar.DAY_OF_MONTH, 30);
        // A paid month package sets member_end to start with the date 30 days from today, and the
        // screen then shows it.
        assertTrue(u.getString("member_end").startsWith(new SimpleDateFormat("yyyy-MM-dd").format(end.getTime())));
        assertEquals("会员到期时间：" + u.getString("member_end"), text(member, R.id.tv_end_time));
    }
}
