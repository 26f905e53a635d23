package com.movie.heaven.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.movie.heaven.app.MyApp;
import com.movie.heaven.been.base.BaseConfigBeen;
import com.movie.heaven.been.myconfig.AppConfigBeen;
import com.movie.heaven.net.ApiClient;
import com.movie.heaven.net.AppUrls;
import com.movie.heaven.net.observer.HttpObserver;
import com.movie.heaven.util.JsonParser;

import java.util.List;

/**
 * The server config and the values read from it: the one mode switch (green or normal mode), the
 * gates, the main tabs' pages and the content filters, which load() spreads to RESTRICTED_WORDS
 * and AppSettings. Until a config is loaded every flag is off. The player mode is the user's own
 * choice in the settings, kept on the device.
 */
public class AppConfigManager {

    /**
     * The flag of the config entry whose value is the AppConfigBeen JSON.
     */
    private static final String FLAG = "app_config";

    public static final int PLAYER_MODE_BUILT_IN = 1;
    public static final int PLAYER_MODE_X5 = 2;

    private static final String PREFS = "settings";
    private static final String KEY_PLAYER_MODE = "player_mode";

    /**
     * The blocked search keywords; null until a config has been loaded.
     */
    public static String[] RESTRICTED_WORDS;

    private static AppConfigBeen config = new AppConfigBeen();

    public interface OnLoadListener {
        /**
         * @param success false when the request failed or the answer held no config
         */
        void onLoaded(boolean success);
    }

    public void load() {
        load(null);
    }

    public void load(final OnLoadListener listener) {
        ApiClient.getInstance().getConfig(FLAG).subscribe(new HttpObserver<List<BaseConfigBeen>>(null) {
            @Override
            public void onNext(List<BaseConfigBeen> list) {
                boolean loaded = false;
                for (BaseConfigBeen been : list) {
                    AppConfigBeen bean = JsonParser.fromJson(been.getValue(), AppConfigBeen.class);
                    if (bean != null) {
                        apply(bean);
                        loaded = true;
                    }
                }
                if (listener != null) {
                    listener.onLoaded(loaded);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (listener != null) {
                    listener.onLoaded(false);
                }
            }
        });
    }

    private static void apply(AppConfigBeen bean) {
        config = bean;
        RESTRICTED_WORDS = toArray(bean.getBlocked_keywords());
        AppSettings.blockedKeywords = RESTRICTED_WORDS;
        AppSettings.blockedTypes = toArray(bean.getBlocked_types());
        AppSettings.keywordFilters = toArray(bean.getKeyword_filters());
        AppSettings.movieFilters = toArray(bean.getMovie_filters());
    }

    private static String[] toArray(List<String> list) {
        return list == null ? new String[0] : list.toArray(new String[0]);
    }

    /**
     * The host of the app API (AppUrls).
     */
    public static String getApiHost() {
        return AppUrls.getApiHost();
    }

    public static AppConfigBeen getConfig() {
        return config;
    }

    /**
     * The one mode switch of the app: green mode, or the normal mode when off.
     */
    public static boolean isGreenMode() {
        return config.isGreen_mode();
    }

    /**
     * Whether a home subject opens the jump screen (behind the feature gate, see isLocked).
     */
    public static boolean isJumpEnabled() {
        return config.isJump_enabled();
    }

    /**
     * The feature gate: while locked, the gated features stay closed.
     */
    public static boolean isLocked() {
        return config.isFeature_locked();
    }

    public static boolean isExchangeMode() {
        return config.isExchange_mode();
    }

    public static boolean isRewardEnabled() {
        return config.isReward_enabled();
    }

    /**
     * Whether search results are listed without a title row per engine.
     */
    public static boolean isGlobalTopEnabled() {
        return config.isGlobal_top();
    }

    /**
     * PLAYER_MODE_X5 offers the X5 players first, PLAYER_MODE_BUILT_IN (the default) the built-in one.
     */
    public static int getPlayerMode() {
        return prefs().getInt(KEY_PLAYER_MODE, PLAYER_MODE_BUILT_IN);
    }

    public static void setPlayerMode(int mode) {
        prefs().edit().putInt(KEY_PLAYER_MODE, mode).apply();
    }

    /**
     * The name and password of the last login, kept on the device (a logout keeps them) to fill
     * in the login screen.
     */
    public static String getUserName() {
        return prefs().getString("login_name", null);
    }

    public static void setUserName(String name) {
        prefs().edit().putString("login_name", name).apply();
    }

    public static String getPassword() {
        return prefs().getString("login_password", null);
    }

    public static void setPassword(String password) {
        prefs().edit().putString("login_password", password).apply();
    }

    private static SharedPreferences prefs() {
        return MyApp.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
