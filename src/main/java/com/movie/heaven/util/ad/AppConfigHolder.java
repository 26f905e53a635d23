package com.movie.heaven.util.ad;

import android.app.Activity;

import com.movie.heaven.been.myconfig.AppAdKeyConfig;
import com.movie.heaven.been.myconfig.AppAdSwitchConfig;
import com.movie.heaven.store.AppConfigManager;
import com.movie.heaven.store.AppSettings;

/**
 * The ad switches and ad ids of the server config, and whether this user is shown ads at all:
 * the Mine tab turns ads off for a VIP user (setShowAd) and on again when the VIP time is over.
 */
public class AppConfigHolder {

    private static final AppAdSwitchConfig NO_SWITCHES = new AppAdSwitchConfig();
    private static final AppAdKeyConfig NO_KEYS = new AppAdKeyConfig();

    private static boolean showAd = true;

    /**
     * The ad switches; all off until a config holding them is loaded.
     */
    public static AppAdSwitchConfig getConfig() {
        AppAdSwitchConfig config = AppConfigManager.getConfig().getAd_config();
        return config == null ? NO_SWITCHES : config;
    }

    public static AppAdKeyConfig getAdIdConfig() {
        AppAdKeyConfig config = AppConfigManager.getConfig().getAd_key_config();
        return config == null ? NO_KEYS : config;
    }

    /**
     * Whether this user is shown ads.
     */
    public static boolean isAdEnabled() {
        return showAd;
    }

    public static void setShowAd(boolean show) {
        showAd = show;
    }

    /**
     * The interstitial ad after an action of the user (a play, a download, the next episode...),
     * when ads are on for this user and the interstitial slot is switched on.
     */
    public static void showAd(Activity activity) {
        if (isAdEnabled() && getConfig().isTt_insert()) {
            AdManager.getInstance().showAd(activity, false);
        }
    }

    /**
     * The super VIP rights (level "3", by reward or by exchange of coins) that the VIP-only
     * features ask for.
     */
    public static boolean hasVipRights() {
        return "3".equals(AppSettings.getVipLevel());
    }
}
