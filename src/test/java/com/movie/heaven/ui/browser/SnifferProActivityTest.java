package com.movie.heaven.ui.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.cylavex.xwebview.sniffer.SnifferAidlUtil;
import com.movie.heaven.TestSupport;
import com.movie.heaven.stubserver.StubServer;
import com.movie.heaven.ui.browser.sniffer_pro.SnifferProActivity;
import com.movie.heaven.ui.detail_player.utils.ChoicePlayerDialog;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The sniffer screen lists a video request the page makes and opens the player chooser when that
 * row is tapped.
 */
@RunWith(RobolectricTestRunner.class)
public class SnifferProActivityTest {

    private static String host;

    @BeforeClass
    public static void startServer() throws Exception {
        host = TestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    /**
     * Looks only at direct children of the decor view and returns the first chooser that is
     * showing, or null.
     */
    private static ChoicePlayerDialog shownChooser(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ChoicePlayerDialog && ((ChoicePlayerDialog) child).isShow()) {
                return (ChoicePlayerDialog) child;
            }
        }
        return null;
    }

    @Test
    public void listsTheVideoThePageLoadsAndOpensTheChooserForIt() throws Exception {
        // The sniffer helper is set up before the screen opens.
        SnifferAidlUtil.init(RuntimeEnvironment.getApplication());
        String page = host + "/video.html";
        // A page shared to the app (VIEW intent) opens in the sniffer.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(page))
                .setClass(RuntimeEnvironment.getApplication(), SnifferProActivity.class);
        SnifferProActivity activity = Robolectric.buildActivity(SnifferProActivity.class, view).setup().get();
        // Runs the posted work that loads the shared page into the engine.
        shadowOf(Looper.getMainLooper()).idle();
        WebView engine = activity.fragment.webView;
        assertEquals(page, shadowOf(engine).getLastLoadedUrl());

        // The engine loads the page's video (<video src="/video/sample.mp4">).
        String video = host + "/video/sample.mp4";
        // Called as the engine would call it for the page's request. The row is added
        // asynchronously, hence the await.
        shadowOf(engine).getWebViewClient().shouldInterceptRequest(engine, video);
        TestSupport.await(() -> !activity.mAdapter.getData().isEmpty());
        // The one request gives exactly one row, with its format taken from the file extension.
        assertEquals(1, activity.mAdapter.getData().size());
        assertEquals(video, activity.mAdapter.getData().get(0).getVideoUrl());
        assertEquals("mp4", activity.mAdapter.getData().get(0).getVideoFormat());

        // The list has no view holders until it is measured and laid out. Without this,
        // findViewHolderForAdapterPosition returns null.
        activity.mRecycler.measure(View.MeasureSpec.makeMeasureSpec(540, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY));
        activity.mRecycler.layout(0, 0, 540, 360);
        activity.mRecycler.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(shownChooser((ViewGroup) activity.getWindow().getDecorView()) != null);
        // Tapping a row marks it clicked as well as opening the chooser.
        assertTrue(activity.mAdapter.getData().get(0).isClick());
    }
}
