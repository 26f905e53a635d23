package com.movie.heaven.ui.search;

import static com.movie.heaven.TestSupport.await;
import static com.movie.heaven.TestSupport.mode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.cylavex.xwebview.base.DsBridgeInterface;
import com.cylavex.xwebview.base.x5webview.X5WebView;
import com.movie.heaven.R;
import com.movie.heaven.TestSupport;
import com.movie.heaven.app.MyApp;
import com.movie.heaven.been.plugin_js.PlugInDBBeen;
import com.movie.heaven.been.plugin_js.PluginJsSearchVideoBeen;
import com.movie.heaven.been.search.SearchJsTitleBeen;
import com.movie.heaven.stubserver.StubServer;
import com.movie.heaven.ui.detail_player.js_dyld.DetailJsDyldPlayerActivity;
import com.movie.heaven.ui.detail_player.js_green.DetailJsGreenPlayerActivity;
import com.movie.heaven.ui.search.js_search.SearchJsListActivity;
import com.movie.heaven.ui.search.js_search.SearchJsListFragment;
import com.movie.heaven.util.db.PluginDao;
import com.movie.heaven.util.db.PluginRepository;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.util.List;

/**
 * The JS-plugin search on the stand-in's plugins. Page scripts do not run here: the test hands the
 * bridge what the search script returns for the stand-in's page.
 */
@RunWith(RobolectricTestRunner.class)
public class JsSearchTest {

    /**
     * Base URL of the app server; plugin rules and the expected video URLs are built from it.
     */
    private String host;
    private SearchJsListActivity activity;

    @Before
    public void setUp() throws Exception {
        host = TestSupport.startAppServer();
        // EventBus.getDefault() lives for the whole process, so sticky events left by an earlier
        // test would reach this test's activity.
        EventBus.getDefault().removeAllStickyEvents();
        // Each test starts in the mode whose tap opens DetailJsDyldPlayerActivity (see the tap
        // steps below).
        mode(false);
    }

    @After
    public void tearDown() {
        // Pairs with startAppServer in setUp.
        StubServer.stop();
    }

    @Test
    public void storesTheApiPluginsAndListsWhatEachOneFinds() throws Exception {
        // The plugins arrive from the server asynchronously, hence the await on the stored count.
        new PluginRepository().initPlugins();
        // The row without a rule file is left out; the one whose rule is no JSON is stored as it is.
        await(() -> PluginDao.getAll().size() == 2);
        assertEquals("127.0.0.1", PluginDao.findByHost("127.0.0.1").getHost());

        SearchJsListFragment fragment = open("山海");
        // One WebView per stored plugin, the one whose rule is no JSON included.
        assertEquals(2, fragment.ll_webview.getChildCount());
        // webOf relies on ll_webview's children being in the same order as PluginDao.getAll().
        ShadowWebView web = webOf(fragment, "示例影视站");
        await(() -> web.getLastLoadDataWithBaseURL() != null);
        String page = web.getLastLoadDataWithBaseURL().data;
        // The function's suffix is the plugin id; search(web, 1, ...) answers under that same tag.
        assertTrue(page.contains("function EVENT_TAG_SEARCH___1(){var v=[];"));
        assertTrue(page.contains("data-sum=\"4\" data-page=\"1\" data-total=\"2\""));

        // One title row plus two videos gives 3 rows: the title at 0, the videos at 1 and 2.
        search(web, 1, 1, "山海之间", "山海归途");
        assertEquals(3, fragment.getAdapter().getData().size());
        assertEquals("示例影视站", ((SearchJsTitleBeen) fragment.getAdapter().getData().get(0)).getTitle());
        assertEquals("山海归途", ((PluginJsSearchVideoBeen) fragment.getAdapter().getData().get(2)).getTitle());

        // The round is over (the plugin that cannot run failed it no longer), so the next page is asked for.
        fragment.onLoadMoreRequested();
        await(() -> web.getLastLoadDataWithBaseURL().data.contains("data-page=\"2\""));
        search(web, 1, 2, "山海美食记", "山海奇缘");
        // The second page adds a title row and two videos: 3 + 3 = 6.
        assertEquals(6, fragment.getAdapter().getData().size());

        // A tap opens the JS detail of the mode the server config gives.
        mode(false);
        // Row 1 is the first video; row 0 is the title row.
        tapRow(fragment, 1);
        assertEquals(DetailJsDyldPlayerActivity.class.getName(), nextActivity().getComponent().getClassName());
        // The mode is switched after the list is built, so the detail screen is chosen when the
        // row is tapped.
        mode(true);
        tapRow(fragment, 2);
        Intent green = nextActivity();
        assertEquals(DetailJsGreenPlayerActivity.class.getName(), green.getComponent().getClassName());
    }

    @Test
    public void aRuleThatDoesNotParseOrAnEmptyReplyEndsTheRound() throws Exception {
        String rule = "{\"title\":\"示例影视站\",\"searchVideosPlugin\":{\"url\":\"" + host + "/jsplugin/search?wd=@SEARCH&pg=@PAGE\","
                + "\"videosJS\":\"return null;\"}}";
        // "kw=@SEARCH" is no JSON rule; this row is inserted first, so its WebView is child 0.
        MyApp.getDaoSession().getPlugInDBBeenDao().insert(new PlugInDBBeen(5, 1, "旧版影视站", "localhost", "kw=@SEARCH", null));
        MyApp.getDaoSession().getPlugInDBBeenDao().insert(new PlugInDBBeen(6, 1, "示例影视站", "127.0.0.1", rule, null));

        SearchJsListFragment fragment = open("海上");
        ShadowWebView broken = shadowOf((WebView) ((X5WebView) fragment.ll_webview.getChildAt(0)).getView());
        ShadowWebView web = shadowOf((WebView) ((X5WebView) fragment.ll_webview.getChildAt(1)).getView());
        await(() -> web.getLastLoadDataWithBaseURL() != null);
        // The plugin whose rule does not parse gets a WebView but never a page.
        assertNull(broken.getLastLoadDataWithBaseURL());

        // The script finds nothing: the plugin's paging ends, and with it the search.
        call(web, "{\"data\":{\"eventTag\":\"EVENT_TAG_SEARCH___6\",\"data\":null}}");
        assertTrue(fragment.emptyView.getTvText().getText().toString().startsWith("没有找到此内容"));
        assertTrue(fragment.getAdapter().getData().isEmpty());
    }

    @Test
    public void withoutPluginsASearchFromTheDialogLeavesTheScreenAsItIs() throws Exception {
        // Without plugins no fragment is added to R.id.frame, so open returns null.
        assertNull(open("山海"));
        activity.et_keyword.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("SearchFragmentDialog");
        ((TextView) dialog.getDialog().findViewById(R.id.et_search)).setText("海上");
        dialog.getDialog().findViewById(R.id.tv_search).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("山海", activity.et_keyword.getText().toString());
    }

    private SearchJsListFragment open(String keyword) {
        // invoke starts the activity; the recorded intent is taken so the built activity gets the
        // same extras.
        SearchJsListActivity.invoke(RuntimeEnvironment.getApplication(), keyword, true);
        activity = Robolectric.buildActivity(SearchJsListActivity.class, nextActivity()).setup().get();
        // Runs the posted work, fragment transactions included, before the fragment is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return (SearchJsListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.frame);
    }

    private static ShadowWebView webOf(SearchJsListFragment fragment, String title) {
        List<PlugInDBBeen> plugins = PluginDao.getAll();
        for (int i = 0; i < plugins.size(); i++) {
            if (title.equals(plugins.get(i).getTitle())) {
                return shadowOf((WebView) ((X5WebView) fragment.ll_webview.getChildAt(i)).getView());
            }
        }
        throw new AssertionError(title);
    }

    /**
     * What the example plugin's search script returns for a page of the stand-in's search.
     */
    private void search(ShadowWebView web, int id, int page, String... titles) {
        // Comma-separated video objects, all pointing at the same video id.
        StringBuilder videos = new StringBuilder();
        for (String title : titles) {
            videos.append(videos.length() == 0 ? "" : ",").append("{\"title\":\"").append(title)
                    .append("\",\"type\":\"电影\",\"url\":\"").append(host).append("/jsplugin/video?id=1\"}");
        }
        // sum 4 and total 2 match the data attributes checked on the loaded page.
        call(web, "{\"data\":{\"eventTag\":\"EVENT_TAG_SEARCH___" + id + "\",\"data\":{\"title\":\"示例影视站\",\"sum\":4,\"page\":"
                + page + ",\"total\":2,\"videos\":[" + videos + "]}}}");
    }

    private static void call(ShadowWebView web, String arg) {
        // Calls the bridge the way the page script would; a reply without "code":0 fails with the
        // reply as its message.
        String answer = ((DsBridgeInterface) web.getJavascriptInterface(DsBridgeInterface.NAME)).call("returnData", arg);
        assertTrue(answer, answer.contains("\"code\":0"));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tapRow(SearchJsListFragment fragment, int position) {
        // Without a measure and layout pass the RecyclerView creates no view holders, and
        // findViewHolderForAdapterPosition gives null.
        fragment.mRecycler.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        fragment.mRecycler.layout(0, 0, 480, 2000);
        fragment.mRecycler.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent nextActivity() {
        // Each call takes the next recorded start; null when none is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
