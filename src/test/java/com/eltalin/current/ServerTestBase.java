package com.eltalin.current;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.base.httplibrary.service.BaseRequestHttp;
import com.eltalin.current.util.Constant;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import okhttp3.Dispatcher;
import stubserver.StubServer;

/**
 * Starts the stand-in server for each test, points the app at it, and waits for its replies.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {

    protected StubServer server;

    @Before
    public void startServer() throws Exception {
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

    /** Runs the main thread until every request has been answered and handled. */
    protected static void settle() throws InterruptedException {
        Dispatcher dispatcher = BaseRequestHttp.getClient().dispatcher();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 1000; i++) {
            looper.idle();
            if (dispatcher.runningCallsCount() == 0 && looper.isIdle()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("requests still running");
    }
}
