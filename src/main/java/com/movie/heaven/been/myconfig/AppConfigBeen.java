package com.movie.heaven.been.myconfig;

import java.util.List;

/**
 * The app's main server config (the value of the config entry "app_config"): the mode flag, the
 * gates, the download link, the newest version of the app, the main tabs' pages and the content
 * filters.
 */
public class AppConfigBeen {

    /**
     * All of the flags are false when the config omits them.
     */
    private boolean green_mode;
    private boolean jump_enabled;
    private boolean feature_locked;
    private boolean exchange_mode;
    private boolean reward_enabled;
    private boolean global_top;
    private boolean show_bt;
    /**
     * The download link, which is separate from update_url, the newest version's apk.
     */
    private String download_url;
    /**
     * 0 when the config omits it, which is never above the app's own version code, so no update is
     * offered.
     */
    private int version_code;
    private String version_name;
    private String update_content;
    private String update_url;
    private boolean update_force;
    private String web_url;
    private String web_title;
    private String comment_url;
    private String comment_title;
    private String comment_keyword;
    /**
     * Each of these lists is null when the config omits it, so check it before iterating.
     */
    private List<String> blocked_keywords;
    private List<String> blocked_types;
    private List<String> keyword_filters;
    private List<String> movie_filters;
    private AppAdSwitchConfig ad_config;
    private AppAdKeyConfig ad_key_config;

    public boolean isGreen_mode() {
        return green_mode;
    }

    public boolean isJump_enabled() {
        return jump_enabled;
    }

    public boolean isFeature_locked() {
        return feature_locked;
    }

    public boolean isExchange_mode() {
        return exchange_mode;
    }

    public boolean isReward_enabled() {
        return reward_enabled;
    }

    public boolean isGlobal_top() {
        return global_top;
    }

    public boolean isShow_bt() {
        return show_bt;
    }

    public String getDownload_url() {
        return download_url;
    }

    /**
     * The newest version's code; MainActivity offers the update when it is above the app's.
     */
    public int getVersion_code() {
        return version_code;
    }

    public String getVersion_name() {
        return version_name;
    }

    public String getUpdate_content() {
        return update_content;
    }

    /**
     * The newest version's apk.
     */
    public String getUpdate_url() {
        return update_url;
    }

    public boolean isUpdate_force() {
        return update_force;
    }

    public String getWeb_url() {
        return web_url;
    }

    public String getWeb_title() {
        return web_title;
    }

    public String getComment_url() {
        return comment_url;
    }

    public String getComment_title() {
        return comment_title;
    }

    public String getComment_keyword() {
        return comment_keyword;
    }

    public List<String> getBlocked_keywords() {
        return blocked_keywords;
    }

    public List<String> getBlocked_types() {
        return blocked_types;
    }

    public List<String> getKeyword_filters() {
        return keyword_filters;
    }

    public List<String> getMovie_filters() {
        return movie_filters;
    }

    /**
     * The ad switches; null when the config holds none.
     */
    public AppAdSwitchConfig getAd_config() {
        return ad_config;
    }

    /**
     * The ad keys and slot ids; null when the config holds none.
     */
    public AppAdKeyConfig getAd_key_config() {
        return ad_key_config;
    }
}
