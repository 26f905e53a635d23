package com.movie.heaven.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.movie.heaven.TestSupport;
import com.movie.heaven.stubserver.StubServer;
import com.movie.heaven.ui.search.bt_search.BTSearchActivity;
import com.movie.heaven.ui.search.bt_search.BTWebViewFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The BT search on the stand-in's site list.
 */
@RunWith(RobolectricTestRunner.class)
public class BtSearchTest {

    @After
    public void tearDown() {
        StubServer.stop();
    }

    @Test
    public void buildsOneTabPerSiteAndLoadsEachWithTheKeyword() throws Exception {
        String host = TestSupport.startAppServer();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BTSearchActivity.class)
                .putExtra(BTSearchActivity.EXTRA_SEARCH_KEYWORD, " 山海 (HD) ");
        BTSearchActivity activity = Robolectric.buildActivity(BTSearchActivity.class, intent).setup().get();
        // The two tabs follow the site list the server returns.
        TestSupport.await(() -> activity.tablayout.getTabCount() == 2);
        assertEquals("磁力站一", activity.tablayout.getTabAt(0).getText().toString());
        assertEquals("磁力站二", activity.tablayout.getTabAt(1).getText().toString());
        assertEquals("山海", activity.et_keyword.getText().toString());

        // Lets each fragment's web view load its search page.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> loaded = new ArrayList<>();
        BTWebViewFragment first = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (!(fragment instanceof BTWebViewFragment)) {
                continue;
            }
            first = first == null ? (BTWebViewFragment) fragment : first;
            WebView web = (WebView) ((BTWebViewFragment) fragment).getWebView().getView();
            // URL and user agent are joined by one space. The URL has none because the keyword is
            // URL-encoded.
            loaded.add(shadowOf(web).getLastLoadedUrl() + " " + web.getSettings().getUserAgentString());
        }
        assertEquals(2, loaded.size());
        // The first site is loaded with a desktop Chrome user agent.
        assertEquals(host + "/bt/search?site=1&wd=" + URLEncoder.encode("山海", "UTF-8") + " Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 "
                + "(KHTML, like Gecko) Chrome/90.0.4430.93 Safari/537.36", loaded.get(0));
        // For the second site only the URL before the first space is compared.
        assertEquals(host + "/bt/search?site=2&wd=" + URLEncoder.encode("山海", "UTF-8"), loaded.get(1).substring(0, loaded.get(1).indexOf(' ')));

        // A result is a magnet link: the tap hands it to an app that opens it.
        String page = TestSupport.read(host + "/bt/search?site=1&wd=" + URLEncoder.encode("山海", "UTF-8"));
        Matcher magnet = Pattern.compile("href=\"(magnet:[^\"]+)\"").matcher(page);
        assertTrue(magnet.find());
        WebView web = (WebView) first.getWebView().getView();
        // Returning true keeps the web view from loading the magnet link itself.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, magnet.group(1)));
        // The view intent is started from the application context, so it is read from there.
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(magnet.group(1), view.getDataString());
    }
}
