/*
 * Mutable holder for one playback choice: a play type, a video title, an item title and a play
 * URL, all given together to the constructor and each replaceable through its own setter.
 */
package com.movie.heaven.been;

public class ChoicePlayerBean {

    /**
     * Kept as a bare int; nothing in this class limits its range or gives its values a meaning.
     */
    private int playType;

    private String videoTitle;  // 视频名称
    private String itemTitle;  // item_title
    private String playUrl;  // 播放地址

    public ChoicePlayerBean(int playType, String videoTitle, String itemTitle, String playUrl) {
        this.playType = playType;
        this.videoTitle = videoTitle;
        this.itemTitle = itemTitle;
        this.playUrl = playUrl;
    }

    public String getItemTitle() {
        return itemTitle;
    }

    public int getPlayType() {
        return playType;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public void setItemTitle(String itemTitle) {
        this.itemTitle = itemTitle;
    }

    public void setPlayType(int playType) {
        this.playType = playType;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }
}
