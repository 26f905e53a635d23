package com.movie.heaven.ui.browser;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.cylavex.xwebview.util.webutil.XWebSetting;
import com.movie.heaven.R;
import com.movie.heaven.base.mvp.BaseActivity;
import com.movie.heaven.been.MyWebSetting;

/**
 * The in-app browser: hosts BrowserX5Fragment on the url with the given settings. The back key
 * first brings back the chrome that the page hid, then goes back in the page, then closes.
 */
public class BrowserActivity extends BaseActivity {

    private static final String EXTRA_URL = "EXTRA_URL";
    private static final String EXTRA_WEB_X_SETTING = "EXTRA_WEB_X_SETTING";
    private static final String EXTRA_WEB_MY_SETTING = "EXTRA_WEB_MY_SETTING";

    public BrowserX5Fragment fragment;
    private MyWebSetting myWebSetting;

    public static void invoke(Context context, String url, XWebSetting webSetting, MyWebSetting myWebSetting) {
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_WEB_X_SETTING, webSetting);
        intent.putExtra(EXTRA_WEB_MY_SETTING, myWebSetting);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_browser;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        myWebSetting = getIntent().getParcelableExtra(EXTRA_WEB_MY_SETTING);
        if (myWebSetting == null) {
            myWebSetting = new MyWebSetting();
        }
        if (savedInstanceState == null) {
            fragment = BrowserX5Fragment.newInstance(getIntent().getStringExtra(EXTRA_URL),
                    (XWebSetting) getIntent().getParcelableExtra(EXTRA_WEB_X_SETTING), myWebSetting);
            getSupportFragmentManager().beginTransaction().replace(R.id.browser_container, fragment).commitNow();
        } else {
            fragment = (BrowserX5Fragment) getSupportFragmentManager().findFragmentById(R.id.browser_container);
        }
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && fragment != null && fragment.webView != null) {
            if (restoreChrome()) {
                return true;
            }
            if (fragment.webView.canGoBack()) {
                fragment.webView.goBack();
                return true;
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Shows again the header, the bottom bar and the menu that "hide all" hid, except those the
     * settings keep hidden.
     *
     * @return whether anything was hidden
     */
    private boolean restoreChrome() {
        boolean restored = show(fragment.headHintArea, !myWebSetting.isHideTopTitle());
        restored |= show(fragment.pageBottomArea, !myWebSetting.isHideBottom());
        restored |= show(fragment.menuFab, !myWebSetting.isHideFloatMenu());
        return restored;
    }

    private static boolean show(View view, boolean shown) {
        if (shown && view.getVisibility() == View.GONE) {
            view.setVisibility(View.VISIBLE);
            return true;
        }
        return false;
    }
}
