package com.movie.heaven.ui.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cylavex.xwebview.util.webutil.XWebSetting;
import com.movie.heaven.R;
import com.movie.heaven.TestSupport;
import com.movie.heaven.app.MyApp;
import com.movie.heaven.been.MyWebSetting;
import com.movie.heaven.been.greendao.WebHistoryDBBeen;
import com.movie.heaven.been.greendao.WebHistoryDBBeenDao;
import com.movie.heaven.stubserver.StubServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The browser on the system web view that X5 falls back to: the engine's part (loading the page,
 * reading its title, following links) is played by calling the clients it would call.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BrowserActivityTest.PageTitleShadow.class)
public class BrowserActivityTest {

    /**
     * The web view's title is the one the engine read from the page (Robolectric has no engine).
     */
    @Implements(WebView.class)
    public static class PageTitleShadow extends ShadowWebView {
        /**
         * Static so the shadow and pageLoaded share it. Each pageLoaded sets it for the current
         * page.
         */
        static String title;

        @Implementation
        protected String getTitle() {
            return title;
        }
    }

    /**
     * One server serves every test in the class.
     */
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
     * Goes through invoke so the screen gets exactly the intent and extras invoke builds.
     */
    private BrowserActivity open(String url, XWebSetting xWebSetting, MyWebSetting setting) {
        BrowserActivity.invoke(RuntimeEnvironment.getApplication(), url, xWebSetting, setting);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
    }

    /**
     * In this environment the fragment's web view wraps a system WebView, which the shadow can
     * inspect.
     */
    private static WebView engine(BrowserActivity activity) {
        return (WebView) activity.fragment.webView.getView();
    }

    /**
     * What the engine does once the page has loaded: it reads the page's title and reports it.
     */
    private static void pageLoaded(BrowserActivity activity, String url) throws Exception {
        // The non-greedy group stops at the first closing tag. The title is null when the page has
        // none.
        Matcher matcher = Pattern.compile("<title>(.*?)</title>").matcher(TestSupport.read(url));
        PageTitleShadow.title = matcher.find() ? matcher.group(1) : null;
        // Reports the title the way the engine would, then runs what that posted, such as the
        // history record.
        shadowOf(engine(activity)).getWebChromeClient().onReceivedTitle(engine(activity), PageTitleShadow.title);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<WebHistoryDBBeen> history(String url) {
        return MyApp.getDaoSession().getWebHistoryDBBeenDao().queryBuilder()
                .where(WebHistoryDBBeenDao.Properties.Url.eq(url)).list();
    }

    @Test
    public void opensAPageWithItsTitleAndRecordsIt() throws Exception {
        String url = host + "/help.html";
        BrowserActivity activity = open(url, null, new MyWebSetting());
        // Without VIP parsing, the engine loads the given URL directly.
        assertEquals(url, shadowOf(engine(activity)).getLastLoadedUrl());

        pageLoaded(activity, url);

        assertEquals("使用帮助", activity.fragment.headTitle.getText().toString());
        List<WebHistoryDBBeen> rows = history(url);
        // Earlier tests can leave rows for the same URL, so the newest row is the one this load
        // added.
        WebHistoryDBBeen last = rows.get(rows.size() - 1);
        assertEquals("使用帮助", last.getTitle());
        assertEquals(3, last.getType());
    }

    @Test
    public void recordsNothingWhenHistoryIsOff() throws Exception {
        String url = host + "/video.html";
        MyWebSetting setting = new MyWebSetting();
        // With history off, loading and titling the page must add no row.
        setting.setAddHistory(false);
        BrowserActivity activity = open(url, null, setting);

        pageLoaded(activity, url);

        assertTrue(history(url).isEmpty());
    }

    @Test
    public void vipParseLoadsThePageThroughTheParseApi() throws Exception {
        String page = host + "/video.html";
        MyWebSetting setting = new MyWebSetting();
        setting.setVipJiexi(true);
        setting.setVipApi(host + "/jiexi.html?url=");
        setting.setVipApiTitle("解析线路一");
        setting.setWebViewTitle("示例视频");
        BrowserActivity activity = open(page, null, setting);

        // The parse API prefix is followed by the raw page URL, not encoded.
        String parsed = host + "/jiexi.html?url=" + page;
        assertEquals(parsed, shadowOf(engine(activity)).getLastLoadedUrl());
        // While a page goes through the parse API, the VIP button is hidden.
        assertEquals(View.GONE, activity.fragment.bottomVIPButton.getVisibility());
        pageLoaded(activity, parsed);
        // The history row is keyed by the original page URL, not the parsed one, and keeps the API
        // that was used.
        WebHistoryDBBeen row = history(page).get(0);
        assertEquals(4, row.getType());
        assertEquals(host + "/jiexi.html?url=", row.getVipApi());
    }

    @Test
    public void backKeyRestoresHiddenChromeThenGoesBackThenCloses() {
        BrowserActivity activity = open(host + "/help.html", null, new MyWebSetting());
        // This hides the head and bottom bars, which the first back press restores.
        activity.findViewById(R.id.fab_hide).performClick();
        assertEquals(View.GONE, activity.fragment.headHintArea.getVisibility());
        assertEquals(View.GONE, activity.fragment.pageBottomArea.getVisibility());
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

        // The first back press only restores the hidden chrome. It is consumed, and the screen
        // stays open.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(View.VISIBLE, activity.fragment.headHintArea.getVisibility());
        assertEquals(View.VISIBLE, activity.fragment.pageBottomArea.getVisibility());
        assertEquals(View.VISIBLE, activity.fragment.menuFab.getVisibility());
        assertFalse(activity.isFinishing());

        // With chrome visible, back steps through the page history when the engine can go back.
        shadowOf(engine(activity)).setCanGoBack(true);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(1, shadowOf(engine(activity)).getGoBackInvocations());
        assertFalse(activity.isFinishing());

        // With nothing to go back to, back closes the screen.
        shadowOf(engine(activity)).setCanGoBack(false);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(activity.isFinishing());
        // Runs what the tap left posted: ButterKnife reopens its clicks, shared by later tests.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void schemeLinksAreHandedOutAndNotLoaded() {
        XWebSetting filter = new XWebSetting();
        filter.setFilterScheme(true);
        String url = host + "/help.html";
        BrowserActivity activity = open(url, filter, new MyWebSetting());
        WebViewClient client = shadowOf(engine(activity)).getWebViewClient();

        // A foreign scheme is consumed and handed to another app as an ACTION_VIEW intent with the
        // link unchanged.
        assertTrue(client.shouldOverrideUrlLoading(engine(activity), "thunder://QUFodHRwOi8vYS5tcDRaWg=="));
        Intent handedOut = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, handedOut.getAction());
        assertEquals("thunder://QUFodHRwOi8vYS5tcDRaWg==", handedOut.getDataString());

        // With the scheme filter on, other apps' schemes are neither loaded nor handed out.
        assertTrue(client.shouldOverrideUrlLoading(engine(activity), "weixin://dl/business"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Ordinary http links return false, so the engine follows them itself. Nothing goes
        // through loadUrl, so the last loaded URL stays the first page.
        assertFalse(client.shouldOverrideUrlLoading(engine(activity), host + "/video.html"));
        assertEquals(url, shadowOf(engine(activity)).getLastLoadedUrl());
    }
}
