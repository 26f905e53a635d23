package com.movie.heaven.ui.index_web;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The web tab's states as its web view reports a load: the engine does not load pages here, so the
 * test hands the tab the callbacks that a failed load and a retry give.
 */
@RunWith(RobolectricTestRunner.class)
public class IndexWebFragmentTest {

    @Test
    public void aFailedLoadKeepsTheRetryPanelUntilTheRetryLoads() {
        // Nothing is expected to answer on this address. In any case the test feeds the error
        // callbacks itself.
        String url = "http://127.0.0.1:9/";
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        IndexWebFragment fragment = IndexWebFragment.newInstance(url, null, null);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        WebView web = fragment.getWebView();
        WebViewClient client = shadowOf(web).getWebViewClient();
        WebChromeClient chrome = shadowOf(web).getWebChromeClient();

        // The engine still reports progress and the finished page after the error.
        client.onPageStarted(web, url, null);
        client.onReceivedError(web, WebViewClient.ERROR_CONNECT, "net::ERR_CONNECTION_REFUSED", url);
        // Progress reaching 100 and the finished page after an error must not hide the retry
        // panel.
        chrome.onProgressChanged(web, 100);
        client.onPageFinished(web, url);
        assertEquals(View.VISIBLE, fragment.rlError.getVisibility());

        // The retry click followed by a load with no error hides the panel and shows the web view
        // again.
        fragment.rlError.performClick();
        client.onPageStarted(web, url, null);
        client.onPageFinished(web, url);
        assertEquals(View.GONE, fragment.rlError.getVisibility());
        assertEquals(View.VISIBLE, web.getVisibility());
    }
}
