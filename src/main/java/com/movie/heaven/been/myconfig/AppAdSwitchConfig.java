package com.movie.heaven.been.myconfig;

/**
 * The ad switches of the server config (the "ad_config" object of the app config): which ad slots
 * are on, the Douban TV screen's recommended-tag tab, and the game center.
 */
public class AppAdSwitchConfig {

    /**
     * Each tt_ switch is false, the slot off, when the config omits it.
     */
    private boolean tt_splash;
    private boolean tt_insert;
    private boolean tt_feed_video;
    private boolean tt_banner_bt;
    private boolean tt_banner_live;
    private boolean tt_banner_detail;
    /**
     * Starts as an empty string, so it is null only when the config sets it to null explicitly.
     */
    private String tab_rec_tag;
    private String main_game_center;
    private boolean game_center_show;

    {
        // Unset, the recommended tags are empty (the Douban TV screen keeps its own tabs).
        tab_rec_tag = "";
    }

    public boolean isTt_splash() {
        return tt_splash;
    }

    public boolean isTt_insert() {
        return tt_insert;
    }

    public boolean isTt_feed_video() {
        return tt_feed_video;
    }

    public boolean isTt_banner_bt() {
        return tt_banner_bt;
    }

    public boolean isTt_banner_live() {
        return tt_banner_live;
    }

    public boolean isTt_banner_detail() {
        return tt_banner_detail;
    }

    public String getTab_rec_tag() {
        return tab_rec_tag;
    }

    public String getMain_game_center() {
        return main_game_center;
    }

    public boolean isGame_center_show() {
        return game_center_show;
    }
}
