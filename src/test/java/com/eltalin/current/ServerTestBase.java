package com.eltalin.current;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.alipay.sdk.app.PayTask;
import com.base.httplibrary.service.BaseRequestHttp;
import com.eltalin.current.activity.LoginActivity;
import com.eltalin.current.util.Constant;
import com.tencent.TIMFriendshipManager;
import com.tencent.TIMManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URLDecoder;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Dispatcher;
import okhttp3.FormBody;
import okhttp3.Request;
import stubserver.StubServer;

/**
 * Starts the stand-in server for each test, points the app at it, and waits for its replies.
 * The app's static state (login, IM, caches) is cleared before each test, as a fresh start.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {

    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        resetStatics(GlobalData.class, Constant.class, PayTask.class, TIMManager.getInstance(),
                TIMFriendshipManager.getInstance(), "com.eltalin.current.metadata.UserInfoManagerNew",
                "com.eltalin.current.util.Foreground",
                "com.eltalin.current.util.PushUtil", "com.eltalin.current.activity.ChatNewActivity",
                "android.support.v4.content.LocalBroadcastManager");
        server = StubServer.start();
        Constant.SERVER_URL = server.baseUrl();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Signs in as the phone's account through the server, as a finished login leaves it. */
    protected void signIn(String phone) throws Exception {
        GlobalData.sSysConfig.setToken(server.openSession(phone));
    }

    /** An account made on the server, as registering leaves it. */
    protected JSONObject account(String phone, String password) throws Exception {
        return server.newUser(phone, password);
    }

    /** Logs in through the login screen with the phone and password typed in. */
    protected LoginActivity login(String phone, String password) throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(activity, R.id.et_phone, phone);
        type(activity, R.id.et_code, password);
        click(activity, R.id.bt_login);
        return activity;
    }

    /** A signed-up user logged in through the login screen. */
    protected JSONObject loggedIn(String phone) throws Exception {
        JSONObject user = account(phone, "123456");
        login(phone, "123456");
        return user;
    }

    protected static <T extends Activity> T open(Class<T> type, Intent intent) throws Exception {
        ActivityController<T> controller = intent == null ? Robolectric.buildActivity(type) : Robolectric.buildActivity(type, intent);
        T activity = controller.setup().get();
        settle();
        return activity;
    }

    /** Opens the activity the given one started last, as Android would. */
    protected static Activity next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return open(type, intent);
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) throws InterruptedException {
        View view = activity.findViewById(id);
        view.performClick();
        settle();
    }

    /** A small image file, as a picked photo. */
    protected static File image() throws Exception {
        File file = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3, 4});
        }
        return file;
    }

    /** Taps the view that opens the picker (storage permission granted) and picks the file. */
    protected static void pick(Activity activity, int id, File file) throws Exception {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(activity, id);
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        settle();
    }

    /**
     * Test code alone pays: the billing stand-in answers paid and confirms the payment to the
     * notify address of the order string, as the payment provider would.
     */
    protected static void alipayPays() {
        PayTask.testPayer = new PayTask.Payer() {
            @Override
            public String pay(String orderInfo) {
                Map<String, String> order = new HashMap<>();
                try {
                    for (String pair : orderInfo.split("&")) {
                        order.put(pair.substring(0, pair.indexOf('=')), URLDecoder.decode(pair.substring(pair.indexOf('=') + 1), "UTF-8"));
                    }
                    BaseRequestHttp.getClient().newCall(new Request.Builder().url(order.get("notify_url"))
                            .post(new FormBody.Builder().add("out_trade_no", order.get("out_trade_no"))
                                    .add("total_amount", order.get("total_amount")).add("trade_status", "TRADE_SUCCESS").build())
                            .build()).execute().close();
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
                return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
            }
        };
    }

    /** Runs the main thread until every request has been answered and handled. */
    protected static void settle() throws InterruptedException {
        Dispatcher dispatcher = BaseRequestHttp.getClient().dispatcher();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 1000; i++) {
            looper.idle();
            if (dispatcher.runningCallsCount() == 0 && looper.isIdle()) {
                Thread.sleep(20);
                looper.idle();
                if (dispatcher.runningCallsCount() == 0 && looper.isIdle()) {
                    return;
                }
            }
            Thread.sleep(10);
        }
        throw new AssertionError("requests still running");
    }

    /** Clears static fields (singletons given as objects: their fields) back to a fresh start. */
    private static void resetStatics(Object... targets) throws Exception {
        for (Object target : targets) {
            boolean instance = !(target instanceof Class) && !(target instanceof String);
            Class<?> type = target instanceof Class ? (Class<?>) target
                    : target instanceof String ? Class.forName((String) target) : target.getClass();
            for (Field f : type.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) == instance || f.getName().equals("sSysConfig") || f.getType() == Object.class) {
                    continue;
                }
                f.setAccessible(true);
                Object value = f.get(instance ? target : null);
                if (Modifier.isFinal(m)) {
                    if (value instanceof Collection) {
                        ((Collection<?>) value).clear();
                    } else if (value instanceof Map) {
                        ((Map<?, ?>) value).clear();
                    }
                } else if (!f.getType().isPrimitive()) {
                    f.set(instance ? target : null, f.getType() == String.class && type == Constant.class ? "" : null);
                } else if (f.getType() == boolean.class) {
                    f.setBoolean(instance ? target : null, false);
                } else if (f.getType() == int.class || f.getType() == double.class || f.getType() == long.class) {
                    f.set(instance ? target : null, f.getType() == int.class ? (Object) 0 : f.getType() == long.class ? (Object) 0L : (Object) 0.0);
                }
            }
        }
    }
}
