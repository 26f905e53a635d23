package com.movie.heaven;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.movie.heaven.net.AppUrls;
import com.movie.heaven.store.AppConfigManager;
import com.movie.heaven.stubserver.ConfigHandler;
import com.movie.heaven.stubserver.StubServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;

/**
 * What the tests share: the stand-in server as the app's hosts, the server config's mode switch,
 * and waiting for answers (the stand-in answers on io threads, the app takes them on the main looper).
 */
public class TestSupport {

    private static String host;

    /**
     * Starts the stand-in on a free port.
     *
     * @return the stand-in's address, http://127.0.0.1:port
     */
    public static String startServer() throws IOException {
        // Port 0 asks for any free port; start answers the one taken.
        host = "http://127.0.0.1:" + StubServer.start(0);
        return host;
    }

    /**
     * Starts the stand-in and points the app API and the Douban hosts at it (AppUrls reads the
     * app's settings: only once the test's application is created, not in @BeforeClass).
     */
    public static String startAppServer() throws IOException {
        AppUrls.setApiHost(startServer());
        AppUrls.setDoubanHost(host);
        return host;
    }

    /**
     * The one mode switch: the stand-in started last answers green_mode so from now on, and the
     * app loads the config from it as at start.
     */
    public static void mode(boolean green) throws Exception {
        // Set before loading, so the loaded config carries the new mode.
        ConfigHandler.set("app_config", "green_mode", green);
        loadConfig();
    }

    /**
     * The app loads the config from the stand-in started last, as at start.
     */
    public static void loadConfig() throws Exception {
        AppUrls.setApiHost(host);
        final List<Boolean> loaded = new ArrayList<>();
        // Only the first result is checked, and it must be true.
        new AppConfigManager().load(loaded::add);
        await(() -> !loaded.isEmpty());
        assertTrue("no config loaded", loaded.get(0));
    }

    /**
     * The text a GET of url answers (a page of the stand-in, as the engine would load it).
     */
    public static String read(String url) throws IOException {
        try (InputStream in = new URL(url).openStream(); Scanner scanner = new Scanner(in, StandardCharsets.UTF_8.name())) {
            // "\\A" makes the whole stream one token; an empty body has no token and next throws.
            return scanner.useDelimiter("\\A").next();
        }
    }

    /**
     * Runs the main looper until done, for 5 s at most.
     */
    public static void await(Callable<Boolean> done) throws Exception {
        // 500 rounds of 10 ms make 5 s plus the idle time; each round lets the io threads work,
        // then runs what they posted to the main looper.
        for (int i = 0; i < 500 && !done.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checked once more after the loop, so a success in the last round still passes.
        assertTrue("not within 5 s", done.call());
    }

    /**
     * Checks that row lies below the activity's action bar.
     */
    public static void assertBelowActionBar(Activity activity, View row) {
        int[] bar = new int[2];
        int[] at = new int[2];
        View actionBar = activity.findViewById(androidx.appcompat.R.id.action_bar);
        actionBar.getLocationOnScreen(bar);
        row.getLocationOnScreen(at);
        // The row's top is at or below the bar's bottom; equal means directly under it.
        assertTrue(at[1] >= bar[1] + actionBar.getHeight());
    }
}
