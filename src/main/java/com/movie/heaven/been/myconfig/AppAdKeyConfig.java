/*
 * Holds a set of ad identifier strings under two prefixes, tx and tt, each stored through a plain
 * setter. Each getter logs its value under the tag AppAdKeyConfig and returns it. All getters but
 * getTt_banner_90_id replace a value that StringUtil.isEmpty reports empty with an empty string,
 * so those ten never hand back the stored empty value. toString prints every raw field, so unset
 * fields show as null.
 */
package com.movie.heaven.been.myconfig;

import com.movie.heaven.util.LogUtil;
import com.movie.heaven.util.StringUtil;

public class AppAdKeyConfig {

    /**
     * Log tag shared by every getter.
     */
    private static final String TAG = "AppAdKeyConfig";

    /**
     * Eleven ID fields, all null until their setter runs; the getters, not the setters, apply the
     * empty-string default.
     */
    private String tx_app_key;
    private String tx_splash_id;
    private String tx_insert_id;
    private String tx_video_id;
    private String tt_app_key;
    private String tt_splash_id;
    private String tt_insert_id;
    private String tt_feed_id;
    private String tt_reward_v_id;
    private String tt_reward_h_id;
    private String tt_banner_90_id;

    public String getTt_app_key() {
        // Read into a local once so the logged value and the returned value come from the same
        // read of the field. Whatever StringUtil.isEmpty reports empty is both logged and returned
        // as an empty string.
        String ttAppKey = this.tt_app_key;
        LogUtil.log(TAG, "getTt_app_key: " + (StringUtil.isEmpty(ttAppKey) ? "" : ttAppKey));
        return StringUtil.isEmpty(ttAppKey) ? "" : ttAppKey;
    }

    public String getTt_banner_90_id() {
        // Unlike the other getters, only the log line substitutes an empty string; the field is
        // returned as stored even when StringUtil.isEmpty reports it empty, so a null
        // tt_banner_90_id reaches the caller as null.
        LogUtil.log(TAG, "getTt_banner_90_id: " + (StringUtil.isEmpty(tt_banner_90_id) ? "" : tt_banner_90_id));
        return tt_banner_90_id;
    }

    public String getTt_feed_id() {
        // Same pattern as getTt_app_key: an ID that StringUtil.isEmpty reports empty is logged and
        // returned as an empty string, and any other ID is logged and returned unchanged.
        String ttFeedId = this.tt_feed_id;
        LogUtil.log(TAG, "getTt_feed_id: " + (StringUtil.isEmpty(ttFeedId) ? "" : ttFeedId));
        return StringUtil.isEmpty(ttFeedId) ? "" : ttFeedId;
    }

    public String getTt_insert_id() {
        String ttInsertId = this.tt_insert_id;
        LogUtil.log(TAG, "getTt_insert_id: " + (StringUtil.isEmpty(ttInsertId) ? "" : ttInsertId));
        return StringUtil.isEmpty(ttInsertId) ? "" : ttInsertId;
    }

    public String getTt_reward_h_id() {
        String ttRewardHId = this.tt_reward_h_id;
        LogUtil.log(TAG, "getTt_reward_h_id: " + (StringUtil.isEmpty(ttRewardHId) ? "" : ttRewardHId));
        return StringUtil.isEmpty(ttRewardHId) ? "" : ttRewardHId;
    }

    public String getTt_reward_v_id() {
        String ttRewardVId = this.tt_reward_v_id;
        LogUtil.log(TAG, "getTt_reward_v_id: " + (StringUtil.isEmpty(ttRewardVId) ? "" : ttRewardVId));
        return StringUtil.isEmpty(ttRewardVId) ? "" : ttRewardVId;
    }

    public String getTt_splash_id() {
        String ttSplashId = this.tt_splash_id;
        LogUtil.log(TAG, "getTt_splash_id: " + (StringUtil.isEmpty(ttSplashId) ? "" : ttSplashId));
        return StringUtil.isEmpty(ttSplashId) ? "" : ttSplashId;
    }

    /**
     * The tx getters follow the same empty-to-empty-string rule as the tt ones.
     */
    public String getTx_app_key() {
        String txAppKey = this.tx_app_key;
        LogUtil.log(TAG, "getTx_app_key: " + (StringUtil.isEmpty(txAppKey) ? "" : txAppKey));
        return StringUtil.isEmpty(txAppKey) ? "" : txAppKey;
    }

    public String getTx_insert_id() {
        String txInsertId = this.tx_insert_id;
        LogUtil.log(TAG, "getTx_insert_id: " + (StringUtil.isEmpty(txInsertId) ? "" : txInsertId));
        return StringUtil.isEmpty(txInsertId) ? "" : txInsertId;
    }

    public String getTx_splash_id() {
        String txSplashId = this.tx_splash_id;
        LogUtil.log(TAG, "getTx_splash_id: " + (StringUtil.isEmpty(txSplashId) ? "" : txSplashId));
        return StringUtil.isEmpty(txSplashId) ? "" : txSplashId;
    }

    public String getTx_video_id() {
        String txVideoId = this.tx_video_id;
        LogUtil.log(TAG, "getTx_video_id: " + (StringUtil.isEmpty(txVideoId) ? "" : txVideoId));
        return StringUtil.isEmpty(txVideoId) ? "" : txVideoId;
    }

    /**
     * Setters store the argument unchanged, null or empty included; defaulting happens only on
     * read.
     */
    public void setTt_app_key(String tt_app_key) {
        this.tt_app_key = tt_app_key;
    }

    public void setTt_banner_90_id(String tt_banner_90_id) {
        this.tt_banner_90_id = tt_banner_90_id;
    }

    public void setTt_feed_id(String tt_feed_id) {
        this.tt_feed_id = tt_feed_id;
    }

    public void setTt_insert_id(String tt_insert_id) {
        this.tt_insert_id = tt_insert_id;
    }

    public void setTt_reward_h_id(String tt_reward_h_id) {
        this.tt_reward_h_id = tt_reward_h_id;
    }

    public void setTt_reward_v_id(String tt_reward_v_id) {
        this.tt_reward_v_id = tt_reward_v_id;
    }

    public void setTt_splash_id(String tt_splash_id) {
        this.tt_splash_id = tt_splash_id;
    }

    public void setTx_app_key(String tx_app_key) {
        this.tx_app_key = tx_app_key;
    }

    public void setTx_insert_id(String tx_insert_id) {
        this.tx_insert_id = tx_insert_id;
    }

    public void setTx_splash_id(String tx_splash_id) {
        this.tx_splash_id = tx_splash_id;
    }

    public void setTx_video_id(String tx_video_id) {
        this.tx_video_id = tx_video_id;
    }

    @Override
    public String toString() {
        // Concatenates the raw fields without the getters' defaulting, so unset fields appear as
        // null and nothing is logged.
        return "AppAdKeyConfig{" +
                "tx_app_key='" + tx_app_key + '\'' +
                ", tx_splash_id='" + tx_splash_id + '\'' +
                ", tx_insert_id='" + tx_insert_id + '\'' +
                ", tx_video_id='" + tx_video_id + '\'' +
                ", tt_app_key='" + tt_app_key + '\'' +
                ", tt_splash_id='" + tt_splash_id + '\'' +
                ", tt_insert_id='" + tt_insert_id + '\'' +
                ", tt_feed_id='" + tt_feed_id + '\'' +
                ", tt_reward_v_id='" + tt_reward_v_id + '\'' +
                ", tt_reward_h_id='" + tt_reward_h_id + '\'' +
                ", tt_banner_90_id='" + tt_banner_90_id + '\'' +
                '}';
    }

}
