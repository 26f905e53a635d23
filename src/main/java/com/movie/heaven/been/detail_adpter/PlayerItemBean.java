package com.movie.heaven.been.detail_adpter;

import com.google.gson.annotations.SerializedName;

/**
 * An episode of a line: its page (sourceUrl), the API its page loads through (apiUrl, prepended
 * to the page; empty for none) and its video (videoUrl), known from the start or once sniffed.
 */
public class PlayerItemBean {

    private String title;
    @SerializedName("source_url")
    private String sourceUrl;
    @SerializedName("api_url")
    private String apiUrl;
    @SerializedName("video_url")
    private String videoUrl;
    /**
     * Has no SerializedName and is changed only through setClick, so it is app state and not part
     * of the episode's data.
     */
    private boolean isClick;

    public PlayerItemBean() {
    }

    /**
     * Leaves apiUrl null rather than empty, so a check for "no API" has to treat both as none.
     */
    public PlayerItemBean(String title, String sourceUrl, String videoUrl) {
        this.title = title;
        this.sourceUrl = sourceUrl;
        this.videoUrl = videoUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    /**
     * For example, apiUrl "A" with sourceUrl "B" loads the page "AB".
     */
    public String getApiUrl() {
        return apiUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public boolean isClick() {
        return isClick;
    }

    public void setClick(boolean click) {
        isClick = click;
    }
}
