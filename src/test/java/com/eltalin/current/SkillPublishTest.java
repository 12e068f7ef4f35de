/*
 * Drives the skill screens end to end against the server object from ServerTestBase, whose tables
 * the tests read and change directly. The steps are publishing through the category picker and the
 * add form, editing, hiding and deleting a skill, choosing rent hours on both time screens, buying
 * top placement and listing apply records. Helpers build list rows through the adapter, tap rows
 * or their clickable children, wait for the payment dialog and pass a finished screen's result
 * back by hand. Each test signs in first, and several share live JSON rows whose changes by the
 * server show up in later asserts.
 */
package com.eltalin.current;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.service.BaseResponse;
import com.eltalin.current.activity.AddSkillActivity;
import com.eltalin.current.activity.ApplyRecordActivity;
import com.eltalin.current.activity.ApplyTopActivity;
import com.eltalin.current.activity.CustomLabelActivity;
import com.eltalin.current.activity.MySkillListActivity;
import com.eltalin.current.activity.PersonalDataActivity;
import com.eltalin.current.activity.RelaseActivity;
import com.eltalin.current.activity.ReserveActivity;
import com.eltalin.current.activity.SelectTimeSlotActivity;
import com.eltalin.current.activity.SelectTimeSlotActivity2;
import com.eltalin.current.activity.SkillDetailListActivity;
import com.eltalin.current.net.requestData.CreateUserSkillRequestData;
import com.eltalin.current.net.requestUrl.CreateUserSkillRequestHttp;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** Publishing a skill, managing my skills, time slots, top placement and apply records. */
public class SkillPublishTest extends ServerTestBase {

    /**
     * Builds a fresh row through the adapter with no view to reuse, so it shows the adapter's
     * current data rather than an on-screen child; callers read texts from it or click it.
     */
    private static View row(AdapterView<?> list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * The position is passed as both position and id, so an item listener sees id equal to
     * position; settle runs afterwards so the next assert sees what the click led to.
     */
    private static void tapItem(Activity activity, int listId, int position) throws Exception {
        AdapterView<?> list = (AdapterView<?>) activity.findViewById(listId);
        list.performItemClick(row(list, position), position, position);
        settle();
    }

    /** Taps the cell's clickable child (the time strip and slot grid cells listen on it). */
    private static void tapCell(Activity activity, int listId, int position, int childId) throws Exception {
        AdapterView<?> list = (AdapterView<?>) activity.findViewById(listId);
        row(list, position).findViewById(childId).performClick();
        settle();
    }

    /** The day cells of the time screens' strip. */
    private static android.view.ViewGroup days(Activity activity) {
        // hl_view has one child ViewGroup whose children are the day cells, so the child count is
        // the number of days the screen offers.
        return (android.view.ViewGroup) ((android.view.ViewGroup) activity.findViewById(R.id.hl_view)).getChildAt(0);
    }

    /** Publishes a skill for the signed-in user with the request AddSkillActivity sends. */
    private JSONObject publish(String skillId, String rentTime) throws Exception {
        CreateUserSkillRequestData rd = new CreateUserSkillRequestData();
        rd.setSkill_id(skillId);
        rd.setSkill_price("50");
        rd.setEnd_time("2030-01-31");
        rd.setGender_requirements("女");
        rd.setAge_requirement("20");
        rd.setService_mode("2");
        rd.setContent("周末上课");
        rd.setSkill_rent_time(rentTime);
        new CreateUserSkillRequestHttp(rd, new BaseResponse() {
            public void success(BaseRequest request, String result) {
            }

            public void fail(String errorMsg) {
            }
        });
        settle();
        // Returns the table's last row, which is the one this request added; it is the live
        // object, so a test can put fields on it and see the server's later changes to it.
        return server.table("skills").get(server.table("skills").size() - 1);
    }

    /** Waits for the payment worker's answer and returns the dialog it shows. */
    private static android.app.AlertDialog payDialog(android.app.AlertDialog before) throws Exception {
        // The answer comes from another thread, so this polls up to 500 times, 10 ms apart (about
        // 5 s), until a dialog other than before appears; if none does, the old dialog is
        // returned.
        for (int i = 0; i < 500 && ShadowAlertDialog.getLatestAlertDialog() == before; i++) {
            Thread.sleep(10);
            settle();
        }
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Hands the result the opened screen finished with back to the screen that started it. */
    private static void returnResult(Activity from, Activity opened) throws Exception {
        // Taking the next started-for-result intent removes it from the queue, so it must be the
        // intent that opened the given screen; its result code and data are then delivered to the
        // opener.
        Intent started = shadowOf(from).getNextStartedActivityForResult().intent;
        shadowOf(from).receiveResult(started, shadowOf(opened).getResultCode(), shadowOf(opened).getResultIntent());
        settle();
    }

    /**
     * A new user's list shows the empty view first; the skill is picked by category and search,
     * then the form is checked field by field before it is sent.
     */
    @Test
    public void publishSkillWithRentTimes() throws Exception {
        JSONObject me = loggedIn("13900000101");
        MySkillListActivity mine = open(MySkillListActivity.class, null);
        assertEquals(View.VISIBLE, mine.findViewById(R.id.tv_data).getVisibility());
        click(mine, R.id.tv_toolbar_right);
        RelaseActivity release = (RelaseActivity) next(mine);
        ListView left = (ListView) release.findViewById(R.id.lv_left);
        assertEquals(3, left.getAdapter().getCount());
        assertEquals("生活服务", text(row(left, 0), R.id.tv_name));
        // Switching to category 1, back to 0 and again to 1 checks that the grid is rebuilt for
        // the chosen category each time.
        tapItem(release, R.id.lv_left, 1);
        tapItem(release, R.id.lv_left, 0);
        tapItem(release, R.id.lv_left, 1);
        AdapterView<?> grid = (AdapterView<?>) release.findViewById(R.id.gview);
        assertEquals("英语辅导", text(row(grid, 0), R.id.tv_name));
        // A term with no match leaves a toast; the second term narrows the grid to the one math
        // skill that is tapped.
        type(release, R.id.et_search, "钢琴");
        assertEquals("未搜索到相关数据！", ShadowToast.getTextOfLatestToast());
        type(release, R.id.et_search, "数学");
        assertEquals(1, grid.getAdapter().getCount());
        tapItem(release, R.id.gview, 0);

        AddSkillActivity add = (AddSkillActivity) next(release);
        assertEquals("添加服务", text(add.getWindow().getDecorView(), R.id.tv_toolbar_middle));
        assertEquals("数学辅导", text(add.getWindow().getDecorView(), R.id.tv_skill));
        // Submitting with no price stops at the first check, before any other field is read.
        click(add, R.id.tv_submit);
        assertEquals("请输入价格！", ShadowToast.getTextOfLatestToast());
        type(add, R.id.et_price, "80");
        click(add, R.id.tv_end_time);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month 5 is June and the saved end time becomes
        // 2030-06-30.
        date.updateDate(2030, 5, 30);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        add.findViewById(R.id.rb_gender_all).performClick();
        type(add, R.id.et_age, "18-60");
        add.findViewById(R.id.rb_mode_door).performClick();
        type(add, R.id.et_content, "初中数学一对一");
        // Every field is now filled, but no rent hour is chosen yet, so the rent-time check fails.
        click(add, R.id.tv_submit);
        assertEquals("请选择出租时间！", ShadowToast.getTextOfLatestToast());

        // Week cell 0 stands for 周一; tapping it opens the hour screen for that day.
        tapItem(add, R.id.gv_week, 0);
        SelectTimeSlotActivity2 slots = (SelectTimeSlotActivity2) next(add);
        assertEquals(7, days(slots).getChildCount());
        AdapterView<?> times = (AdapterView<?>) slots.findViewById(R.id.gv);
        // The 24 cells are hours; cell p stands for hour p + 1, so cell 8 is 9:00, as the saved
        // slot shows further down.
        assertEquals(24, times.getAdapter().getCount());
        // Confirming with no hour selected is refused and the screen stays open.
        click(slots, R.id.tv_do);
        assertEquals("请选择时间段！", ShadowToast.getTextOfLatestToast());
        tapCell(slots, R.id.gv, 8, R.id.mrl);
        click(slots, R.id.tv_do);
        assertTrue(slots.isFinishing());
        // The hour screen's result has to be handed back by hand before submit, or the form still
        // has no rent time.
        returnResult(add, slots);
        click(add, R.id.tv_submit);
        assertEquals("添加成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(add.isFinishing());

        JSONObject skill = server.where("skills", "uid", me.getString("uid")).get(0);
        assertEquals("数学辅导", skill.getString("skill_tags"));
        assertEquals("2030-06-30", skill.getString("end_time"));
        JSONObject slot = new JSONArray(skill.getString("skill_rent_time")).getJSONObject(0);
        assertEquals("周一 9:00", slot.getString("rent_time_tags") + " " + slot.getString("sales_time"));

        mine = open(MySkillListActivity.class, null);
        View item = row((ListView) mine.findViewById(R.id.lv), 0);
        assertEquals("数学辅导 80 2030-06-30", text(item, R.id.tv_skill_name) + " " + text(item, R.id.tv_skill_price)
                + " " + text(item, R.id.tv_skill_time_info));
        // Skill id 22 is the math skill chosen above; the provider list for it and the profile's
        // skill list should both show the new skill.
        SkillDetailListActivity providers = open(SkillDetailListActivity.class, new Intent()
                .putExtra("action", "2").putExtra("type", "数学辅导").putExtra("id", "22"));
        assertEquals(me.getString("nickname"), text(row((ListView) providers.findViewById(R.id.lv), 0), R.id.tv_name));
        PersonalDataActivity profile = open(PersonalDataActivity.class, new Intent().putExtra("type", "mian"));
        assertEquals("数学辅导", text(row((ListView) profile.findViewById(R.id.mylistview), 0), R.id.tv_name));
    }

    /**
     * Covers show/hide, edit and delete on the same skill row; counters are put on the live row
     * before the list loads.
     */
    @Test
    public void mySkillsShowHideEditAndDelete() throws Exception {
        JSONObject me = loggedIn("13900000102");
        JSONObject skill = publish("31", "[{\"sales_time\":\"9:00\",\"rent_time_tags\":\"周三\",\"sales_date\":\"\"}]");
        // Putting the counters on the row returned by publish changes the server's own data, so
        // the list shows 2 finished and 1 reserved.
        skill.put("order_number", "2").put("in_order_number", "1");
        ActivityController<MySkillListActivity> shown = Robolectric.buildActivity(MySkillListActivity.class).setup();
        settle();
        MySkillListActivity mine = shown.get();
        ListView list = (ListView) mine.findViewById(R.id.lv);
        View item = row(list, 0);
        // Skill 31 is shown as 摄影, with the publish defaults of price 50 and end 2030-01-31.
        assertEquals("摄影 50 2030-01-31 2 1 已开启 申请置顶", text(item, R.id.tv_skill_name) + " " + text(item, R.id.tv_skill_price)
                + " " + text(item, R.id.tv_skill_time_info) + " " + text(item, R.id.tv_finish_num_info) + " "
                + text(item, R.id.tv_skill_reserve_num_info) + " " + text(item, R.id.tv_state) + " " + text(item, R.id.tv_apply_top));

        // Tapping the state label toggles is_show on the server; the row is rebuilt to show the
        // new label.
        item.findViewById(R.id.tv_state).performClick();
        settle();
        assertEquals("操作成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("0", skill.getString("is_show"));
        assertEquals("已关闭", text(row(list, 0), R.id.tv_state));

        row(list, 0).findViewById(R.id.ll_edit).performClick();
        // The list screen is paused and stopped as the edit screen opens so that restarting it
        // later reloads the list.
        shown.pause().stop();
        AddSkillActivity edit = (AddSkillActivity) next(mine);
        View form = edit.getWindow().getDecorView();
        assertEquals("编辑服务 摄影 50 周末上课", text(form, R.id.tv_toolbar_middle) + " " + text(form, R.id.tv_skill)
                + " " + text(form, R.id.et_price) + " " + text(form, R.id.et_content));
        // publish sent gender 女 and service mode 2, which the form maps back to the woman and meet
        // buttons.
        assertEquals(R.id.rb_gender_woman, ((android.widget.RadioGroup) edit.findViewById(R.id.rg_gender)).getCheckedRadioButtonId());
        assertEquals(R.id.rb_mode_meet, ((android.widget.RadioGroup) edit.findViewById(R.id.rg_mode)).getCheckedRadioButtonId());
        AdapterView<?> week = (AdapterView<?>) edit.findViewById(R.id.gv_week);
        // Week cell 2 is 周三, the rent day publish sent, so it is drawn as selected in white.
        assertEquals(edit.getResources().getColor(R.color.white), ((TextView) row(week, 2).findViewById(R.id.tv_week)).getCurrentTextColor());
        // Clearing the content makes the content check fail even though every other field still
        // holds the loaded values.
        type(edit, R.id.et_content, "");
        click(edit, R.id.tv_submit);
        assertEquals("请输入服务内容！", ShadowToast.getTextOfLatestToast());
        type(edit, R.id.et_content, "人像摄影");
        type(edit, R.id.et_price, "120");
        click(edit, R.id.tv_submit);
        assertEquals("修改成功！", ShadowToast.getTextOfLatestToast());
        // The server updated the same live row, so the new price and content are visible on it.
        assertEquals("120 人像摄影", skill.getString("skill_price") + " " + skill.getString("content"));
        assertEquals(me.getString("uid"), GlobalData.sUserId);

        // Restarting and resuming the list reloads the skills, showing the edited price.
        shown.restart().resume();
        settle();
        assertEquals("120", text(row(list, 0), R.id.tv_skill_price));
        row(list, 0).findViewById(R.id.ll_delete).performClick();
        android.app.Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定要删除吗？", ((TextView) confirm.findViewById(R.id.tv_content)).getText().toString());
        // Only the dialog's ok button sends the delete; the row leaves both the table and the
        // adapter.
        confirm.findViewById(R.id.ok).performClick();
        settle();
        assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(server.table("skills").isEmpty());
        assertEquals(0, list.getAdapter().getCount());
    }

    /**
     * A provider publishes an hour for tomorrow's weekday; another user books through the reserve
     * screen and the picked slot comes back with its date.
     */
    @Test
    public void timeSlotsOfProviderReturnToBooking() throws Exception {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 1);
        // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes
        // this array that starts with 周日.
        String week = new String[]{"周日", "周一", "周二", "周三", "周四", "周五", "周六"}[day.get(Calendar.DAY_OF_WEEK) - 1];
        String date = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(day.getTime());
        JSONObject provider = account("13900000103", "123456");
        signIn("13900000103");
        publish("21", "[{\"sales_time\":\"14:00\",\"rent_time_tags\":\"" + week + "\"}]");
        loggedIn("13900000104");
        // The reserve screen reads the other user's id from here, so it shows the provider's
        // hours.
        GlobalData.sOtherId = provider.getString("uid");

        ReserveActivity reserve = open(ReserveActivity.class, null);
        click(reserve, R.id.rl_start_time);
        SelectTimeSlotActivity slots = (SelectTimeSlotActivity) next(reserve);
        assertEquals(7, days(slots).getChildCount());
        // Cell 1 of the strip is tomorrow, with its weekday and date.
        assertEquals(week + " " + date, text(days(slots).getChildAt(1), R.id.tv_week) + " " + text(days(slots).getChildAt(1), R.id.tv_date));
        // An hour tapped while no day is chosen does not count, so confirming is refused.
        tapCell(slots, R.id.gv, 13, R.id.mrl);
        click(slots, R.id.tv_do);
        assertEquals("请选择时间段！", ShadowToast.getTextOfLatestToast());
        days(slots).getChildAt(1).findViewById(R.id.ll_day).performClick();
        settle();
        // Cell 12 is tapped too, yet the result's first entry and the shown time are 14:00, the
        // hour the provider offered.
        tapCell(slots, R.id.gv, 12, R.id.mrl);
        tapCell(slots, R.id.gv, 13, R.id.mrl);
        click(slots, R.id.tv_do);
        assertTrue(slots.isFinishing());
        returnResult(reserve, slots);
        assertEquals("14:00", text(reserve.getWindow().getDecorView(), R.id.tv_time_info));
        JSONObject slot = new JSONArray(shadowOf(slots).getResultIntent().getStringExtra("jsonresult")).getJSONObject(0);
        assertEquals("14:00 " + week + " " + date, slot.getString("sales_time") + " " + slot.getString("rent_time_tags")
                + " " + slot.getString("sales_date"));
    }

    /**
     * With the server seeded to offer 3 days, the add flow's hour screen shows 3 day cells and
     * picking still works.
     */
    @Test
    public void rentTimesPickedWhenFewerThanSevenDaysOffered() throws Exception {
        loggedIn("13900000108");
        server.seed.put("booking_days", 3);
        AddSkillActivity add = open(AddSkillActivity.class, new Intent().putExtra("action", "添加服务").putExtra("id", "22"));
        tapItem(add, R.id.gv_week, 0);
        SelectTimeSlotActivity2 slots = (SelectTimeSlotActivity2) next(add);
        assertEquals(3, days(slots).getChildCount());
        // Cell 8 maps to 9:00, the same as when 7 days are offered.
        tapCell(slots, R.id.gv, 8, R.id.mrl);
        click(slots, R.id.tv_do);
        assertTrue(slots.isFinishing());
        assertEquals("9:00", new JSONArray(shadowOf(slots).getResultIntent().getStringExtra("jsonresult"))
                .getJSONObject(0).getString("sales_time"));
    }

    /**
     * With 0 days offered, both hour screens open with nothing to pick, and confirming is refused
     * on each.
     */
    @Test
    public void timeScreensWithNoDaysOpenEmpty() throws Exception {
        JSONObject provider = account("13900000109", "123456");
        loggedIn("13900000110");
        server.seed.put("booking_days", 0);
        AddSkillActivity add = open(AddSkillActivity.class, new Intent().putExtra("action", "添加服务").putExtra("id", "22"));
        tapItem(add, R.id.gv_week, 0);
        Activity slots = next(add);
        click(slots, R.id.tv_do);
        assertEquals("请选择时间段！", ShadowToast.getTextOfLatestToast());

        GlobalData.sOtherId = provider.getString("uid");
        ReserveActivity reserve = open(ReserveActivity.class, null);
        click(reserve, R.id.rl_start_time);
        // The reserve path opens the other hour screen, so the same refusal is checked there for
        // the provider's hours.
        slots = next(reserve);
        click(slots, R.id.tv_do);
        assertEquals("请选择时间段！", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Top placement is bought with a package; failed Alipay and too little balance leave the skill
     * unchanged, and only a confirmed payment marks it.
     */
    @Test
    public void applyTopPaidOnlyWhenConfirmed() throws Exception {
        // Another user publishes skill 22 first, so the later provider list check shows that top
        // placement puts this user first.
        account("13900000105", "123456");
        signIn("13900000105");
        publish("22", "");
        JSONObject me = loggedIn("13900000106");
        JSONObject skill = publish("22", "");
        MySkillListActivity mine = open(MySkillListActivity.class, null);
        row((ListView) mine.findViewById(R.id.lv), 0).findViewById(R.id.ll_apply_top).performClick();
        ApplyTopActivity top = (ApplyTopActivity) next(mine);
        AdapterView<?> packs = (AdapterView<?>) top.findViewById(R.id.gview);
        // Three packages are offered, for 1, 7 and 30 days.
        assertEquals("1天 7天 30天", text(row(packs, 0), R.id.tv_week) + " " + text(row(packs, 1), R.id.tv_week)
                + " " + text(row(packs, 2), R.id.tv_week));
        click(top, R.id.tv_do);
        assertEquals("请先选择套餐！", ShadowToast.getTextOfLatestToast());
        // Package 1, the 7-day one, totals 30.0.
        tapItem(top, R.id.gview, 1);
        assertEquals("总计金额：30.0元", text(top.getWindow().getDecorView(), R.id.tv_allprice));

        // This first pay tap already records a sticky order with status 1 before any payment
        // succeeds.
        click(top, R.id.tv_do);
        assertEquals("1", server.table("sticky_orders").get(0).getString("order_status"));
        top.findViewById(R.id.cb_aipay).performClick();
        android.app.AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        click(top, R.id.tv_do);
        assertEquals("支付失败", shadowOf(payDialog(before)).getTitle().toString());
        top.findViewById(R.id.cb_money).performClick();
        click(top, R.id.tv_do);
        // The user's balance is still 0, so paying from balance is refused with a toast and
        // top_status stays 0.
        assertEquals("余额不足，请选择其他支付方式！", ShadowToast.getTextOfLatestToast());
        assertEquals("0", skill.getString("top_status"));
        assertTrue(!top.isFinishing());

        // After alipayPays, the same Alipay tap ends in the success dialog instead of the fail
        // one.
        alipayPays();
        top.findViewById(R.id.cb_aipay).performClick();
        before = ShadowAlertDialog.getLatestAlertDialog();
        click(top, R.id.tv_do);
        android.app.AlertDialog paid = payDialog(before);
        assertEquals("支付成功", shadowOf(paid).getTitle().toString());
        // Only the dialog's positive button finishes the screen; top_status is set to 1 by then.
        paid.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertTrue(top.isFinishing());
        assertEquals("1", skill.getString("top_status"));
        returnResult(mine, top);
        assertEquals("已置顶", text(row((ListView) mine.findViewById(R.id.lv), 0), R.id.tv_apply_top));
        SkillDetailListActivity providers = open(SkillDetailListActivity.class, new Intent()
                .putExtra("action", "2").putExtra("type", "数学辅导").putExtra("id", "22"));
        assertEquals(me.getString("nickname"), text(row((ListView) providers.findViewById(R.id.lv), 0), R.id.tv_name));

        // With a balance of 100, the 1-day package is paid from balance: the balance falls to 95,
        // so it costs 5.
        me.put("balance", 100.0);
        top = open(ApplyTopActivity.class, new Intent().putExtra("skill_id", skill.getString("user_skill_id")));
        tapItem(top, R.id.gview, 0);
        top.findViewById(R.id.cb_money).performClick();
        click(top, R.id.tv_do);
        assertTrue(top.isFinishing());
        assertEquals(95.0, me.getDouble("balance"), 0.001);
        assertEquals("2", server.table("sticky_orders").get(0).getString("order_status"));
    }

    /**
     * Records come in two tabs: the default one lists skill applications, the flag tab lists
     * custom labels.
     */
    @Test
    public void applyRecordsInTwoTabs() throws Exception {
        account("13900000107", "123456");
        signIn("13900000107");
        publish("12", "");
        CustomLabelActivity label = open(CustomLabelActivity.class, null);
        // An empty label is refused; the second submit sends the text as a custom label.
        click(label, R.id.tv_submit);
        assertEquals("请输入内容！", ShadowToast.getTextOfLatestToast());
        type(label, R.id.tv_advice, "陪练羽毛球");
        click(label, R.id.tv_submit);

        ApplyRecordActivity records = open(ApplyRecordActivity.class, null);
        ListView list = (ListView) records.findViewById(R.id.lv);
        assertEquals(1, list.getAdapter().getCount());
        // Skill 12 is listed as 跑腿代办; the active tab's title is drawn in red.
        assertEquals("跑腿代办 申请成功", text(row(list, 0), R.id.tv_title) + " " + text(row(list, 0), R.id.tv_action));
        assertTrue(text(row(list, 0), R.id.tv_time).length() > 0);
        assertEquals(records.getResources().getColor(R.color.app_color_red), ((TextView) records.findViewById(R.id.tv_skill)).getCurrentTextColor());
        // After switching tabs the list holds only the custom label and the flag tab is red.
        click(records, R.id.tv_flag);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("陪练羽毛球 申请成功", text(row(list, 0), R.id.tv_title) + " " + text(row(list, 0), R.id.tv_action));
        assertEquals(records.getResources().getColor(R.color.app_color_red), ((TextView) records.findViewById(R.id.tv_flag)).getCurrentTextColor());
    }
}
