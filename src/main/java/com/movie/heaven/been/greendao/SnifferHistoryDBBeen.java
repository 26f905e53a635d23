package com.movie.heaven.been.greendao;

/**
 * Row of SNIFFER_HISTORY_DBBEEN, mapped by SnifferHistoryDBBeenDao: the watch history of a Douban
 * title played through sniffed sources, one row per doubanId. time is the milliseconds of the last
 * save.
 */
public class SnifferHistoryDBBeen {

    /**
     * Stays null until the row is inserted. A null id lets SQLite assign the key, and the DAO then
     * writes that key back through setId.
     */
    private Long id;
    private String doubanId;
    private String type;
    private String title;
    private String subtitle;
    private String imgUrl;
    private String groupId;
    private String groupTitle;
    private String itemTitle;
    private String sourceUrl;
    private String playTypeString;
    /**
     * time, duration and progress are primitives stored in NOT NULL columns. An object made with
     * the no-arg constructor holds 0 in each, and 0 is what gets saved, never NULL.
     */
    private long time;
    private int duration;
    private int progress;

    /**
     * Argument order matches the column order read by SnifferHistoryDBBeenDao.readEntity.
     */
    public SnifferHistoryDBBeen(Long id, String doubanId, String type, String title, String subtitle, String imgUrl,
            String groupId, String groupTitle, String itemTitle, String sourceUrl,
            String playTypeString, long time, int duration, int progress) {
        this.id = id;
        this.doubanId = doubanId;
        this.type = type;
        this.title = title;
        this.subtitle = subtitle;
        this.imgUrl = imgUrl;
        this.groupId = groupId;
        this.groupTitle = groupTitle;
        this.itemTitle = itemTitle;
        this.sourceUrl = sourceUrl;
        this.playTypeString = playTypeString;
        this.time = time;
        this.duration = duration;
        this.progress = progress;
    }

    /**
     * Leaves every reference field null and every primitive 0. The DAO's readEntity(Cursor,
     * entity, offset) can fill an instance made this way in place.
     */
    public SnifferHistoryDBBeen() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDoubanId() {
        return doubanId;
    }

    public void setDoubanId(String doubanId) {
        this.doubanId = doubanId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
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

    public String getSourceUrl() {
        return sourceUrl;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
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
        // subtitle and imgUrl are left out of this string, so two rows differing only in those
        // fields print the same.
        return "SnifferHistoryDBBeen{" +
                "id=" + id +
                ", doubanId='" + doubanId + '\'' +
                ", type='" + type + '\'' +
                ", title='" + title + '\'' +
                ", groupId='" + groupId + '\'' +
                ", groupTitle='" + groupTitle + '\'' +
                ", itemTitle='" + itemTitle + '\'' +
                ", sourceUrl='" + sourceUrl + '\'' +
                ", playTypeString='" + playTypeString + '\'' +
                ", time=" + time +
                ", duration=" + duration +
                ", progress=" + progress +
                '}';
    }
}
