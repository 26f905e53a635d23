package com.movie.heaven.ui.detail_player.mini_sniffer;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import com.cylavex.xwebview.BaseWebViewFragment;
import com.cylavex.xwebview.sniffer.DetectedVideoUtil;
import com.cylavex.xwebview.util.webutil.ShouldOverrideUrlUtil;
import com.movie.heaven.R;
import com.movie.heaven.been.MiniSnifferExtraBenn;
import com.movie.heaven.ui.detail_player.DeatilSnifferApiPlayerActivity;
import com.movie.heaven.util.StringUtil;

/**
 * The mini sniffer window of DeatilSnifferApiPlayerActivity: loads one page and hands each
 * resource the page loads to DetectedVideoUtil, whose findings (each carrying the extra's
 * position) and end go to the screen's sniffer loader.
 */
public class MiniSnifferProFragment extends BaseWebViewFragment {

    private static final String EXTRA = "extra";
    private DetectedVideoUtil detector;

    public static MiniSnifferProFragment newInstance(MiniSnifferExtraBenn extra) {
        MiniSnifferProFragment fragment = new MiniSnifferProFragment();
        Bundle bundle = new Bundle();
        // "web_url" carries the page to load. EXTRA carries the whole extra, whose position
        // initView reads.
        bundle.putString("web_url", extra.getUrl());
        bundle.putSerializable(EXTRA, extra);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mini_sniffer;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each resource restarts the 8 seconds; the end is reported when no resource came for them.
        detector = DetectedVideoUtil.getInstance(8);
        // The host must be DeatilSnifferApiPlayerActivity with its detailFragment already set,
        // since the detector reports to that fragment's snifferLoader.
        detector.setOnDetectedListener(((DeatilSnifferApiPlayerActivity) getActivity()).detailFragment.snifferLoader);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        MiniSnifferExtraBenn extra = (MiniSnifferExtraBenn) getArguments().getSerializable(EXTRA);
        // Set before loadUrl, so every resource of the page carries the line index.
        webView.webViewListPostion = extra.getPosition();
        webView.loadUrl(loadUrl, false);
    }

    @Override
    public void onResourcesUrl(String currentUrl, String url, int webViewListPostion, int vipApiListPostion) {
        // After onDestroy the detector is null, and resources still reported are dropped.
        if (detector != null && !StringUtil.isEmpty(currentUrl)) {
            detector.detectedVideo(currentUrl, url, webViewListPostion, vipApiListPostion);
        }
    }

    /**
     * The page may only go on to http(s) pages.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return !ShouldOverrideUrlUtil.isHttp(url);
    }

    @Override
    public void onDestroy() {
        // The detector is stopped and released with the window, so no finding or end is reported
        // after it.
        if (detector != null) {
            detector.cancelDown();
            detector.onDestoryHttpAllCancel();
            detector = null;
        }
        super.onDestroy();
    }
}
