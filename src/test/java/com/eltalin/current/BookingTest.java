/*
 * Drives booking end to end under Robolectric against the stub server. A provider account and
 * skill are created through the server's own routes, then a second user logs in, opens the
 * provider's profile and the booking screen, fills each field through chooser screens, and pays.
 * choose() reads the for-result request before the pick runs, so the chooser's result can be
 * routed back to the booking screen. Assertions read both the on-screen text and the server's
 * orders and coupons tables, so each payment step is checked against the record it writes. The
 * Alipay result arrives from a worker thread, so alipayDialog() polls for its dialog.
 */
package com.eltalin.current;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.base.httplibrary.service.BaseRequestHttp;
import com.eltalin.current.activity.MainActivity;
import com.eltalin.current.activity.PaySuccessActivity;
import com.eltalin.current.activity.PersonalDataActivity;
import com.eltalin.current.activity.ReserveActivity;
import com.eltalin.current.activity.SkillOrderActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;
import stubserver.StubServer;

/** Booking a provider from the profile, the price with coupon, paying (Alipay, WeChat, balance) and the coupons. */
public class BookingTest extends ServerTestBase {

    /**
     * Action run on the chooser screen that choose() opened; it must end by finishing that screen,
     * as choose() asserts.
     */
    interface Pick {
        void on(Activity chooser) throws Exception;
    }

    /** Posts a form to a server route (setup as another user's app would do it); returns the reply's data. */
    static JSONObject post(StubServer server, String path, String... fields) throws Exception {
        // Fields come in name, value pairs: fields[0] is a name and fields[1] its value, and so
        // on; an odd count makes fields[i + 1] run past the end and throw.
        FormBody.Builder body = new FormBody.Builder();
        for (int i = 0; i < fields.length; i += 2) {
            body.add(fields[i], fields[i + 1]);
        }
        // try-with-resources closes the response once its body has been read.
        try (Response r = BaseRequestHttp.getClient().newCall(new Request.Builder().url(server.baseUrl() + path)
                .post(body.build()).build()).execute()) {
            JSONObject reply = new JSONObject(r.body().string());
            // Any reply code other than "200" fails the test, with the server's message as the
            // failure text.
            assertEquals(reply.optString("message"), "200", reply.getString("code"));
            // optJSONObject gives null when the reply has no data object, so a caller that chains
            // getString on the result needs a route that returns data.
            return reply.optJSONObject("data");
        }
    }

    /** A provider who published one skill ("生活服务") at the price; returns the skill's id. */
    static String provider(StubServer server, String phone, String price) throws Exception {
        // The provider gets a fixed password, and openSession then supplies the token that the
        // skill route needs.
        server.newUser(phone, "123456");
        // Skill id 1 with an end date far in the future keeps the skill valid for the whole test.
        // The returned user_skill_id is the value the booked order must point to.
        return post(server, "/UserSkill/createUserSkill", "token", server.openSession(phone), "skill_id", "1",
                "skill_price", price, "end_time", "2099-12-31").getString("user_skill_id");
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static View row(Activity activity, int listId, int position) {
        ListView lv = (ListView) activity.findViewById(listId);
        // Passing null as the reused view makes the adapter build a fresh row, so this reads what
        // the adapter binds for the position rather than a view on screen.
        return lv.getAdapter().getView(position, null, lv);
    }

    static void tapRow(Activity activity, int listId, int position) throws Exception {
        ListView lv = (ListView) activity.findViewById(listId);
        // The position doubles as the item id; settle() then lets any work the click posted run.
        lv.performItemClick(row(activity, listId, position), position, position);
        settle();
    }

    /** Taps the row that opens a chooser screen, picks there, and hands its result back. */
    static void choose(Activity from, int id, Pick pick) throws Exception {
        click(from, id);
        Activity chooser = next(from);
        // The request is read before pick runs so its intent is at hand for receiveResult, which
        // needs it to match the result to the request.
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        pick.on(chooser);
        // A pick that leaves the chooser open fails here instead of handing back a default result.
        assertTrue(chooser.isFinishing());
        // Handing back the chooser's own result code and intent imitates the platform delivering
        // onActivityResult to the booking screen.
        shadowOf(from).receiveResult(started.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        settle();
    }

    /** Waits for the Alipay worker thread's result dialog, taps its button and returns its title. */
    static String alipayDialog() throws Exception {
        // Up to 300 rounds of 10 ms each, roughly three seconds plus settle time, before giving
        // up.
        for (int i = 0; i < 300; i++) {
            // Settling each round runs whatever the worker thread has posted to the main looper,
            // which is where the dialog is shown.
            settle();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            // A dialog that exists but is not showing is skipped, so an earlier dismissed dialog
            // is not taken as the payment result.
            if (dialog != null && dialog.isShowing()) {
                String title = shadowOf(dialog).getTitle().toString();
                // Tapping the positive button lets the screen carry on with whatever follows the
                // payment result.
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                settle();
                return title;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no payment result");
    }

    /** Opens the provider's profile and the booking screen from it. */
    private ReserveActivity reserve(String providerUid) throws Exception {
        // The "do" type with the provider's uid opens the profile as another user sees it, and
        // that view holds the booking button.
        PersonalDataActivity profile = open(PersonalDataActivity.class,
                new Intent().putExtra("type", "do").putExtra("uid", providerUid));
        click(profile, R.id.tv_yuedan);
        return (ReserveActivity) next(profile);
    }

    @Test
    public void bookAProviderWithSlotDurationPlaceAndCouponThenPay() throws Exception {
        // Provider 13700000001 sells the skill at 100, and 13700000002 books it.
        String skillId = provider(server, "13700000001", "100");
        JSONObject me = loggedIn("13700000002");
        ReserveActivity reserve = reserve(server.userByPhone("13700000001").getString("uid"));

        // Submitting before any choice is refused with a toast asking for the service. Once the
        // service is chosen, the toast names the next missing field, the address, instead.
        click(reserve, R.id.rl_submit);
        assertEquals("请选择服务！", ShadowToast.getTextOfLatestToast());
        choose(reserve, R.id.rl_reserve, a -> tapRow(a, R.id.lv, 0));
        assertEquals("生活服务", text(reserve, R.id.tv_reserve_skill));
        // The total reads 110.0 once the service is chosen, before any coupon is applied.
        assertEquals("总价：110.0元", text(reserve, R.id.tv_allprice));
        click(reserve, R.id.rl_submit);
        assertEquals("请选择预约地址！", ShadowToast.getTextOfLatestToast());

        // Cell 8 of the time grid is picked and confirmed with tv_do; the booking screen then
        // shows 9:00.
        choose(reserve, R.id.rl_start_time, a -> {
            GridView gv = (GridView) a.findViewById(R.id.gv);
            ((ViewGroup) gv.getAdapter().getView(8, null, gv)).findViewById(R.id.mrl).performClick();
            click(a, R.id.tv_do);
        });
        assertEquals("9:00", text(reserve, R.id.tv_time_info));
        choose(reserve, R.id.rl_long_time, a -> tapRow(a, R.id.lv, 1));
        assertEquals("2小时", text(reserve, R.id.tv_long_time_info));
        choose(reserve, R.id.rl_service, a -> tapRow(a, R.id.lv, 1));
        assertEquals("上门服务", text(reserve, R.id.tv_service_info));
        // Applying the first coupon, worth 5.0, takes the total from 110.0 to 105.0.
        choose(reserve, R.id.rl_yhq, a -> tapRow(a, R.id.lv, 0));
        assertEquals("5.0元", text(reserve, R.id.tv_yhq_info));
        assertEquals("总价：105.0元", text(reserve, R.id.tv_allprice));

        click(reserve, R.id.rl_alipay);
        click(reserve, R.id.rl_submit);
        // Without alipayPays() set up, the Alipay attempt ends in the failure dialog. The order is
        // still stored unpaid (status 1), with every chosen field and the discounted price 105.0.
        assertEquals("支付失败", alipayDialog());
        JSONObject order = server.table("orders").get(0);
        assertEquals("1", order.getString("order_status"));
        assertEquals("支付宝", order.getString("pay_type"));
        assertEquals(skillId, order.getString("user_skill_id"));
        assertEquals("105.0", order.getString("order_price"));
        assertEquals("2小时", order.getString("service_long"));
        assertEquals("上门服务", order.getString("service_mode"));
        // start_time is today's date in yyyy-MM-dd form, followed by the chosen slot.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + " 9:00", order.getString("start_time"));

        // Switching to WeChat and submitting again changes the pay type recorded on the first
        // order, which stays unpaid.
        click(reserve, R.id.rl_wx);
        click(reserve, R.id.rl_submit);
        assertEquals("微信", server.table("orders").get(0).getString("pay_type"));
        assertEquals("1", server.table("orders").get(0).getString("order_status"));

        // Paying from a balance that is too low shows the insufficient-balance toast, and the
        // orders table holds two orders at this point.
        click(reserve, R.id.rl_money);
        click(reserve, R.id.rl_submit);
        assertEquals("余额不足，请选择其他支付方式！", ShadowToast.getTextOfLatestToast());
        assertEquals(2, server.table("orders").size());
        // Raising the logged-in user's balance to 200 lets the same submit go through. The first
        // order becomes paid (status 2) at 110.0, and the balance drops by that amount: 200 − 110
        // = 90.
        me.put("balance", 200.0);
        click(reserve, R.id.rl_submit);
        order = server.table("orders").get(0);
        assertEquals("2", order.getString("order_status"));
        assertEquals("110.0", order.getString("order_price"));
        assertEquals(90.0, me.getDouble("balance"), 0.001);
        // The receipt screen is started with the paid order's number under the extra key prderno.
        Intent receipt = shadowOf(reserve).getNextStartedActivity();
        assertEquals(PaySuccessActivity.class.getName(), receipt.getComponent().getClassName());
        assertEquals(order.getString("order_no"), receipt.getStringExtra("prderno"));
    }

    @Test
    public void backKeyAsksBeforeLeavingTheBooking() throws Exception {
        // Opened with no intent, the booking screen still reacts to Back: a full down and up pair
        // shows a confirm dialog instead of finishing.
        ReserveActivity reserve = open(ReserveActivity.class, null);
        reserve.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        reserve.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(reserve.isFinishing());
        // Only the dialog's positive button finishes the screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertTrue(reserve.isFinishing());
    }

    @Test
    public void paidOrderShowsItsReceiptAndLeadsOn() throws Exception {
        // Here alipayPays() is called before paying, so the Alipay dialog reports success and the
        // order is stored as paid.
        provider(server, "13700000003", "80");
        loggedIn("13700000004");
        alipayPays();
        ReserveActivity reserve = reserve(server.userByPhone("13700000003").getString("uid"));
        choose(reserve, R.id.rl_reserve, a -> tapRow(a, R.id.lv, 0));
        // Service mode row 0 is the mode the receipt later shows as 在线服务.
        choose(reserve, R.id.rl_service, a -> tapRow(a, R.id.lv, 0));
        click(reserve, R.id.rl_alipay);
        click(reserve, R.id.rl_submit);
        assertEquals("支付成功", alipayDialog());
        JSONObject order = server.table("orders").get(0);
        assertEquals("2", order.getString("order_status"));

        Intent shown = shadowOf(reserve).getNextStartedActivity();
        // The receipt is opened with the very intent the booking screen started, so it shows the
        // stored order's number, skill, place, price, pay type and creation time.
        PaySuccessActivity receipt = open(PaySuccessActivity.class, shown);
        assertEquals("订单号：" + order.getString("order_no"), text(receipt, R.id.tv_order_id));
        assertEquals("生活服务", text(receipt, R.id.tv_order_content));
        assertEquals("在线服务", text(receipt, R.id.tv_place));
        assertEquals("88.0", text(receipt, R.id.tv_price));
        assertEquals("支付宝", text(receipt, R.id.tv_payType));
        assertEquals(order.getString("create_time"), text(receipt, R.id.tv_order_time));

        // The receipt's button leads on to SkillOrderActivity.
        click(receipt, R.id.tv_submit);
        assertEquals(SkillOrderActivity.class.getName(), shadowOf(receipt).getNextStartedActivity().getComponent().getClassName());
        // A fresh receipt checks Back on its own: it opens MainActivity and finishes itself.
        PaySuccessActivity again = open(PaySuccessActivity.class, shown);
        again.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    @Test
    public void couponsListedWithValueUseAndTimeUntilUsed() throws Exception {
        String skillId = provider(server, "13700000005", "50");
        loggedIn("13700000006");
        // Tab 3 of the bottom bar holds the coupon entry.
        MainActivity main = open(MainActivity.class, null);
        ((ViewGroup) main.findViewById(R.id.bottom_item)).getChildAt(3).performClick();
        settle();
        click(main, R.id.my_coupon);
        Activity coupons = next(main);
        // The logged-in user's coupon is read from the server, both to check the row's end date
        // and to spend the coupon below.
        JSONObject coupon = server.where("coupons", "uid", GlobalData.sUserId).get(0);
        assertEquals("我的优惠券：1个", text(coupons, R.id.tv_allnum));
        View row = row(coupons, R.id.lv, 0);
        assertEquals("5元", text(row, R.id.tv_price));
        assertEquals("限平台全部使用", text(row, R.id.tv_usetype));
        assertEquals("有效期" + coupon.getString("end_time"), text(row, R.id.tv_time));
        assertEquals("去使用", text(row, R.id.tv_isuse));

        // Posting an order with the coupon number, as another client would, spends the coupon; the
        // stored price equals the skill price of 50.
        post(server, "/Order/createSkillOrder", "token", GlobalData.sSysConfig.getToken(), "skill_id", skillId,
                "service_mode", "在线服务", "pay_type", "1", "coupons_number", coupon.getString("coupons_number"));
        assertEquals("50.0", server.table("orders").get(0).getString("order_price"));
        // Reopening the coupon list shows the spent coupon gone, with the count falling from 1 to
        // 0.
        click(main, R.id.my_coupon);
        coupons = next(main);
        assertEquals("我的优惠券：0个", text(coupons, R.id.tv_allnum));
    }
}
