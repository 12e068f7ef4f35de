/*
 * Drives the order screens against the test server, using helpers inherited from ServerTestBase
 * and imported from BookingTest. Orders are created by posting straight to the server. The list
 * screens are then opened and tapped, and the results are checked against both the rendered rows
 * and the order status stored on the server. rows and tap work on the list with id lv, while order
 * and status wrap the create-order request and the orders table lookup. The first test is one long
 * scenario whose steps depend on each other, because each tab click reloads the list from the
 * state the earlier steps left behind.
 */
package com.eltalin.current;

import static com.eltalin.current.BookingTest.alipayDialog;
import static com.eltalin.current.BookingTest.post;
import static com.eltalin.current.BookingTest.provider;
import static com.eltalin.current.BookingTest.row;
import static com.eltalin.current.BookingTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.eltalin.current.activity.ChatNewActivity;
import com.eltalin.current.activity.OrderTypeActivity;
import com.eltalin.current.activity.PersonalDataActivity;
import com.eltalin.current.activity.PjActivity;
import com.eltalin.current.activity.RefundActivity;
import com.eltalin.current.activity.SkillOrderActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** My skill orders by role and state (pay, comment, refund, chat), my service orders, the refund screen. */
public class OrderTest extends ServerTestBase {

    /**
     * Counts adapter items rather than child views, so rows that were never laid out still count.
     */
    private static int rows(Activity activity) {
        return ((ListView) activity.findViewById(R.id.lv)).getAdapter().getCount();
    }

    /**
     * Clicks a button inside one list row, then settles so that any request the button starts has
     * been answered and handled before the caller asserts.
     */
    private static void tap(Activity activity, int position, int button) throws Exception {
        row(activity, R.id.lv, position).findViewById(button).performClick();
        settle();
    }

    /**
     * Creates a skill order for the logged-in token by posting to the server, without the UI;
     * payType is passed through unchanged ("1" and "3" below), and the returned order number is
     * the key for later lookups.
     */
    private String order(String skillId, String payType) throws Exception {
        return post(server, "/Order/createSkillOrder", "token", GlobalData.sSysConfig.getToken(), "skill_id", skillId,
                "service_mode", "上门服务", "pay_type", payType).getString("order_no");
    }

    /**
     * Reads order_status from the first orders row with that order number; get(0) throws when no
     * order matches.
     */
    private String status(String orderNo) throws Exception {
        return server.where("orders", "order_no", orderNo).get(0).getString("order_status");
    }

    @Test
    public void myOrdersByRoleAndStatePaidCommentedRefundedAndChat() throws Exception {
        // The provider account owns the skill; its uid is kept to check the chat target and the
        // comment shown on its profile.
        String skillId = provider(server, "13600000001", "100");
        String providerUid = server.userByPhone("13600000001").getString("uid");
        // The buyer logs in through the login screen with a balance of 500 on the stored user.
        // Three orders follow: one with pay type 1, which later sits unpaid, and two with pay type
        // 3.
        loggedIn("13600000002").put("balance", 500.0);
        String unpaid = order(skillId, "1");
        order(skillId, "3");
        String commented = order(skillId, "3");

        OrderTypeActivity types = open(OrderTypeActivity.class, null);
        click(types, R.id.rl_skill_order);
        Activity orders = next(types);
        // Before any tab is chosen, all three orders are listed.
        assertEquals(3, rows(orders));
        // The cancel tab narrows the list to the one unpaid order, the one created with pay type
        // 1, shown with the Alipay label and a visible pay button.
        click(orders, R.id.tv_cancel);
        assertEquals(1, rows(orders));
        View row = row(orders, R.id.lv, 0);
        assertEquals(unpaid, text(row, R.id.tv_order_id));
        assertEquals("支付宝", text(row, R.id.tv_payType));
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_button_pay).getVisibility());
        // Installs the payer that posts the success notice to the order's notify address, so the
        // tap below completes the payment end to end.
        alipayPays();
        tap(orders, 0, R.id.tv_button_pay);
        assertEquals("支付成功", alipayDialog());
        // After the notice the server holds status 2, and the reloaded unpaid tab is empty.
        assertEquals("2", status(unpaid));
        assertEquals(0, rows(orders));

        // The in-progress tab now holds all three orders, and its first row is the last order
        // created.
        click(orders, R.id.tv_doing);
        assertEquals(3, rows(orders));
        assertEquals(commented, text(row(orders, R.id.lv, 0), R.id.tv_order_id));
        // tv_button opens the comment screen; submitting with empty text is refused with a toast,
        // and the second submit goes through.
        tap(orders, 0, R.id.tv_button);
        PjActivity pj = (PjActivity) next(orders);
        click(pj, R.id.tv_submit);
        assertEquals("请输入您的评价！", ShadowToast.getTextOfLatestToast());
        type(pj, R.id.tv_advice, "准时又专业");
        click(pj, R.id.tv_submit);
        assertEquals("评价成功！", ShadowToast.getTextOfLatestToast());
        // The commented order moves to status 4, and the comment shows on the provider's public
        // profile, opened with type "do" and the provider's uid.
        assertEquals("4", status(commented));
        PersonalDataActivity profile = open(PersonalDataActivity.class,
                new Intent().putExtra("type", "do").putExtra("uid", providerUid));
        assertEquals("准时又专业", text(row(profile, R.id.lv, 0), R.id.tv_content));

        // Reloading the tab drops the commented order and leaves two; the first of them is
        // refunded.
        click(orders, R.id.tv_doing);
        assertEquals(2, rows(orders));
        String refunded = text(row(orders, R.id.lv, 0), R.id.tv_order_id);
        tap(orders, 0, R.id.tv_button_tk);
        assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
        // The refund request sets status 3. The next reload leaves one order, whose chat button
        // starts ChatNewActivity with the provider's uid as the contact id.
        assertEquals("3", status(refunded));
        click(orders, R.id.tv_doing);
        assertEquals(1, rows(orders));
        tap(orders, 0, R.id.tv_button_chat);
        Intent chat = shadowOf(orders).getNextStartedActivity();
        assertEquals(ChatNewActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(providerUid, chat.getStringExtra(ChatNewActivity.KEY_CONTACT_ID));

        // Logged in as the provider, the tab clicks show one order, on which the refund button is
        // hidden and chat is refused with a membership toast.
        login("13600000001", "123456");
        orders = open(SkillOrderActivity.class, null);
        click(orders, R.id.tv_doing);
        click(orders, R.id.tv_ordered);
        assertEquals(1, rows(orders));
        row = row(orders, R.id.lv, 0);
        assertEquals(View.GONE, row.findViewById(R.id.tv_button_tk).getVisibility());
        tap(orders, 0, R.id.tv_button_chat);
        assertEquals("开通会员后才能与服务者聊天", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The service order list shows only this user's paid order. Another user's order and this
     * user's pay-type-1 order are left out, so one row remains, showing the services_id 1 order's
     * content and fee.
     */
    @Test
    public void serviceOrdersListTheUsersPaidPlatformServiceOrders() throws Exception {
        String other = server.openSession("13600000003");
        server.userByPhone("13600000003").put("balance", 500.0);
        post(server, "/PlatformServices/createOrder", "token", other, "services_id", "3", "pay_type", "3");
        loggedIn("13600000004").put("balance", 500.0);
        String token = GlobalData.sSysConfig.getToken();
        String paid = post(server, "/PlatformServices/createOrder", "token", token, "services_id", "1", "pay_type", "3")
                .getString("order_no");
        post(server, "/PlatformServices/createOrder", "token", token, "services_id", "2", "pay_type", "1");

        OrderTypeActivity types = open(OrderTypeActivity.class, null);
        click(types, R.id.rl_service_order);
        Activity orders = next(types);
        assertEquals(1, rows(orders));
        View row = row(orders, R.id.lv, 0);
        assertEquals(paid, text(row, R.id.tv_order_id));
        assertEquals("护照代办", text(row, R.id.tv_order_content));
        assertEquals("200.0", text(row, R.id.tv_order_fee));
        // The shown time is the server's stored create_time for that order, compared as text.
        assertEquals(server.where("service_orders", "order_no", paid).get(0).getString("create_time"), text(row, R.id.tv_order_time));
    }

    /**
     * Checks only that the refund screen starts without finishing itself and shows its toolbar
     * title.
     */
    @Test
    public void refundScreenOpensWithItsLayout() throws Exception {
        RefundActivity refund = open(RefundActivity.class, null);
        assertFalse(refund.isFinishing());
        assertEquals("退款", text(refund, R.id.tv_toolbar_middle));
    }
}
