package com.movie.heaven.ui.index_comment;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.movie.heaven.TestSupport;
import com.movie.heaven.stubserver.StubServer;
import com.movie.heaven.ui.search.SearchCmsListActivity;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static com.movie.heaven.ui.main.StartTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The article tab on the stand-in's article page. The page's own script (the alert of a title
 * link) does not run here: the alert is handed to the tab's chrome client as the link would.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentBrowserX5FragmentTest {

    @After
    public void tearDown() {
        StubServer.stop();
    }

    @Test
    public void quotedTitlesBecomeLinksThatSearchTheTitle() throws Exception {
        String url = TestSupport.startServer() + "/article/index.html";
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final CommentBrowserX5Fragment fragment = CommentBrowserX5Fragment.newInstance(url, "影评", "每周片单");
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // A gone progress bar marks the page as loaded.
        await(() -> fragment.progress.getVisibility() == View.GONE ? true : null);

        WebView page = (WebView) fragment.getWebView().getView();
        // This reads the HTML the fragment passed to loadDataWithBaseURL, after its links were
        // added.
        String html = shadowOf(page).getLastLoadDataWithBaseURL().data;
        // Each quoted title becomes a red link whose id is its index. Clicking it alerts the
        // link's own text.
        assertTrue(html, html.contains("<a id='0' style=\"color:red\" href=\"javascript:void(alert(document.getElementById('0').innerHTML))\">《山海之间》</a>"));
        assertTrue(html, html.contains("<a id='2' style=\"color:red\" href=\"javascript:void(alert(document.getElementById('2').innerHTML))\">《城南旧事》</a>"));
        assertEquals("每周片单", fragment.tvTitle.getText().toString());

        // The alert is confirmed, so the page script goes on.
        List<Boolean> answers = new ArrayList<>();
        // This calls the chrome client the way the link's alert would. A true return means the tab
        // handled the alert.
        assertTrue(shadowOf(page).getWebChromeClient().onJsAlert(page, url, "《海上灯塔》", new JsResult(result -> answers.add(result.getResult()))));
        assertEquals("[true]", answers.toString());
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchCmsListActivity.class.getName(), search.getComponent().getClassName());
        // The book-title marks are stripped from the search keyword.
        assertEquals("海上灯塔", search.getStringExtra(SearchCmsListActivity.EXTRA_SEARCH_KEYWORD));
    }

    @Test
    public void leavingBeforeThePageArrivesDropsIt() throws Exception {
        String url = TestSupport.startServer() + "/article/index.html";
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CommentBrowserX5Fragment fragment = CommentBrowserX5Fragment.newInstance(url, "影评", "每周片单");
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Removed straight after being added, before the request can answer.
        activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        // The page would arrive within this time; its answer must not reach the unbound views.
        List<Throwable> errors = new ArrayList<>();
        // Collects errors that reach RxJava's global handler, such as a late answer with nowhere
        // to go.
        RxJavaPlugins.setErrorHandler(errors::add);
        try {
            // 50 × 10 ms gives about 500 ms of real time, idling the main looper each step so a
            // late answer would run.
            for (int i = 0; i < 50; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
        } finally {
            // Restores the default handler even if the loop throws, so later tests are unaffected.
            RxJavaPlugins.setErrorHandler(null);
        }
        assertEquals("[]", errors.toString());
    }
}
