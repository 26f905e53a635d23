package com.movie.heaven.been.greendao;

import java.util.List;

/**
 * Row of LIVE_HISTORY_DBBEEN, mapped by LiveHistoryDBBeenDao: the watch history of one video. A CMS
 * video is found by pluginKey and videoId, a JS plugin video by its detail link.
 */
public class LiveHistoryDBBeen {

    private Long id;
    private String pluginKey;
    private String videoId;
    private String link;
    private String title;
    private String imgUrl;
    private List<String> data;
    private String pluginTitle;
    /**
     * Both short constructors set 0. It is primitive because the column is NOT NULL.
     */
    private int groupType;
    private String groupTitle;
    private String itemTitle;
    /**
     * Both short constructors leave this null. Only the full constructor or the setter fills it.
     */
    private String itemUrl;
    private String playTypeString;
    /**
     * Milliseconds of the last save; new rows are stamped when they are built.
     */
    private long time;
    /**
     * These are primitives stored in NOT NULL columns. The no-arg constructor leaves them 0.
     */
    private int duration;
    private int progress;

    /**
     * Argument order matches the column order read by LiveHistoryDBBeenDao.readEntity.
     */
    public LiveHistoryDBBeen(Long id, String pluginKey, String videoId, String link, String title,
            String imgUrl, List<String> data, String pluginTitle, int groupType, String groupTitle,
            String itemTitle, String itemUrl, String playTypeString, long time, int duration, int progress) {
        this.id = id;
        this.pluginKey = pluginKey;
        this.videoId = videoId;
        this.link = link;
        this.title = title;
        this.imgUrl = imgUrl;
        this.data = data;
        this.pluginTitle = pluginTitle;
        this.groupType = groupType;
        this.groupTitle = groupTitle;
        this.itemTitle = itemTitle;
        this.itemUrl = itemUrl;
        this.playTypeString = playTypeString;
        this.time = time;
        this.duration = duration;
        this.progress = progress;
    }

    /**
     * A CMS video, keyed by plugin key and video id.
     */
    public LiveHistoryDBBeen(String pluginKey, String videoId, String title, String imgUrl, List<String> data,
            String pluginTitle, String groupTitle, String itemTitle, String playTypeString, int duration, int progress) {
        // time is stamped here at construction, not at insert. A saved row keeps this value until
        // setTime is called.
        this(null, pluginKey, videoId, null, title, imgUrl, data, pluginTitle, 0, groupTitle, itemTitle, null,
                playTypeString, System.currentTimeMillis(), duration, progress);
    }

    /**
     * A JS plugin video, keyed by its detail link.
     */
    public LiveHistoryDBBeen(String link, String title, String imgUrl, List<String> data, String pluginTitle,
            String groupTitle, String itemTitle, String playTypeString, int duration, int progress) {
        // pluginKey and videoId stay null, so the link alone identifies a JS plugin row. groupType
        // is 0 and itemUrl is null, as in the CMS constructor.
        this(null, null, null, link, title, imgUrl, data, pluginTitle, 0, groupTitle, itemTitle, null,
                playTypeString, System.currentTimeMillis(), duration, progress);
    }

    /**
     * Leaves strings and the list null and every number 0.
     */
    public LiveHistoryDBBeen() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPluginKey() {
        return pluginKey;
    }

    public void setPluginKey(String pluginKey) {
        this.pluginKey = pluginKey;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }

    public String getPluginTitle() {
        return pluginTitle;
    }

    public void setPluginTitle(String pluginTitle) {
        this.pluginTitle = pluginTitle;
    }

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public String getGroupTitle() {
        return groupTitle;
    }

    public void setGroupTitle(String groupTitle) {
        this.groupTitle = groupTitle;
    }

    public String getItemTitle() {
        return itemTitle;
    }

    public void setItemTitle(String itemTitle) {
        this.itemTitle = itemTitle;
    }

    public String getItemUrl() {
        return itemUrl;
    }

    public void setItemUrl(String itemUrl) {
        this.itemUrl = itemUrl;
    }

    public String getPlayTypeString() {
        return playTypeString;
    }

    public void setPlayTypeString(String playTypeString) {
        this.playTypeString = playTypeString;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        // Saving does not refresh this. Callers must set it themselves to mark a later save.
        this.time = time;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    @Override
    public String toString() {
        // Leaves out imgUrl, data and groupType.
        return "LiveHistoryDBBeen{" +
                "id=" + id +
                ", pluginKey='" + pluginKey + '\'' +
                ", videoId='" + videoId + '\'' +
                ", link='" + link + '\'' +
                ", title='" + title + '\'' +
                ", pluginTitle='" + pluginTitle + '\'' +
                ", groupTitle='" + groupTitle + '\'' +
                ", itemTitle='" + itemTitle + '\'' +
                ", itemUrl='" + itemUrl + '\'' +
                ", playTypeString='" + playTypeString + '\'' +
                ", time=" + time +
                ", duration=" + duration +
                ", progress=" + progress +
                '}';
    }
}
