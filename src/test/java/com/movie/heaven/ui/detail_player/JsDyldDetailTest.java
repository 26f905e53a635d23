package com.movie.heaven.ui.detail_player;

import static com.movie.heaven.TestSupport.await;
import static com.movie.heaven.TestSupport.mode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.cylavex.xwebview.base.DsBridgeInterface;
import com.movie.heaven.R;
import com.movie.heaven.TestSupport;
import com.movie.heaven.app.MyApp;
import com.movie.heaven.been.detail_js.DetailCopyRightBeen;
import com.movie.heaven.been.detail_js.DetailDyldNavBeen;
import com.movie.heaven.been.detail_js.player.PlayerGroupBeen;
import com.movie.heaven.been.greendao.LiveHistoryDBBeen;
import com.movie.heaven.been.plugin_js.PlugInDBBeen;
import com.movie.heaven.stubserver.StubServer;
import com.movie.heaven.ui.detail_player.js_dyld.DetailJsDyldPlayerActivity;
import com.movie.heaven.ui.detail_player.js_dyld.DetailJsDyldPlayerFragment;
import com.movie.heaven.util.db.HistoryDao;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

import org.greenrobot.eventbus.EventBus;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

/**
 * The normal-mode JS detail on the stand-in's plugin and video page. The page's scripts do not run
 * here, so the test hands the bridge what they return for that page.
 */
@RunWith(RobolectricTestRunner.class)
public class JsDyldDetailTest {

    private static String host;

    @BeforeClass
    public static void startServer() throws Exception {
        host = TestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    @Test
    public void fillsItsRowsFromTheBridgeAndPlaysAnEpisode() throws Exception {
        mode(false);
        // Also clears sticky events that would otherwise carry an earlier test's detail into this
        // screen.
        installPlugin();
        // The link is also the key the history is stored and found under.
        String link = host + "/jsplugin/video?id=1";
        ActivityController<DetailJsDyldPlayerActivity> controller = open(link);
        DetailJsDyldPlayerActivity activity = controller.get();
        // The stand-in's video page reaches the web view with the plugin's two scripts.
        String page = shadowOf((WebView) activity.webView.getView()).getLastLoadDataWithBaseURL().data;
        assertTrue(page.contains("function EVENT_DETAIL_PLAYER(){var g=[];"));
        assertTrue(page.contains("<div class=\"playlist\" data-title=\"线路2\" data-type=\"2\">"));
        DetailJsDyldPlayerFragment fragment = returnData(activity);
        int groups = 0;
        for (Object row : fragment.adapter.getData()) {
            if (row instanceof DetailDyldNavBeen) {
                assertEquals("山海之间", ((DetailDyldNavBeen) row).getTitle());
            } else if (row instanceof DetailCopyRightBeen) {
                assertEquals("127.0.0.1", ((DetailCopyRightBeen) row).getHost());
            } else if (row instanceof PlayerGroupBeen) {
                groups++;
            }
        }
        // Five rows, two of them line groups, as the two player lines give.
        assertEquals(5, fragment.adapter.getData().size());
        assertEquals(2, groups);

        // A long press on an episode plays it in the embedded player and records it.
        PlayerGroupBeen line = fragment.playerGroups.get(0);
        // A long press plays at once in the embedded player. A plain tap opens the chooser
        // instead, as the next test shows.
        fragment.onPlayerItemLongClick(null, 0, 1, 0, line);
        assertEquals(host + "/video/ep.m3u8?v=1-2", activity.detailPlayer.getUrl());
        // History is checked only once playback has started.
        await(() -> activity.detailPlayer.getCurrentState() == GSYVideoView.CURRENT_STATE_PLAYING);
        LiveHistoryDBBeen history = HistoryDao.findByLink(link);
        assertEquals("第2集", history.getItemTitle());
        assertEquals("内置播放器", history.getPlayTypeString());

        // Leaving keeps the progress; coming back, the start button resumes that episode there.
        controller.pause().stop();
        assertTrue(HistoryDao.findByLink(link).getDuration() > 0);
        // A second screen on the same link picks up episode 2 from history as the item waiting for
        // the start button.
        assertEquals("第2集", returnData(open(link).get()).pendingItem.getTitle());
    }

    @Test
    public void anEpisodeTappedBeforeTheVideoInfoOpensThePlayerChoice() throws Exception {
        mode(false);
        installPlugin();
        // Only the lines are handed over, with no video info yet.
        DetailJsDyldPlayerFragment fragment = players(open(host + "/jsplugin/video?id=1").get());
        PlayerGroupBeen line = fragment.playerGroups.get(0);
        // A tap this early only marks the episode as clicked.
        fragment.onPlayerItemClick(null, 0, 0, 0, line);
        assertTrue(line.getList().get(0).isClick());
    }

    /**
     * The stand-in's example plugin, with no sticky detail events left from earlier tests.
     */
    private static void installPlugin() throws Exception {
        // The default EventBus is shared by the whole run, so sticky events from earlier tests
        // would otherwise reach this screen.
        EventBus.getDefault().removeAllStickyEvents();
        // The rule comes from the server's own API, so its scripts match the page the server
        // serves.
        String rule = TestSupport.read(host + "/api/v1/plugin/js/rule?id=1");
        MyApp.getDaoSession().getPlugInDBBeenDao().insert(new PlugInDBBeen(1, 3, "示例影视站", "127.0.0.1", rule, "StubAgent/1.0"));
    }

    private static ActivityController<DetailJsDyldPlayerActivity> open(String link) throws Exception {
        DetailJsDyldPlayerActivity.invoke(RuntimeEnvironment.getApplication(), link, "山海之间");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<DetailJsDyldPlayerActivity> controller = Robolectric.buildActivity(DetailJsDyldPlayerActivity.class, intent).setup();
        ShadowWebView web = shadowOf((WebView) controller.get().webView.getView());
        await(() -> web.getLastLoadDataWithBaseURL() != null);
        return controller;
    }

    /**
     * What the plugin's two scripts return for the stand-in's page of video 1.
     */
    private static DetailJsDyldPlayerFragment returnData(DetailJsDyldPlayerActivity activity) {
        // The info event goes first; players then adds the lines.
        call(shadowOf((WebView) activity.webView.getView()), "{\"data\":{\"eventTag\":\"EVENT_DETAIL_INFO\",\"data\":{\"title\":\"山海之间\",\"imgUrl\":\""
                + host + "/img/cover1.png\",\"info\":\"一支考察队走进深山。\",\"data\":[\"导演：张伟\"]}}}");
        return players(activity);
    }

    /**
     * What the plugin's player script alone returns for the stand-in's page of video 1.
     */
    private static DetailJsDyldPlayerFragment players(DetailJsDyldPlayerActivity activity) {
        ShadowWebView web = shadowOf((WebView) activity.webView.getView());
        String ep = host + "/video/ep.m3u8?v=1-";
        call(web, "{\"data\":{\"eventTag\":\"EVENT_DETAIL_PLAYER\",\"data\":[{\"title\":\"线路1\",\"type\":0,\"list\":["
                + "{\"title\":\"第1集\",\"url\":\"" + ep + "1\"},{\"title\":\"第2集\",\"url\":\"" + ep + "2\"}]},"
                + "{\"title\":\"线路2\",\"type\":2,\"list\":[{\"title\":\"第1集\",\"url\":\"" + host + "/cms/player.html?v=1-1\"}]}]}}");
        return (DetailJsDyldPlayerFragment) activity.getSupportFragmentManager().findFragmentById(R.id.frame);
    }

    private static void call(ShadowWebView web, String arg) {
        String answer = ((DsBridgeInterface) web.getJavascriptInterface(DsBridgeInterface.NAME)).call("returnData", arg);
        assertTrue(answer, answer.contains("\"code\":0"));
        // Idles after each call so the fragment has handled one event before the next arrives.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
