package com.movie.heaven.been.plugin_cms;

/**
 * Row of PLUGIN_CMS_CLOSE_BEAN, mapped by PluginCmsCloseBeanDao: one switched-off engine, named by
 * its kind (1 mx, 2 jx, 3 rx) and its key.
 */
public class PluginCmsCloseBean {

    /**
     * Null until the row is inserted.
     */
    private Long id;
    /**
     * 1, 2 or 3. type and key together name one engine.
     */
    private int type;
    private String key;

    /**
     * Argument order matches the column order read by PluginCmsCloseBeanDao.readEntity.
     */
    public PluginCmsCloseBean(Long id, int type, String key) {
        this.id = id;
        this.type = type;
        this.key = key;
    }

    public PluginCmsCloseBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    @Override
    public String toString() {
        return "PluginCmsCloseBean{" +
                "id=" + id +
                ", type=" + type +
                ", key='" + key + '\'' +
                '}';
    }
}
