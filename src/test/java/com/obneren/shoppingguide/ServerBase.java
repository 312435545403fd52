package com.obneren.shoppingguide;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/**
 * Runs each test against the stand-in server, which the app reaches through the JVM's proxy settings.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerBase {
    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        System.setProperty("http.proxyHost", "127.0.0.1");
        goOnline();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Stops the stand-in server: requests fail from now on. */
    protected void goOffline() {
        server.stop();
    }

    /** Starts a new stand-in server and points the app at it. */
    protected void goOnline() throws Exception {
        server = StubServer.start(0);
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
    }

    /**
     * Runs the main looper, moving its clock on (scrolling needs animation frames), until the condition
     * holds; fails after ten seconds.
     */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
    }

    /** Runs the main looper for this many frames of 20 ms. */
    protected static void idle(int frames) {
        for (int i = 0; i < frames; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** The text of the TextView with this id inside root. */
    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The requests of this route the stand-in server got, in order. */
    protected List<Map<String, String>> requests(String route) {
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> request : server.getRequests()) {
            if (route.equals(request.get("r"))) {
                found.add(request);
            }
        }
        return found;
    }
}
