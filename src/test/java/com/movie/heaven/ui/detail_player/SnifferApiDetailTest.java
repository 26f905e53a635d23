package com.movie.heaven.ui.detail_player;

import static com.movie.heaven.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.movie.heaven.R;
import com.movie.heaven.TestSupport;
import com.movie.heaven.been.detail_adpter.PlayerGroupBeen;
import com.movie.heaven.been.greendao.SnifferHistoryDBBeen;
import com.movie.heaven.net.AppUrls;
import com.movie.heaven.store.AppConfigManager;
import com.movie.heaven.store.AppSettings;
import com.movie.heaven.stubserver.StubServer;
import com.movie.heaven.ui.detail_player.mini_sniffer.MiniSnifferProFragment;
import com.movie.heaven.util.db.SnifferHistoryDao;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The sniffer-API detail started with a Douban subject of the stand-in (2001: three episodes on
 * two lines).
 */
@RunWith(RobolectricTestRunner.class)
public class SnifferApiDetailTest {

    private static String host;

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
        // The app API and Douban both point at the local server, set before each test opens its
        // screen.
        AppUrls.setApiHost(host);
        AppUrls.setDoubanHost(host);
    }

    private ActivityController<DeatilSnifferApiPlayerActivity> open(String title) {
        DeatilSnifferApiPlayerActivity.invoke(RuntimeEnvironment.getApplication(), title, "tv", "2001", null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(DeatilSnifferApiPlayerActivity.class, intent).setup();
    }

    @Test
    public void listsTheSourcesSniffsAnEpisodePlaysItAndKeepsHistoryOnPause() throws Exception {
        ActivityController<DeatilSnifferApiPlayerActivity> controller = open("山海之间");
        final DeatilSnifferApiPlayerActivity activity = controller.get();
        final DetailSnifferApiPlayerFragment fragment = activity.detailFragment;
        // The lines and the Douban detail load separately, so the test waits for both.
        await(() -> fragment.groupList.size() == 2 && fragment.doubanDetail != null);
        PlayerGroupBeen line = fragment.groupList.get(0);
        assertEquals("线路一", line.getGroupTitle());
        assertEquals("线路二", fragment.groupList.get(1).getGroupTitle());
        assertEquals(3, line.getList().size());
        // The subtitle joins year, region, genres, directors and cast with " / ".
        assertEquals("2021 / 中国大陆 / 剧情 冒险 / 张伟 / 李明 王芳",
                ((TextView) fragment.mRecycler.getRootView().findViewById(R.id.tv_subtitle)).getText().toString());

        // Without history the start button plays the first episode of the first line, whose page
        // behind the line's API is sniffed in the mini window.
        activity.detailPlayer.getStartButton().performClick();
        await(() -> activity.getSupportFragmentManager().findFragmentById(R.id.web_view_fragment) != null);
        MiniSnifferProFragment mini = (MiniSnifferProFragment) activity.getSupportFragmentManager().findFragmentById(R.id.web_view_fragment);
        // The page is the line's API URL followed by the episode's source URL, for example host +
        // "/sniffer/parse?url=" + host + "/video.html?v=2001-1".
        String page = line.getList().get(0).getApiUrl() + line.getList().get(0).getSourceUrl();
        assertEquals(host + "/sniffer/parse?url=" + host + "/video.html?v=2001-1", page);
        assertEquals(page, shadowOf(mini.webView).getLastLoadedUrl());
        assertTrue(fragment.snifferLoader.loadingPopup.isShow());

        // The engine loads the video the parse page names.
        Matcher src = Pattern.compile("src=\"([^\"]+)\"").matcher(TestSupport.read(page));
        assertTrue(src.find());
        String video = host + src.group(1);
        // The web view here requests nothing itself, so the request the page would make goes
        // straight to its client.
        shadowOf(mini.webView).getWebViewClient().shouldInterceptRequest(mini.webView, video);
        await(() -> activity.detailPlayer.getCurrentState() == GSYVideoView.CURRENT_STATE_PLAYING);
        assertEquals(video, activity.detailPlayer.getUrl());
        assertEquals(video, fragment.currentItem.getVideoUrl());
        assertFalse(fragment.snifferLoader.loadingPopup.isShow());
        // With the video found the mini window leaves its container.
        await(() -> activity.getSupportFragmentManager().findFragmentById(R.id.web_view_fragment) == null);

        // Pausing writes the history, keyed by the Douban id.
        controller.pause();
        SnifferHistoryDBBeen history = SnifferHistoryDao.findByDoubanId("2001");
        assertEquals("线路一", history.getGroupTitle());
        assertEquals("第1集", history.getItemTitle());
        // History keeps the bare source URL without the line's API prefix.
        assertEquals(host + "/video.html?v=2001-1", history.getSourceUrl());
        assertEquals(20000, history.getDuration());

        // With its lines loaded the player shows previous / next; next sniffs the second episode.
        ArrayList<View> next = new ArrayList<>();
        // Next is found by its content description, and there must be exactly one.
        activity.detailPlayer.findViewsWithText(next, "下一集", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        assertEquals(1, next.size());
        next.get(0).performClick();
        // The very next item of the same line becomes current, not a copy of it.
        assertSame(line.getList().get(1), fragment.currentItem);
        String second = host + "/sniffer/parse?url=" + host + "/video.html?v=2001-2";
        // A new mini window sniffs the second episode; the wait covers its fragment, its web view
        // and the URL it loads.
        await(() -> {
            MiniSnifferProFragment shown = (MiniSnifferProFragment) activity.getSupportFragmentManager().findFragmentById(R.id.web_view_fragment);
            return shown != null && shown.webView != null && second.equals(shadowOf(shown.webView).getLastLoadedUrl());
        });
    }

    @Test
    public void aRestrictedTitleClosesTheScreenWithItsMessage() throws Exception {
        // The blocked keywords load off the main thread; the screen only checks them once they are
        // set.
        new AppConfigManager().load();
        await(() -> AppSettings.blockedKeywords != null);
        // A restricted title closes the screen while it opens and shows "title：message" as a
        // toast.
        DeatilSnifferApiPlayerActivity activity = open("禁播片段").get();
        assertTrue(activity.isFinishing());
        assertEquals("禁播片段：此影片暂时无法播放", ShadowToast.getTextOfLatestToast());
    }
}
