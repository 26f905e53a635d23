package com.movie.heaven.been.greendao.plugin_api;

/**
 * Row of PLUGIN_CONFIG_VIP_DBBEEN, mapped by PluginConfigVipDBBeenDao: marks that the sources of a
 * Douban group (doubanId) at one API (apiUrl) load through the VIP parse; isClose switches the
 * mark off.
 */
public class PluginConfigVipDBBeen {

    /**
     * Null until the row is inserted; the DAO then sets it to the row id.
     */
    private Long id;
    private String doubanId;
    private String apiUrl;
    /**
     * Stored in IS_CLOSE as 1 or 0 and read back as true for any non-zero value.
     */
    private boolean isClose;

    /**
     * Argument order matches the column order read by PluginConfigVipDBBeenDao.readEntity.
     */
    public PluginConfigVipDBBeen(Long id, String doubanId, String apiUrl, boolean isClose) {
        this.id = id;
        this.doubanId = doubanId;
        this.apiUrl = apiUrl;
        this.isClose = isClose;
    }

    public PluginConfigVipDBBeen() {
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

    public String getApiUrl() {
        return apiUrl;
    }

    public void setApiUrl(String apiUrl) {
        this.apiUrl = apiUrl;
    }

    public boolean getIsClose() {
        return isClose;
    }

    public void setIsClose(boolean isClose) {
        this.isClose = isClose;
    }
}
