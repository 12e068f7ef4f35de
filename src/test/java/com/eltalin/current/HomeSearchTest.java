/*
 * Exercises the home tab, skill tab, search screen, provider lists and address picker against the
 * stub server, with the device's geocoder and GPS fix supplied by the test. Places shadows
 * Geocoder with a static list of addresses: place() fills it, device() resets it before each test,
 * and place() can also move the GPS last known location. provider() writes provider accounts and
 * shown skills straight into the server's tables, so lists can be checked by name, distance and
 * order. Screens started for a result are opened from the recorded intent, and their result is
 * handed back by hand, as confirm() does.
 */
package com.eltalin.current;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.eltalin.current.activity.MainActivity;
import com.eltalin.current.activity.PlatformServiceActivity;
import com.eltalin.current.activity.SearchSkillActivity;
import com.eltalin.current.activity.SelectAddressActivity;
import com.eltalin.current.activity.SelectCityActivity;
import com.eltalin.current.activity.SkillDetailListActivity;
import com.eltalin.current.fragment.SearchFragment;
import com.eltalin.current.fragment.SkillFragment;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** Home tab, skill tab, search screen, providers of a skill, and picking an address. */
@Config(shadows = HomeSearchTest.Places.class)
public class HomeSearchTest extends ServerTestBase {

    /** The device's geocoder: the places it knows, found by position or by "city street number". */
    @Implements(Geocoder.class)
    public static class Places {
        /**
         * Static, so it outlives each test; device() clears it before every test.
         */
        static final List<Address> known = new ArrayList<>();
        /**
         * When set, name lookups report an error to the listener instead of returning results.
         */
        static boolean offline;

        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        /**
         * The reverse lookup returns every known place at exactly the given latitude and
         * longitude; max is not applied.
         */
        @Implementation
        protected List<Address> getFromLocation(double lat, double lng, int max) {
            List<Address> out = new ArrayList<>();
            for (Address a : known) {
                if (a.getLatitude() == lat && a.getLongitude() == lng) {
                    out.add(a);
                }
            }
            return out;
        }

        @Implementation
        protected void getFromLocationName(String name, int max, Geocoder.GeocodeListener listener) {
            // Offline mode calls onError and returns without delivering any results.
            if (offline) {
                listener.onError("no network");
                return;
            }
            List<Address> out = new ArrayList<>();
            for (Address a : known) {
                // The name must equal the city, street and number joined with no spaces: 广州 + 天河路
                // + 1号 gives 广州天河路1号.
                if (name.equals(a.getLocality() + a.getThoroughfare() + a.getSubThoroughfare())) {
                    out.add(a);
                }
            }
            // Results, possibly none, go to the listener synchronously, on the calling thread.
            listener.onGeocode(out);
        }
    }

    @Before
    public void device() {
        // Resetting the shared geocoder state and granting fine location means each test starts
        // with no known places and a permitted location lookup.
        Places.known.clear();
        Places.offline = false;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** A place the geocoder knows (street null: none); the device's fix is put there when asked. */
    private static void place(String city, String street, double lat, double lng, boolean here) {
        Address a = new Address(Locale.CHINA);
        a.setLocality(city);
        a.setThoroughfare(street);
        // Every named street gets house number 1号, so the shown address reads street plus 1号, as
        // in 南京西路1号.
        a.setSubThoroughfare(street == null ? null : "1号");
        a.setLatitude(lat);
        a.setLongitude(lng);
        Places.known.add(a);
        if (here) {
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(lat);
            fix.setLongitude(lng);
            LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
            // Only a place marked here moves the GPS fix, and a later call with here replaces it.
            shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        }
    }

    /** A user with a shown skill, last seen in the city at the position. */
    private JSONObject provider(String phone, String city, double lat, String skillId, String tag) throws Exception {
        // Every provider sits at longitude 121.0, so positions differ by latitude alone; the
        // nickname is P followed by the phone.
        JSONObject u = account(phone, "123456").put("nickname", "P" + phone).put("city", city).put("lat", lat).put("lng", 121.0);
        // The skill row goes straight into the skills table, shown (is_show 1) at price 50,
        // tagged, and with content built from the tag.
        server.table("skills").add(new JSONObject().put("user_skill_id", "s" + phone).put("uid", u.getString("uid"))
                .put("skill_id", skillId).put("skill_tags", tag).put("is_show", "1").put("skill_price", "50")
                .put("end_time", "2030-01-01").put("content", tag + "服务"));
        return u;
    }

    private static ListView rows(Activity a) {
        return (ListView) a.findViewById(R.id.lv);
    }

    /** The text of the view with the id in each row or cell. */
    private static List<String> texts(AdapterView<?> list, int id) {
        List<String> out = new ArrayList<>();
        // A list with no adapter yet yields an empty list instead of failing. Each cell is drawn
        // fresh, so the text is what the adapter binds.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            out.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText().toString());
        }
        return out;
    }

    /** The name row `to` shows when drawn on the row view that showed row `from`, as a list reuses rows. */
    private static String reusedName(ListView list, int from, int to) {
        // Draws row from first, then asks the adapter to redraw that same view for row to, as a
        // scrolling list would; any stale name left by from shows up in the result.
        View row = list.getAdapter().getView(from, null, list);
        return ((TextView) list.getAdapter().getView(to, row, list).findViewById(R.id.tv_name)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Types the address on the address screen, confirms it, and hands its result back to home. */
    private static void confirm(Activity home, Intent request, Activity select, String address) throws Exception {
        type(select, R.id.et_address, address);
        click(select, R.id.tv_address);
        // Waits up to about two seconds for the address screen to finish, since it closes only
        // after the geocoder answers. The result is handed back even if the screen never finishes.
        for (int i = 0; i < 200 && !select.isFinishing(); i++) {
            Thread.sleep(10);
        }
        shadowOf(home).receiveResult(request, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        settle();
    }

    private static Intent started(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    private static Intent list(String action, String id, String title) {
        return new Intent(RuntimeEnvironment.getApplication(), SkillDetailListActivity.class)
                .putExtra("action", action).putExtra("id", id).putExtra("type", title);
    }

    /** Taps the image the banner shows. */
    private static void tapBanner(View root) {
        ((ViewGroup) root.findViewById(R.id.banner)).getChildAt(0).performClick();
    }

    /** Drags the list past its end, as a finger pulling up. */
    private static void pullUp(Activity a) throws Exception {
        ScrollView sv = (ScrollView) a.findViewById(R.id.sc_scrollview);
        // Scrolling far past the end leaves the scroll view at its bottom, so the drag that
        // follows reads as a pull past the end.
        sv.scrollTo(0, 1000000);
        long t = SystemClock.uptimeMillis();
        // Down at y 400, moves to 400 and then 100, up at 100: a 300-pixel upward drag at x 100,
        // with every event sharing one timestamp.
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 400}, {MotionEvent.ACTION_MOVE, 400}, {MotionEvent.ACTION_MOVE, 100}, {MotionEvent.ACTION_UP, 100}}) {
            sv.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 100, e[1], 0));
        }
        settle();
    }

    @Test
    public void homeShowsStreetSendsPositionAndPagesHotAndNearbyUsers() throws Exception {
        // The GPS fix is on 南京西路 in Shanghai. Eleven Shanghai providers sit 0.01 to 0.11 degrees
        // north of it, and one Beijing provider sits only 0.005 north.
        place("上海", "南京西路", 31.0, 121.0, true);
        for (int i = 0; i < 11; i++) {
            provider(String.format("136000000%02d", i), "上海", 31.0 + (i + 1) * 0.01, "11", "家政保洁");
        }
        provider("13500000000", "北京", 31.005, "11", "家政保洁");
        JSONObject me = loggedIn("13700000000");
        MainActivity main = open(MainActivity.class, null);

        // The home screen shows the reverse-geocoded street and sends the position and city to the
        // server, where they land on the user's record.
        assertEquals("南京西路1号", text(main, R.id.tv_address));
        assertEquals(31.0, me.getDouble("lat"), 0);
        assertEquals("上海", me.getString("city"));
        // Hot users arrive ten to a page: the first pull adds the eleventh, and the next pull
        // finds nothing more and shows the no-more-data toast.
        assertEquals(10, rows(main).getAdapter().getCount());
        pullUp(main);
        assertEquals(11, rows(main).getAdapter().getCount());
        pullUp(main);
        assertEquals("没有更多数据了！", ShadowToast.getTextOfLatestToast());

        // Nearby ignores the city. The Beijing provider, 0.005 degrees away, comes before the
        // nearest Shanghai one at 0.01; 0.005 degrees of latitude, about 0.56 km, is shown as
        // 0.6km.
        click(main, R.id.ll_nearby);
        assertEquals(asList("P13500000000", "P13600000000"), texts(rows(main), R.id.tv_name).subList(0, 2));
        assertEquals("0.6km", texts(rows(main), R.id.tv_distance).get(0));

        Places.known.clear();
        // A place with no street at a new fix makes the home screen report location failure, yet
        // the recommended list still fills its first page of ten.
        place("上海", null, 30.0, 120.0, true);
        main = open(MainActivity.class, null);
        assertEquals("定位失败", text(main, R.id.tv_address));
        assertEquals("定位失败，请手动定位！", ShadowToast.getTextOfLatestToast());
        click(main, R.id.ll_recommmend);
        assertEquals(10, rows(main).getAdapter().getCount());
    }

    @Test
    public void homeWaitViewEndsWhenItsRequestFails() throws Exception {
        // With the server down, the home fragment must hide its wait view, accept a new request
        // and show the network-failure toast.
        server.stop();
        MainActivity main = open(MainActivity.class, null);
        SearchFragment home = (SearchFragment) main.getSupportFragmentManager().findFragmentByTag("0");
        assertEquals(View.GONE, home.getView().findViewById(R.id.wait_view).getVisibility());
        assertTrue(home.canRequest());
        assertEquals("网络连接失败，请检查网络！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void homeBannerAndCategoriesOpenTheirScreens() throws Exception {
        place("上海", "南京西路", 31.0, 121.0, true);
        provider("13600000001", "上海", 31.01, "11", "家政保洁");
        provider("13600000002", "上海", 31.02, "21", "英语辅导");
        // The third provider has an empty nickname.
        provider("13600000003", "上海", 31.03, "31", "摄影").put("nickname", "");
        signIn("13700000000");
        MainActivity main = open(MainActivity.class, null);
        // Row 2 drawn on row 0's view shows an empty name, not P13600000001.
        assertEquals("", reusedName(rows(main), 0, 2));
        tapBanner(main.getWindow().getDecorView());
        Activity web = next(main);
        // The first banner image opens a web screen on its link.
        assertEquals("https://example.com/welcome", shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
        // After five seconds of main-looper time pass, tapping the banner's first child starts no
        // screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        tapBanner(main.getWindow().getDecorView());
        assertNull(started(main));

        AdapterView<?> grid = (AdapterView<?>) main.findViewById(R.id.gview);
        // Among the category cells, position 5 opens platform services, 0 lists the providers of
        // skill 11, and 6 switches to the tab tagged 1.
        assertEquals(asList("家政保洁", "跑腿代办", "英语辅导", "摄影", "吉他教学", "平台服务", "更多"), texts(grid, R.id.tv_name));
        grid.performItemClick(null, 5, 5);
        assertEquals(PlatformServiceActivity.class.getName(), started(main).getComponent().getClassName());
        grid.performItemClick(null, 0, 0);
        settle();
        // Only the provider of skill 11 is listed.
        assertEquals(asList("P13600000001"), texts(rows(next(main)), R.id.tv_name));
        grid.performItemClick(null, 6, 6);
        settle();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("1").isVisible());
    }

    @Test
    public void providersOfASkillByIdOrTagOpenTheirProfiles() throws Exception {
        JSONObject other = provider("13600000001", "上海", 31.01, "21", "英语辅导");
        provider("13600000002", "上海", 31.02, "21", "英语辅导");
        provider("13600000003", "上海", 31.03, "22", "数学辅导");
        provider("13600000004", "上海", 31.04, "22", "数学辅导").put("nickname", "");
        // Logged in as the second provider: that user's own row opens the profile with type mian,
        // while another user's row opens it with do.
        login("13600000002", "123456");
        // Action 1 lists providers by skill id 21 and titles the screen with the given name.
        SkillDetailListActivity byId = open(SkillDetailListActivity.class, list("1", "21", "英语辅导"));
        assertEquals("英语辅导", text(byId, R.id.tv_toolbar_left));
        assertEquals(asList("P13600000001", "P13600000002"), texts(rows(byId), R.id.tv_name));
        rows(byId).performItemClick(null, 0, 0);
        Intent profile = started(byId);
        assertEquals("do", profile.getStringExtra("type"));
        assertEquals(other.getString("uid"), profile.getStringExtra("uid"));
        rows(byId).performItemClick(null, 1, 1);
        assertEquals("mian", started(byId).getStringExtra("type"));

        // Action 3 with no id finds providers by tag. 数学 matches both 数学辅导 providers, and the
        // second shows an empty name, also when drawn on the first row's view.
        SkillDetailListActivity byTag = open(SkillDetailListActivity.class, list("3", null, "数学"));
        assertEquals(asList("P13600000003", ""), texts(rows(byTag), R.id.tv_name));
        assertEquals("", reusedName(rows(byTag), 0, 1));
    }

    @Test
    public void skillTabFiltersCategoriesAndSearchesByKeyword() throws Exception {
        provider("13600000001", "上海", 31.01, "31", "摄影");
        // Tab 1 of the bottom bar is the skill fragment, tagged 1.
        MainActivity main = open(MainActivity.class, null);
        ((ViewGroup) main.findViewById(R.id.bottom_item)).getChildAt(1).performClick();
        settle();
        Fragment tab = main.getSupportFragmentManager().findFragmentByTag("1");
        assertTrue(tab instanceof SkillFragment);
        View v = tab.getView();
        EditText keyword = (EditText) v.findViewById(R.id.et_search);
        assertEquals(asList("家政保洁", "跑腿代办", "宠物照顾"), texts((AdapterView<?>) v.findViewById(R.id.gview), R.id.tv_name));
        // Typing 跑腿 in the search box leaves only 跑腿代办 in the category grid.
        keyword.setText("跑腿");
        assertEquals(asList("跑腿代办"), texts((AdapterView<?>) v.findViewById(R.id.gview), R.id.tv_name));

        // An empty keyword is refused with a toast, while a keyword opens a results screen listing
        // the matching provider.
        keyword.setText("");
        v.findViewById(R.id.bt_search).performClick();
        assertEquals("请输入搜索的内容", ShadowToast.getTextOfLatestToast());
        keyword.setText("摄影");
        v.findViewById(R.id.bt_search).performClick();
        assertEquals(asList("P13600000001"), texts(rows(next(main)), R.id.tv_name));

        // On a fresh home with the server stopped, the category grid stays empty, so typing in the
        // filter finds nothing.
        main = open(MainActivity.class, null);
        server.stop();
        ((ViewGroup) main.findViewById(R.id.bottom_item)).getChildAt(1).performClick();
        settle();
        v = main.getSupportFragmentManager().findFragmentByTag("1").getView();
        ((EditText) v.findViewById(R.id.et_search)).setText("跑腿");
        assertEquals(asList(), texts((AdapterView<?>) v.findViewById(R.id.gview), R.id.tv_name));
    }

    @Test
    public void searchScreenShowsHotCategoriesAndFindsProvidersByKeyword() throws Exception {
        provider("13600000001", "上海", 31.01, "31", "摄影");
        MainActivity main = open(MainActivity.class, null);
        click(main, R.id.iv_search);
        Activity search = next(main);
        assertTrue(search instanceof SearchSkillActivity);
        // The search screen shows its hot categories in tv_week cells, and its banner opens the
        // link passed in the url extra.
        assertEquals(asList("家政保洁", "英语辅导", "摄影"), texts((AdapterView<?>) search.findViewById(R.id.gview), R.id.tv_week));
        tapBanner(search.getWindow().getDecorView());
        assertEquals("https://example.com/skills", started(search).getStringExtra("url"));

        // Searching with an empty box is refused with a toast.
        click(search, R.id.bt_search);
        assertEquals("请输入搜索的内容", ShadowToast.getTextOfLatestToast());
        type(search, R.id.et_search, "摄影");
        click(search, R.id.bt_search);
        assertEquals(asList("P13600000001"), texts(rows(next(search)), R.id.tv_name));
    }

    @Test
    public void pickedCityAndAddressBecomeTheHomeAddressAndList() throws Exception {
        // The device is in Shanghai and Guangzhou is a known place elsewhere. Each city has one
        // provider, and home lists only the Shanghai one.
        place("上海", "南京西路", 31.0, 121.0, true);
        place("广州", "天河路", 23.1, 113.3, false);
        provider("13600000001", "上海", 31.01, "11", "家政保洁");
        provider("13600000002", "广州", 23.11, "11", "家政保洁");
        MainActivity main = open(MainActivity.class, null);
        assertEquals(asList("P13600000001"), texts(rows(main), R.id.tv_name));

        click(main, R.id.tv_address);
        // The address screen is opened from the request home started, so its result can be handed
        // back with that intent.
        Intent pickAddress = shadowOf(main).getNextStartedActivityForResult().intent;
        SelectAddressActivity select = open(SelectAddressActivity.class, pickAddress);
        // Moving the fix to Hangzhou and tapping relocate reloads the city and street; the loop
        // waits while the city still shows the loading text.
        place("杭州", "西湖路", 30.2, 120.1, true);
        click(select, R.id.tv_relocation);
        for (int i = 0; i < 200 && text(select, R.id.tv_loaction_place).equals("加载中.."); i++) {
            Thread.sleep(10);
            settle();
        }
        assertEquals("杭州", text(select, R.id.tv_loaction_place));
        assertEquals("西湖路1号", text(select, R.id.tv_address));

        click(select, R.id.tv_loaction_place);
        Intent pickCity = shadowOf(select).getNextStartedActivityForResult().intent;
        SelectCityActivity cities = open(SelectCityActivity.class, pickCity);
        ListView lv = rows(cities);
        assertEquals(asList("北京", "上海", "广州", "深圳", "杭州", "成都"), texts(lv, R.id.tv_name));
        // Row 2 of the six cities is 广州, and its result is handed back to the address screen.
        lv.performItemClick(null, 2, 2);
        shadowOf(select).receiveResult(pickCity, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
        assertEquals("广州", text(select, R.id.tv_loaction_place));

        // Confirming 天河路1号 is found as the Guangzhou place. Home then takes its street and
        // latitude 23.1 and lists the Guangzhou provider, also after switching to recommended.
        confirm(main, pickAddress, select, "天河路1号");
        assertEquals("天河路1号", text(main, R.id.tv_address));
        assertEquals(23.1, GlobalData.sLatitude, 0);
        assertEquals(asList("P13600000002"), texts(rows(main), R.id.tv_name));
        click(main, R.id.ll_recommmend);
        assertEquals(asList("P13600000002"), texts(rows(main), R.id.tv_name));
        ((AdapterView<?>) main.findViewById(R.id.gview)).performItemClick(null, 0, 0);
        settle();
        // Category 0 lists both providers, and the Guangzhou one, 0.01 degrees from the new
        // position, comes first.
        assertEquals(asList("P13600000002", "P13600000001"), texts(rows(next(main)), R.id.tv_name));

        click(main, R.id.tv_address);
        Intent again = shadowOf(main).getNextStartedActivityForResult().intent;
        // An address that no known place matches brings the wrong-address toast, and home keeps
        // 天河路1号.
        confirm(main, again, open(SelectAddressActivity.class, again), "无名路");
        assertEquals("请输入正确的地址！", ShadowToast.getTextOfLatestToast());
        assertEquals("天河路1号", text(main, R.id.tv_address));

        // With the geocoder offline, the same valid address ends in the network-failure toast.
        Places.offline = true;
        click(main, R.id.tv_address);
        Intent offline = shadowOf(main).getNextStartedActivityForResult().intent;
        confirm(main, offline, open(SelectAddressActivity.class, offline), "天河路1号");
        assertEquals("网络连接失败，请检查网络！", ShadowToast.getTextOfLatestToast());
    }
}
