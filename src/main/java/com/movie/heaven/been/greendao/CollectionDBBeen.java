package com.movie.heaven.been.greendao;

import java.util.List;

/**
 * Row of COLLECTION_DBBEEN, mapped by CollectionDBBeenDao: one favourite video. A CMS video is
 * found by pluginKey and videoId, a JS plugin video by its detail link.
 */
public class CollectionDBBeen {

    /**
     * Null until the row is inserted, then set from the SQLite row id by
     * CollectionDBBeenDao.updateKeyAfterInsert.
     */
    private Long id;
    private String pluginKey;
    private String videoId;
    private String link;
    private String title;
    private String pluginTitle;
    private String imgUrl;
    private List<String> data;

    /**
     * Argument order matches the column order read by CollectionDBBeenDao.readEntity.
     */
    public CollectionDBBeen(Long id, String pluginKey, String videoId, String link, String title,
            String pluginTitle, String imgUrl, List<String> data) {
        this.id = id;
        this.pluginKey = pluginKey;
        this.videoId = videoId;
        this.link = link;
        this.title = title;
        this.pluginTitle = pluginTitle;
        this.imgUrl = imgUrl;
        this.data = data;
    }

    /**
     * A CMS video, keyed by plugin key and video id.
     */
    public CollectionDBBeen(String pluginKey, String videoId, String title, String pluginTitle, String imgUrl,
            List<String> data) {
        // The id stays null so no key is bound and SQLite assigns one on insert. The link stays
        // null because a CMS row is identified by pluginKey and videoId.
        this(null, pluginKey, videoId, null, title, pluginTitle, imgUrl, data);
    }

    /**
     * A JS plugin video, keyed by its detail link.
     */
    public CollectionDBBeen(String link, String title, String pluginTitle, String imgUrl, List<String> data) {
        // pluginKey and videoId stay null, so only the link identifies a JS plugin row.
        this(null, null, null, link, title, pluginTitle, imgUrl, data);
    }

    public CollectionDBBeen() {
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

    public String getPluginTitle() {
        return pluginTitle;
    }

    public void setPluginTitle(String pluginTitle) {
        this.pluginTitle = pluginTitle;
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

    /**
     * The list is stored as one converted TEXT column. Changes to it reach the database only when
     * the entity is saved again.
     */
    public void setData(List<String> data) {
        this.data = data;
    }
}
