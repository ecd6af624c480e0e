package com.selrerio.weilan;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selrerio.weilan.config.UserSession;
import com.selrerio.weilan.utils.SpUtils;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import stubserver.StubServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against a fresh stub server on loopback (one per test class);
 * the setting weilan.server points every request of the app at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start(0);
        System.setProperty("weilan.server", "http://127.0.0.1:" + server.port());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Static state that outlives a test: ButterKnife's click debounce flag (a test that ends right
     * after a click leaves it off) and EventBus's default bus (screens of earlier tests stay
     * registered on it).
     */
    @Before
    public void resetStaticState() throws Exception {
        butterknife.internal.ClickGuard.reset();
        java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        // the host plays the app's sounds (the scan screen's beep): its media player takes any source
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo());
    }

    /** Runs the main looper until the condition holds (answers arrive from OkHttp's threads). */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("condition not met in 10 s");
    }

    /** Setup for jobs that need a signed-in user: logs in on the stub server and keeps the session as the app does. */
    protected static void signIn(String userName, String password) throws Exception {
        Request request = new Request.Builder().url("http://127.0.0.1:" + server.port() + "/api/1.0/user/login")
                .post(new FormBody.Builder().add("userName", userName).add("password", password).build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            JsonObject data = new JsonParser().parse(response.body().string()).getAsJsonObject().getAsJsonObject("data");
            UserSession.userId = data.getAsJsonObject("user").get("userId").getAsString();
            UserSession.token = data.get("token").getAsString();
            SpUtils.putString("userId", UserSession.userId);
            SpUtils.putString("token", UserSession.token);
            SpUtils.putString("userName", userName);
            SpUtils.putString("money", data.getAsJsonObject("user").get("money").getAsString());
        }
    }
}
