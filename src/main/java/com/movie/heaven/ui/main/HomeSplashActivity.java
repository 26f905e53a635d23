package com.movie.heaven.ui.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.movie.heaven.R;
import com.movie.heaven.base.mvp.BaseActivity;
import com.movie.heaven.store.AppConfigManager;
import com.movie.heaven.util.db.PluginRepository;
import com.movie.heaven.web.X5Util;

/**
 * The launcher: starts loading the X5 kernel, loads the server config (mode, gates, tabs,
 * filters), then fills the JS plugin store and opens the main screen. When the config cannot be
 * loaded it says so and a tap tries again.
 */
public class HomeSplashActivity extends BaseActivity {

    private TextView tvState;
    private boolean failed;

    /**
     * @param restart start the app over: the screens open now are closed
     */
    public static void invoke(Context context, boolean restart) {
        Intent intent = new Intent(context, HomeSplashActivity.class);
        if (restart) {
            // FLAG_ACTIVITY_CLEAR_TASK takes effect only together with FLAG_ACTIVITY_NEW_TASK.
            // Together they close every screen of the task before the splash opens.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_home_splash;
    }

    @Override
    public boolean isSupportSwipeBack() {
        // The launcher cannot be closed by a swipe.
        return false;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        tvState = findViewById(R.id.tv_state);
        tvState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps retry only after a failure. While a load is running, failed is false and
                // taps do nothing.
                if (failed) {
                    loadConfig();
                }
            }
        });
        X5Util.init(this);
        loadConfig();
    }

    private void loadConfig() {
        // Cleared first, so taps during this attempt do nothing.
        failed = false;
        tvState.setText(R.string.splash_loading);
        new AppConfigManager().load(new AppConfigManager.OnLoadListener() {
            @Override
            public void onLoaded(boolean success) {
                // The screen may have closed while the request was running; in that case nothing
                // is opened.
                if (isFinishing()) {
                    return;
                }
                if (success) {
                    // The plugins are loaded only after the config loads successfully, and before
                    // the main screen opens.
                    new PluginRepository().initPlugins();
                    MainActivity.invoke(HomeSplashActivity.this);
                    // Finishing here means back from the main screen does not return to the
                    // splash.
                    finish();
                } else {
                    failed = true;
                    tvState.setText(R.string.splash_failed);
                }
            }
        });
    }
}
