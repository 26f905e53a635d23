/*
 * Bottom sheet that offers to open a given URL in QQ Browser or in another browser. Both rows
 * share one click handler, which passes the stored activity and URL to ClipboardUtil. Creating the
 * sheet also calls AppConfigHolder.showAd for the same activity.
 */
package com.movie.heaven.ui.detail_player.js_dyld.dialog;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BottomPopupView;
import com.movie.heaven.R;

import com.movie.heaven.util.ClipboardUtil;
import com.movie.heaven.util.ad.AppConfigHolder;

public class QQBrowserDownloadDialog extends BottomPopupView implements View.OnClickListener {
    private Activity activity;
    private String url;

    public QQBrowserDownloadDialog(@NonNull Activity activity, String url) {
        super(activity);
        this.activity=activity;
        this.url=url;
    }

    @Override
    public void onClick(View v) {
        // Clicks from any other view fall through and do nothing. Neither choice dismisses the
        // sheet here.
        switch (v.getId()){
            case R.id.rl_qqbrowser:
                ClipboardUtil.openInQQBrowser(activity,url);
                break;
            case R.id.rl_other:
                ClipboardUtil.openInOtherBrowser(activity,url);
                break;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        findViewById(R.id.rl_qqbrowser).setOnClickListener(QQBrowserDownloadDialog.this);
        findViewById(R.id.rl_other).setOnClickListener(QQBrowserDownloadDialog.this);
        AppConfigHolder.showAd(activity);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_bottom_qqbrowser_down;
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
    }

    @Override
    public void onShow() {
        super.onShow();
    }
}
