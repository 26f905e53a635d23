package com.movie.heaven.store;

import com.movie.heaven.util.ad.AppConfigHolder;

/**
 * Ad states of this run: whether the reward (ad removal) entry is offered, as the Mine tab reads it
 * from the "fragment_mine" config, and whether the game center is shown (ad config).
 */
public class AdStateManager {

    private static boolean rewardShow;

    public static boolean isRewardShow() {
        return rewardShow;
    }

    public static void setRewardShow(boolean show) {
        rewardShow = show;
    }

    public static boolean isGameCenterShow() {
        return AppConfigHolder.getConfig().isGame_center_show();
    }
}
