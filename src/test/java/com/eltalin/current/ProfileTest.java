/*
 * Exercises the profile screens, reached through the main screen's My tab and
 * PersonalDataActivity. It covers editing one's own fields through child screens, uploading an
 * avatar and a cover, acting on another user's profile, the follow lists and a custom label. Child
 * screens are opened with next, and their results are handed back with returnTo, so the
 * start-for-result round trip happens as it would on a device. myTab and my find the My fragment's
 * views, pickCropped answers the gallery and crop requests, and loaded and served check that an
 * upload reached the image view and the server. Each test seeds server tables directly and checks
 * both the screen text and the stored rows.
 */
package com.eltalin.current;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.base.httplibrary.service.BaseRequestHttp;
import com.base.httplibrary.service.RespParser;
import com.base.myandroidlibrary.view.TextLabelWidget;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.eltalin.current.activity.ApplyRecordActivity;
import com.eltalin.current.activity.ChatNewActivity;
import com.eltalin.current.activity.ChechkLabelActivity;
import com.eltalin.current.activity.LoginActivity;
import com.eltalin.current.activity.MainActivity;
import com.eltalin.current.activity.PersonalDataActivity;
import com.eltalin.current.activity.RelaseActivity;
import com.eltalin.current.activity.ReserveActivity;
import com.eltalin.current.fragment.MyFragment;
import com.eltalin.current.metadata.Area;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

/** Own and other users' profiles, avatar and cover, follow lists and custom labels. */
public class ProfileTest extends ServerTestBase {

    /** The main screen switched to the My tab. */
    private static MainActivity myTab() throws Exception {
        // Opens the main screen and clicks the fourth child (index 3) of bottom_item, which is the
        // My tab, then settles so its requests finish.
        MainActivity main = open(MainActivity.class, null);
        ((ViewGroup) main.findViewById(R.id.bottom_item)).getChildAt(3).performClick();
        settle();
        return main;
    }

    /** A view of the My tab. */
    private static View my(MainActivity main, int id) {
        // Searches the attached fragments for the My fragment by type and looks up the id in its
        // root view; it fails the test when no such fragment is attached.
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyFragment) {
                return f.getView().findViewById(id);
            }
        }
        throw new AssertionError("no My tab");
    }

    /** Hands the finished screen's result back to the screen that started it, as Android would. */
    static void returnTo(Activity caller, Activity done) throws Exception {
        // The finished screen must already be finishing. Its result code and intent are delivered
        // to the caller together with the original request intent, and settle then runs any
        // requests the caller starts.
        assertTrue(done.isFinishing());
        shadowOf(caller).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        settle();
    }

    /**
     * Reads the text held by a TextLabelWidget, which the profile uses for its labelled fields.
     */
    private static String label(Activity a, int id) {
        return ((TextLabelWidget) a.findViewById(id)).getTLText();
    }

    /**
     * This local version reads an activity's TextView and is used in place of BookingTest's text
     * throughout this class.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void ownProfileShowsAndEditsNameAgeHeightSexAndDescription() throws Exception {
        // Seeds the profile fields directly on the stored user, plus one skill row and one photo
        // row, before the My tab loads them.
        JSONObject me = loggedIn("13900000101");
        me.put("nickname", "阿明").put("sex", "1").put("age", "28").put("user_height", "175").put("user_content", "爱好摄影");
        server.table("skills").add(new JSONObject().put("uid", me.getString("uid")).put("user_skill_id", "77").put("skill_id", "3")
                .put("skill_tags", "摄影").put("skill_price", "200").put("is_show", "1"));
        server.table("photos").add(new JSONObject().put("uid", me.getString("uid")).put("photo_id", "88").put("photo_path", server.host() + "/seed/video_cover.png"));

        MainActivity main = myTab();
        my(main, R.id.iv_avator).performClick();
        Activity profile = next(main);
        assertEquals("阿明", text(profile, R.id.tv_name));
        // Stored sex "1" displays as 男; ticking cb_gril later stores "2" and displays 女.
        assertEquals("男", label(profile, R.id.sex));
        assertEquals("28", label(profile, R.id.age));
        assertEquals("175", label(profile, R.id.height));
        assertEquals("爱好摄影", text(profile, R.id.tv_des));
        AdapterView<?> skills = (AdapterView<?>) profile.findViewById(R.id.mylistview);
        assertEquals(1, skills.getAdapter().getCount());
        View row = skills.getAdapter().getView(0, null, skills);
        assertEquals("摄影", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(1, ((AdapterView<?>) profile.findViewById(R.id.gv_photo)).getAdapter().getCount());

        // An empty name is refused with a toast. The new name reaches both the label and the
        // header only after the result is returned to the profile.
        click(profile, R.id.username);
        Activity rename = next(profile);
        assertEquals("阿明", text(rename, R.id.act_number));
        type(rename, R.id.act_number, "");
        click(rename, R.id.tv_submit);
        assertEquals("请输入昵称！", ShadowToast.getTextOfLatestToast());
        type(rename, R.id.act_number, "小明");
        click(rename, R.id.tv_submit);
        assertEquals("修改成功！", ShadowToast.getTextOfLatestToast());
        returnTo(profile, rename);
        assertEquals("小明", label(profile, R.id.username));
        assertEquals("小明", text(profile, R.id.tv_name));

        // Age and height reuse the same edit field act_number, prefilled with the current value;
        // both values are checked after both round trips.
        click(profile, R.id.age);
        Activity age = next(profile);
        assertEquals("28", text(age, R.id.act_number));
        type(age, R.id.act_number, "30");
        click(age, R.id.tv_submit);
        returnTo(profile, age);
        click(profile, R.id.height);
        Activity height = next(profile);
        assertEquals("175", text(height, R.id.act_number));
        type(height, R.id.act_number, "180");
        click(height, R.id.tv_submit);
        returnTo(profile, height);
        assertEquals("30", label(profile, R.id.age));
        assertEquals("180", label(profile, R.id.height));

        click(profile, R.id.sex);
        Activity sex = next(profile);
        click(sex, R.id.cb_gril);
        click(sex, R.id.tv_submit);
        returnTo(profile, sex);
        assertEquals("女", label(profile, R.id.sex));

        click(profile, R.id.tv_des);
        Activity des = next(profile);
        assertEquals("爱好摄影", text(des, R.id.tv_advice));
        type(des, R.id.tv_advice, "摄影和吉他");
        click(des, R.id.tv_submit);
        assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
        returnTo(profile, des);
        assertEquals("摄影和吉他", text(profile, R.id.tv_des));

        // Compares the user stored under this uid field by field in one joined string,
        // "小明|2|30|180|摄影和吉他", so a mismatch shows every field at once.
        JSONObject saved = server.users.get(me.getString("uid"));
        assertEquals("小明|2|30|180|摄影和吉他", saved.getString("nickname") + "|" + saved.getString("sex") + "|" + saved.getString("age")
                + "|" + saved.getString("user_height") + "|" + saved.getString("user_content"));
        // Backing out of the profile returns to main, whose My tab then shows the new name.
        click(profile, R.id.iv_back);
        returnTo(main, profile);
        assertEquals("小明", ((TextView) my(main, R.id.tv_name)).getText().toString());
    }

    /** Taps the action sheet's item, picks the file in the gallery and returns it cropped, as the system apps would. */
    private static void pickCropped(Activity activity, String item, File file) throws Exception {
        // Searches the latest dialog's whole view tree for a text equal to item and clicks each
        // match; nothing is clicked when no text matches.
        for (TextView tv : texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())) {
            if (tv.getText().toString().equals(item)) {
                tv.performClick();
            }
        }
        // Two requests for a result are expected, first the gallery pick and then the crop, and
        // both are answered with RESULT_OK and the same file uri; if fewer than two were started,
        // reading .intent fails.
        for (int i = 0; i < 2; i++) {
            Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
            shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        }
        settle();
    }

    /** Whether Glide has put a loaded picture into the image view (waits for it a while). */
    static boolean loaded(Activity a, int id) throws Exception {
        ImageView view = (ImageView) a.findViewById(id);
        // Polls up to 250 times, 20 ms apart (about five seconds), idling the main looper each
        // round so Glide's main-thread callbacks can run; it stops early once the drawable is a
        // GlideDrawable.
        for (int i = 0; i < 250 && !(view.getDrawable() instanceof GlideDrawable); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return view.getDrawable() instanceof GlideDrawable;
    }

    /** The bytes the server serves at the address. */
    static byte[] served(String url) throws Exception {
        // Fetches the address synchronously with the app's own OkHttp client; try-with-resources
        // closes the response once the body is read.
        try (Response r = BaseRequestHttp.getClient().newCall(new Request.Builder().url(url).build()).execute()) {
            return r.body().bytes();
        }
    }

    /**
     * Collects TextViews depth-first, the view itself before its children and the children in
     * order; buttons and edit fields are TextView subclasses, so they are included.
     */
    private static List<TextView> texts(View v) {
        List<TextView> out = new ArrayList<>();
        if (v instanceof TextView) {
            out.add((TextView) v);
        }
        // The loop condition checks for a ViewGroup on every pass, so a leaf view ends the loop at
        // once.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }

    @Test
    public void avatarAndCoverAreUploadedAndShown() throws Exception {
        JSONObject me = loggedIn("13900000102");
        // Opens the profile directly with type "mian" instead of going through the My tab.
        Activity profile = open(PersonalDataActivity.class, new Intent().putExtra("type", "mian"));
        File photo = image();
        click(profile, R.id.iv_avator);
        pickCropped(profile, "相册上传", photo);
        assertEquals("上传成功！", ShadowToast.getTextOfLatestToast());
        // The upload sets header_pic on the user to an address under the server's /uploads/ path,
        // and the same value is on the server's stored user.
        String avatar = me.getString("header_pic");
        assertTrue(avatar.startsWith(server.host() + "/uploads/"));
        assertTrue(loaded(profile, R.id.iv_avator));
        assertEquals(avatar, server.users.get(me.getString("uid")).getString("header_pic"));

        click(profile, R.id.tv_change_backgroud);
        pickCropped(profile, "相册上传", photo);
        assertEquals("上传成功！", ShadowToast.getTextOfLatestToast());
        String cover = me.getString("photo");
        // The cover upload sets photo, and the first item of the photo grid is an Area whose
        // getContext returns that address.
        assertEquals(cover, ((Area) ((AdapterView<?>) profile.findViewById(R.id.gv_photo)).getAdapter().getItem(0)).getContext());
        assertTrue(loaded(profile, R.id.iv_top));
        // The bytes served at the cover address equal the picked file's bytes.
        assertArrayEquals(java.nio.file.Files.readAllBytes(photo.toPath()), served(cover));
    }

    @Test
    public void otherProfileFollowLikeCollectChatAndBook() throws Exception {
        // Another account exists but nobody is logged in yet. Chat then starts LoginActivity, and
        // follow makes the application start an activity with the session-invalid action in
        // KEY_START_ACTIVITY.
        JSONObject other = account("13900000104", "123456").put("nickname", "老王").put("user_content", "修水管");
        String uid = other.getString("uid");
        server.table("comments").add(new JSONObject().put("uid", uid).put("provider", uid).put("content", "很专业").put("add_time", "2024-05-01"));
        Intent intent = new Intent().putExtra("type", "do").putExtra("uid", uid);
        Activity guest = open(PersonalDataActivity.class, intent);
        assertEquals("老王", text(guest, R.id.tv_name));
        AdapterView<?> comments = (AdapterView<?>) guest.findViewById(R.id.lv);
        assertEquals("很专业", ((TextView) comments.getAdapter().getView(0, null, comments).findViewById(R.id.tv_content)).getText().toString());
        click(guest, R.id.iv_chat);
        assertEquals(LoginActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());
        click(guest, R.id.tv_attention);
        Intent relogin = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RespParser.ACTION_SESSION_INVALID, relogin.getStringExtra(MainActivity.KEY_START_ACTIVITY));

        // After logging in, follow toggles: the first tap adds a follows row and changes the
        // button text, and the second tap removes the row.
        JSONObject me = loggedIn("13900000103");
        Activity profile = open(PersonalDataActivity.class, intent);
        click(profile, R.id.tv_attention);
        assertEquals("关注成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("已关注", text(profile, R.id.tv_attention));
        assertEquals(1, server.where("follows", "to", uid).size());
        click(profile, R.id.tv_attention);
        assertEquals("取消关注成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.where("follows", "to", uid).size());

        // A like counts once; the second tap is refused with a toast, and the greats table keeps
        // one row.
        click(profile, R.id.iv_dianz);
        assertEquals("1", text(profile, R.id.tv_dianz));
        click(profile, R.id.iv_dianz);
        assertEquals("您已经点过赞了！", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.where("greats", "to", uid).size());

        click(profile, R.id.iv_shouc);
        assertEquals("收藏成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.where("collections", "to", uid).size());
        click(profile, R.id.iv_shouc);
        assertEquals("取消收藏成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.where("collections", "to", uid).size());

        // Chat is refused, with the seed's demanders_content as the toast, until an orders row
        // links this user to the provider. After that the tap starts ChatNewActivity with the
        // contact's id and nickname.
        click(profile, R.id.iv_chat);
        assertEquals(server.seed.getJSONObject("texts").getString("demanders_content"), ShadowToast.getTextOfLatestToast());
        server.table("orders").add(new JSONObject().put("uid", me.getString("uid")).put("provider", uid));
        click(profile, R.id.iv_chat);
        Intent chat = shadowOf(profile).getNextStartedActivity();
        assertEquals(ChatNewActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(uid, chat.getStringExtra(ChatNewActivity.KEY_CONTACT_ID));
        assertEquals("老王", chat.getStringExtra(ChatNewActivity.KEY_CONTACT_NAME));

        // Booking opens ReserveActivity and stores the viewed uid in GlobalData.sOtherId.
        click(profile, R.id.tv_yuedan);
        assertEquals(ReserveActivity.class.getName(), next(profile).getClass().getName());
        assertEquals(uid, GlobalData.sOtherId);
    }

    @Test
    public void followListsShowStoredUsersAndOpenTheirProfiles() throws Exception {
        // One row is seeded for each relation (follow, fan, like, collect), so each count on the
        // My tab reads 1.
        String me = loggedIn("13900000105").getString("uid");
        String followed = account("13900000106", "1").put("nickname", "被关注者").getString("uid");
        String fan = account("13900000107", "1").put("nickname", "粉丝甲").getString("uid");
        server.table("follows").add(new JSONObject().put("from", me).put("to", followed));
        server.table("follows").add(new JSONObject().put("from", fan).put("to", me));
        server.table("greats").add(new JSONObject().put("from", fan).put("to", me));
        server.table("collections").add(new JSONObject().put("from", me).put("to", followed));
        MainActivity main = myTab();
        for (int id : new int[]{R.id.tv_attention, R.id.tv_fans, R.id.tv_great, R.id.tv_collect}) {
            assertEquals("1", ((TextView) my(main, id)).getText().toString());
        }
        int[] rows = {R.id.ll_attention, R.id.ll_fans, R.id.ll_good, R.id.ll_start};
        // Each entry holds the type extra the list screen receives, the name in its first row and
        // the uid passed to the opened profile; the fan and like lists both show the fan, and the
        // follow and collect lists both show the followed user.
        String[][] expected = {{"关注", "被关注者", followed}, {"粉丝", "粉丝甲", fan}, {"点赞", "粉丝甲", fan}, {"收藏", "被关注者", followed}};
        for (int i = 0; i < rows.length; i++) {
            my(main, rows[i]).performClick();
            Activity list = next(main);
            assertEquals(expected[i][0], list.getIntent().getStringExtra("type"));
            ListView lv = (ListView) list.findViewById(R.id.lv);
            assertEquals(1, lv.getAdapter().getCount());
            assertEquals(expected[i][1], ((TextView) lv.getAdapter().getView(0, null, lv).findViewById(R.id.tv_name)).getText().toString());
            // A null view is passed, so the list's listener must work from the position alone.
            lv.performItemClick(null, 0, 0);
            Activity profile = next(list);
            assertEquals(expected[i][2], profile.getIntent().getStringExtra("uid"));
            assertEquals(expected[i][1], text(profile, R.id.tv_name));
        }
    }

    @Test
    public void customLabelIsSubmittedAndListedInApplyRecords() throws Exception {
        // signIn sets the token straight from a server session, without the login screen.
        signIn("13900000108");
        Activity release = open(RelaseActivity.class, null);
        // The toolbar's right button opens the custom label screen. Empty text is refused, and a
        // real submit finishes that screen and starts ChechkLabelActivity, whose back button
        // finishes it in turn.
        click(release, R.id.tv_toolbar_right);
        Activity label = next(release);
        click(label, R.id.tv_submit);
        assertEquals("请输入内容！", ShadowToast.getTextOfLatestToast());
        type(label, R.id.tv_advice, "宠物摄影");
        click(label, R.id.tv_submit);
        assertTrue(label.isFinishing());
        Activity check = next(label);
        assertTrue(check instanceof ChechkLabelActivity);
        click(check, R.id.tv_back);
        assertTrue(check.isFinishing());

        // After tv_flag is tapped, the apply records screen lists the submitted label as its only
        // row.
        Activity records = open(ApplyRecordActivity.class, null);
        click(records, R.id.tv_flag);
        ListView lv = (ListView) records.findViewById(R.id.lv);
        assertEquals(1, lv.getAdapter().getCount());
        assertEquals("宠物摄影", ((TextView) lv.getAdapter().getView(0, null, lv).findViewById(R.id.tv_title)).getText().toString());
    }
}
