/*
 * Walks the platform service flow from the category grid to a category's service list and then to
 * the order screen and its payment. After that it checks the stored service order and the service
 * order list. tapItem simulates an item tap on either the grid or a list. The one test runs
 * everything as a single sequence against the seeded categories and services, and the server's
 * service_orders table records each payment attempt.
 */
package com.eltalin.current;

import static com.eltalin.current.BookingTest.alipayDialog;
import static com.eltalin.current.BookingTest.row;
import static com.eltalin.current.BookingTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;

import com.eltalin.current.activity.CommitServiceActivity;
import com.eltalin.current.activity.PlatformServiceActivity;
import com.eltalin.current.activity.PlatformServiceDetailActivity;
import com.eltalin.current.activity.ServiceOrderActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Platform services: categories, a category's services, ordering and paying one. */
public class PlatformServiceTest extends ServerTestBase {

    /**
     * Builds the row view from the adapter and passes it to performItemClick, so the listener gets
     * a view even though nothing was laid out; the position also serves as the item id.
     */
    private static void tapItem(Activity activity, int id, int position) throws Exception {
        AbsListView list = (AbsListView) activity.findViewById(id);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        settle();
    }

    @Test
    public void platformServiceIsOrderedAndPaidThenListedInServiceOrders() throws Exception {
        JSONObject me = loggedIn("13500000001");
        PlatformServiceActivity home = open(PlatformServiceActivity.class, null);
        GridView categories = (GridView) home.findViewById(R.id.gview);
        // The seed gives two categories in the grid and two entries in the list below it.
        assertEquals(2, categories.getAdapter().getCount());
        assertEquals("证件代办", text(categories.getAdapter().getView(0, null, categories), R.id.tv_name));
        assertEquals(2, ((ListView) home.findViewById(R.id.lv)).getAdapter().getCount());

        tapItem(home, R.id.gview, 0);
        PlatformServiceDetailActivity detail = (PlatformServiceDetailActivity) next(home);
        assertEquals("证件代办", text(detail, R.id.tv_toolbar_middle));
        assertEquals(2, ((ListView) detail.findViewById(R.id.lv)).getAdapter().getCount());
        // Opens the second service of the first category; its description and total price of 150
        // come from the seed.
        tapItem(detail, R.id.lv, 1);
        CommitServiceActivity commit = (CommitServiceActivity) next(detail);
        assertEquals("代办驾照到期换证。", text(commit, R.id.des).trim());
        assertEquals("总价：150元", text(commit, R.id.tv_allprice));

        ((CheckBox) commit.findViewById(R.id.cb_wx)).setChecked(false);
        // With WeChat unchecked and no other box ticked, the submit is refused with a toast.
        click(commit, R.id.rl_submit);
        assertEquals("请选择支付方式！", ShadowToast.getTextOfLatestToast());
        ((CheckBox) commit.findViewById(R.id.cb_aipay)).setChecked(true);
        // Alipay without alipayPays having been called ends in the failed-payment dialog, yet the
        // order is already stored as status 1 with Alipay as the pay type.
        click(commit, R.id.rl_submit);
        assertEquals("支付失败", alipayDialog());
        JSONObject order = server.table("service_orders").get(0);
        assertEquals("1", order.getString("order_status"));
        assertEquals("支付宝", order.getString("pay_type"));

        ((CheckBox) commit.findViewById(R.id.cb_money)).setChecked(true);
        // The balance is 200 before the balance payment; 150 is deducted, leaving 50. The same
        // order row becomes status 2 with balance as its pay type, and the order screen finishes.
        me.put("balance", 200.0);
        click(commit, R.id.rl_submit);
        order = server.table("service_orders").get(0);
        assertEquals("2", order.getString("order_status"));
        assertEquals("余额", order.getString("pay_type"));
        assertEquals(50.0, me.getDouble("balance"), 0.001);
        assertTrue(commit.isFinishing());

        // The service order list then shows that one order by its number and service name.
        ServiceOrderActivity orders = open(ServiceOrderActivity.class, null);
        assertEquals(1, ((ListView) orders.findViewById(R.id.lv)).getAdapter().getCount());
        assertEquals(order.getString("order_no"), text(row(orders, R.id.lv, 0), R.id.tv_order_id));
        assertEquals("驾照换证", text(row(orders, R.id.lv, 0), R.id.tv_order_content));
        assertFalse(orders.isFinishing());
    }
}
