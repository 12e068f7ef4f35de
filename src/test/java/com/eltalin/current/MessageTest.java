/*
 * Covers the message tab and what surrounds IM messages: conversations, chat, the in-window
 * banner, notifications, system messages and push broadcasts. Each test creates accounts on the
 * test server and has peers send through the IM manager as if from their own phones. It then reads
 * the home screen's list, the chat screen, the window manager and the notification manager. home
 * builds MainActivity and keeps its controller, so tests can pause, resume or destroy it. onTop is
 * called again whenever another screen comes to front, so the reported top task follows the test.
 */
package com.eltalin.current;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.eltalin.current.activity.ChatNewActivity;
import com.eltalin.current.activity.JpushMsgActivity;
import com.eltalin.current.activity.LoginActivity;
import com.eltalin.current.activity.MainActivity;
import com.eltalin.current.activity.MemberActivity;
import com.eltalin.current.activity.SettingActivity;
import com.eltalin.current.fragment.MessageFragment;
import com.eltalin.current.fragment.SearchFragment;
import com.eltalin.current.util.ConversationEntity;
import com.tencent.TIMFriendshipManager;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;
import com.tencent.TIMUser;

import cn.jpush.android.api.JPushInterface;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.util.DataSource;

import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The message tab, conversations, chat, message banners and notifications, system messages, push broadcasts. */
public class MessageTest extends ServerTestBase {

    /**
     * Controller of the latest home screen built by home(); a second call replaces it.
     */
    private ActivityController<MainActivity> home;
    /**
     * Filled in creation order by the listener home() registers; it is not cleared when home() is
     * called again.
     */
    private final List<MediaPlayer> players = new ArrayList<>();

    /** The home screen as the launcher starts it, on a phone with a notification sound; it is the top screen. */
    private MainActivity home() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Registered with 500 ms of media so a player for this sound can be prepared and started;
        // a URI not registered here has no media behind it.
        Uri sound = Uri.parse("content://media/internal/audio/media/7");
        RingtoneManager.setActualDefaultRingtoneUri(app, RingtoneManager.TYPE_NOTIFICATION, sound);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, sound), new ShadowMediaPlayer.MediaInfo(500, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // setup takes the screen through create to resume; settle lets queued work finish before
        // it is marked top.
        home = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        onTop(home.get());
        return home.get();
    }

    /** What the device reports as the top screen of the app's task. */
    private static void onTop(Activity activity) {
        // The task list is replaced by this single task, so only the last activity passed in
        // counts as top.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = activity.getComponentName();
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
    }

    /** Another user of the app on their own phone: an account, and the IM profile their app set. */
    private String peer(String phone, String nick) throws Exception {
        String uid = account(phone, "123456").getString("uid");
        TIMUser user = new TIMUser();
        user.parseFromString(uid);
        // Signs in to IM as the peer with a signature built from its uid, then sets the nickname
        // and the face URL that the conversation test expects as the row avatar.
        TIMManager.getInstance().login(0, user, "sig-" + uid, null);
        TIMFriendshipManager.getInstance().setNickName(nick, null);
        TIMFriendshipManager.getInstance().setFaceUrl("http://127.0.0.1/" + uid + ".png", null);
        settle();
        return uid;
    }

    private static TIMMessage text(String text) {
        TIMMessage msg = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text);
        msg.addElement(elem);
        return msg;
    }

    /** The peer's phone sends a text to the user. */
    private static void says(String from, String to, String text) throws Exception {
        TIMManager.getInstance().sendAs(from, to, text(text));
        settle();
    }

    private static void tab(MainActivity main, int index) throws Exception {
        ((ViewGroup) main.findViewById(R.id.bottom_item)).getChildAt(index).performClick();
        settle();
    }

    /**
     * Returns the first visible fragment in the manager's list, or null when none is visible.
     */
    private static Fragment shown(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                return f;
            }
        }
        return null;
    }

    /** The in-app banner's text view while it is shown, else null. */
    private static TextView banner(Activity activity) {
        // The banner is a view added to the activity's window manager whose tree holds tv_toast;
        // null means no such view is attached, which the tests read as the banner being gone.
        ShadowWindowManagerImpl wm = Shadow.extract(activity.getSystemService(Context.WINDOW_SERVICE));
        for (View v : wm.getViews()) {
            if (v.findViewById(R.id.tv_toast) != null) {
                return (TextView) v.findViewById(R.id.tv_toast);
            }
        }
        return null;
    }

    /** Taps the banner of a new message: the message tab opens a second later (a non-member's way in). */
    private static void tapBanner(MainActivity main) throws Exception {
        banner(main).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        settle();
    }

    private static String rowText(ListView list, int position, int id) {
        // Builds a fresh row view from the adapter, so rows can be read without layout.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void messageTabOpensOnlyForAPaidMember() throws Exception {
        loggedIn("13900000101");
        MainActivity main = home();
        tab(main, 2);
        assertEquals("开通会员后才能与服务者聊天", ShadowToast.getTextOfLatestToast());
        assertTrue(shown(main) instanceof SearchFragment);

        MemberActivity member = open(MemberActivity.class, null);
        ListView packages = (ListView) member.findViewById(R.id.lv);
        // Taps the first package and checks the cb_aipay box before paying.
        packages.performItemClick(packages.getAdapter().getView(0, null, packages), 0, 0);
        ((CheckBox) member.findViewById(R.id.cb_aipay)).setChecked(true);
        alipayPays();
        click(member, R.id.tv_do);
        TextView end = (TextView) member.findViewById(R.id.tv_end_time);
        // Polls up to 200 times, 10 ms apart, settling each round, because the end time appears
        // only some time after the pay tap.
        for (int i = 0; i < 200 && !end.getText().toString().startsWith("会员到期时间"); i++) {
            Thread.sleep(10);
            settle();
        }
        assertTrue(end.getText().toString().startsWith("会员到期时间"));

        tab(main, 2);
        assertTrue(shown(main) instanceof MessageFragment);
        assertEquals("有需求方联系你时，请及时回复", GlobalData.providerContent);
    }

    @Test
    public void conversationListOpensChatByRoleAndDeletesOnLongPress() throws Exception {
        String me = account("13900000120", "123456").getString("uid");
        String a = peer("13900000121", "小红");
        String b = peer("13900000122", "小明");
        // This orders row makes a the user's provider; below, only a's conversation opens a chat.
        server.table("orders").add(new JSONObject().put("uid", me).put("provider", a));
        says(a, me, "你好");
        says(b, me, "在吗");
        login("13900000120", "123456");
        MainActivity main = home();
        // Sent after the home screen runs, so it raises the banner that tapBanner needs.
        says(b, me, "有空吗");
        tapBanner(main);
        ListView list = (ListView) main.findViewById(R.id.list_recent);
        // Worked counts: b sent twice (once before login, once after), so row 0 is b with unread 2
        // and the latest text; a sent once, so row 1 has unread 1.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("小明", rowText(list, 0, R.id.tv_name));
        assertEquals("有空吗", rowText(list, 0, R.id.tv_msg));
        assertEquals("2", rowText(list, 0, R.id.tv_unread));
        assertEquals("小红", rowText(list, 1, R.id.tv_name));
        assertEquals("1", rowText(list, 1, R.id.tv_unread));
        assertEquals("http://127.0.0.1/" + a + ".png", ((ConversationEntity) list.getAdapter().getItem(1)).getAvatar());

        list.performItemClick(null, 0, 0);
        settle();
        // b's row, with no order behind it, only toasts and starts nothing; a's row starts the
        // chat with a's uid and nickname.
        assertEquals("开通会员后才能与服务者聊天", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
        list.performItemClick(null, 1, 1);
        settle();
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(ChatNewActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(a, chat.getStringExtra(ChatNewActivity.KEY_CONTACT_ID));
        assertEquals("小红", chat.getStringExtra(ChatNewActivity.KEY_CONTACT_NAME));

        // Calls the long-press listener directly; confirming removes a's row and the IM
        // conversation, leaving one of each.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定删除与小红的会话吗？", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("小明", rowText(list, 0, R.id.tv_name));
        assertEquals(1, TIMManager.getInstance().getConversationCount());

        // Both write at once, in a later second (IM times count seconds), in one batch after a
        // group message: the second message arrives before the first one's profile lookup answers.
        for (long second = System.currentTimeMillis() / 1000; System.currentTimeMillis() / 1000 == second; ) {
            // Sleeps in 10 ms steps until the whole second changes: if it starts while
            // currentTimeMillis()/1000 reads 1000, it returns at 1001, so the three sends fall in
            // a second no earlier message carries.
            Thread.sleep(10);
        }
        TIMManager.getInstance().sendToGroupAs(b, "g1", me, text("大家好"));
        TIMManager.getInstance().sendAs(b, me, text("明天呢"));
        TIMManager.getInstance().sendAs(a, me, text("我也在"));
        settle();
        // The group message adds no row; each private row shows its own latest text, and the
        // banner shows the last sender and text.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("明天呢 我也在", rowText(list, 0, R.id.tv_msg) + " " + rowText(list, 1, R.id.tv_msg));
        assertEquals("小红:我也在", banner(main).getText().toString());

        // After logout, tapping a row starts LoginActivity instead of a chat.
        click(open(SettingActivity.class, null), R.id.tv_loginout);
        list.performItemClick(null, 0, 0);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void chatShowsHistorySendsAndReceivesWithoutBanner() throws Exception {
        String me = account("13900000130", "123456").getString("uid");
        String a = peer("13900000131", "小红");
        server.table("orders").add(new JSONObject().put("uid", me).put("provider", a));
        says(a, me, "你好");
        login("13900000130", "123456");
        MainActivity main = home();
        says(a, me, "在吗");
        tapBanner(main);
        ListView list = (ListView) main.findViewById(R.id.list_recent);
        list.performItemClick(null, 0, 0);
        settle();
        // Pauses the home screen as the chat comes in front; onTop then reports the chat as top.
        home.pause();
        ChatNewActivity chat = (ChatNewActivity) next(main);
        onTop(chat);
        ListView lv = (ListView) chat.findViewById(R.id.lv_chat);
        assertEquals(2, lv.getAdapter().getCount());
        assertEquals("你好", rowText(lv, 0, R.id.tv_content));
        assertEquals("在吗", rowText(lv, 1, R.id.tv_content));

        click(chat, R.id.tv_send);
        // An empty send only toasts and adds no row, which is why a's reply lands at row 2.
        assertEquals("请输入消息内容！", ShadowToast.getTextOfLatestToast());
        says(a, me, "明天见");
        assertEquals("明天见", rowText(lv, 2, R.id.tv_content));
        // While chatting with a, a's message goes into the chat and no banner appears.
        assertNull(banner(main));
        type(chat, R.id.et_msg, "好的");
        click(chat, R.id.tv_send);
        assertEquals(4, lv.getAdapter().getCount());
        assertEquals("好的", rowText(lv, 3, R.id.tv_content));

        chat.finish();
        onTop(main);
        home.resume();
        settle();
        // Back on the resumed home screen, a's row shows the message just sent.
        assertEquals("好的", rowText(list, 0, R.id.tv_msg));
    }

    @Test
    public void messageElsewhereVibratesRingsShowsBannerOrNotifiesInBackground() throws Exception {
        String me = account("13900000140", "123456").getString("uid");
        String a = peer("13900000141", "小红");
        String b = peer("13900000142", "小明");
        says(a, me, "你好");
        login("13900000140", "123456");
        // Finishes the first home screen and takes its controller down to destroy; the next home()
        // builds a new one while players keeps its entries.
        home().finish();
        home.pause().stop().destroy(); // left with the back key and started again
        MainActivity main = home();
        tab(main, 2);

        says(a, me, "在吗");
        // Worked: one message while home is on top gives one player, a 200 ms vibration, a started
        // sound and a banner; three seconds of looper time later the banner is gone and the player
        // has ended.
        assertEquals(1, players.size());
        assertEquals(200, shadowOf((Vibrator) main.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(players.get(0)).getState());
        assertEquals("小红:在吗", banner(main).getText().toString());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertNull(banner(main));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());

        // The notification sound set is not on the phone: no sound, the rest as before.
        RingtoneManager.setActualDefaultRingtoneUri(main, RingtoneManager.TYPE_NOTIFICATION, Uri.parse("content://media/internal/audio/media/8"));
        says(a, me, "有空吗");
        // The next message still shows a banner; tapping it keeps the message fragment shown and
        // the banner closes.
        tapBanner(main);
        assertTrue(shown(main) instanceof MessageFragment);
        assertNull(banner(main));

        // With the home screen paused, messages become notifications titled with the sender's
        // nickname.
        home.pause();
        says(a, me, "明天见");
        NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("小红", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("明天见", n.extras.getString(Notification.EXTRA_TEXT));
        says(b, me, "在吗");
        // Entry 0 after b's message carries b's uid as conversation id; after b's group message it
        // is titled with b's nickname.
        n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals(b, shadowOf(n.contentIntent).getSavedIntent().getStringExtra(MainActivity.KEY_CONVERSATTION_ID));
        TIMManager.getInstance().sendToGroupAs(b, "g1", me, text("大家好"));
        settle();
        assertEquals("小明", shadowOf(nm).getAllNotifications().get(0).extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void systemMessagesShowTheServersMessagesWithTime() throws Exception {
        String me = loggedIn("13900000150").getString("uid");
        MainActivity main = home();
        tab(main, 3);
        click(main, R.id.xtxx);
        JpushMsgActivity messages = (JpushMsgActivity) next(main);
        ListView lv = (ListView) messages.findViewById(R.id.lv);
        // The new account's first server message is shown with its create_time as stored.
        JSONObject welcome = server.where("messages", "uid", me).get(0);
        assertEquals(1, lv.getAdapter().getCount());
        assertEquals(welcome.getString("message"), rowText(lv, 0, R.id.tv_content));
        assertEquals(welcome.getString("create_time"), rowText(lv, 0, R.id.tv_time));
    }

    @Test
    public void pushMessageShowsOnTheHomeScreen() throws Exception {
        MainActivity main = home();
        // Limited to the app's package; the toast lists the message, and once an extras value is
        // set, a second line with it.
        Intent push = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).setPackage(main.getPackageName())
                .putExtra(JPushInterface.EXTRA_MESSAGE, "新订单");
        main.sendBroadcast(push);
        settle();
        assertEquals("激光消息:message : 新订单\n", ShadowToast.getTextOfLatestToast());
        push.putExtra(JPushInterface.EXTRA_EXTRA, "{\"id\":\"7\"}");
        main.sendBroadcast(push);
        settle();
        assertEquals("激光消息:message : 新订单\nextras : {\"id\":\"7\"}\n", ShadowToast.getTextOfLatestToast());
    }
}
