package com.cylavex.xwebview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cylavex.xwebview.been.SnifferVideoInfoBeen;
import com.cylavex.xwebview.sniffer.DetectedVideoUtil;
import com.cylavex.xwebview.sniffer.SnifferAidlUtil;
import com.movie.heaven.TestSupport;
import com.movie.heaven.stubserver.StubServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DetectedVideoUtilTest {
    private static String host;
    /**
     * Fresh for each test, as JUnit makes a new instance per test.
     */
    private final List<SnifferVideoInfoBeen> found = new ArrayList<>();
    private int finished;

    @BeforeClass
    public static void startServer() throws Exception {
        host = TestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    @Before
    public void setUp() {
        // Run before any detector is made in a test.
        SnifferAidlUtil.init(RuntimeEnvironment.getApplication());
    }

    private DetectedVideoUtil detector(int seconds) {
        // The argument is the countdown in seconds.
        DetectedVideoUtil util = DetectedVideoUtil.getInstance(seconds);
        util.setOnDetectedListener(new DetectedVideoUtil.OnDetectedListener() {
            @Override
            public void onSnifferSuccess(SnifferVideoInfoBeen info) {
                found.add(info);
            }

            @Override
            public void onSnifferFinish() {
                finished++;
            }

            @Override
            public void onTickDelegate(int remainingSeconds) {
            }
        });
        return util;
    }

    @Test
    public void reportsVideosByExtensionAndByContentTypeOnce() throws Exception {
        DetectedVideoUtil util = detector(0);
        String page = host + "/help.html";
        util.detectedVideo(page, host + "/video/sample.mp4", 1, 2);
        // The same url twice is reported only once.
        util.detectedVideo(page, host + "/video/sample.mp4", 1, 2);
        util.detectedVideo(page, host + "/video/cover.png", 1, 2);
        // Neither is reported: a picture, and a url that is not a video.
        util.detectedVideo(page, host + "/api/v1/config", 1, 2);
        // No extension: recognized from the answer's content type; positions 3 and 4 are carried
        // into the result.
        util.detectedVideo(page, host + "/video/play", 3, 4);
        // Detection runs off the test thread; after two reports, 300 ms more and an idle give any
        // unwanted third report time to arrive before the count is checked.
        TestSupport.await(() -> found.size() >= 2);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, found.size());
        assertEquals(host + "/video/sample.mp4", found.get(0).getVideoUrl());
        assertEquals("mp4", found.get(0).getVideoFormat());
        SnifferVideoInfoBeen byType = found.get(1);
        assertEquals(host + "/video/play", byType.getVideoUrl());
        assertEquals("mp4", byType.getVideoFormat());
        // The stub's body is 24 bytes, shown with a B suffix.
        assertEquals("24B", byType.getVideoSize());
        assertEquals(page, byType.getSourcePageUrl());
        assertEquals(3, byType.getWebViewListPostion());
        assertEquals(4, byType.getVipApiListPostion());
    }

    @Test
    public void finishesWhenNoResourceArrivesForTheWholeCountdown() {
        DetectedVideoUtil util = detector(2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        // Any resource, even one that is not a video, restarts the 2 s countdown: 1.5 s in, it
        // starts again.
        util.detectedVideo(host + "/help.html", host + "/style.css", 0, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        // 1.5 s since the resource, under the 2 s countdown, so not finished.
        assertEquals(0, finished);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // 2.1 s since the resource: finished once, with nothing found.
        assertEquals(1, finished);
        assertEquals(0, found.size());
    }
}
