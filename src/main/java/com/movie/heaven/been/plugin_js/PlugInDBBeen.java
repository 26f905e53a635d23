/*
 * Holds one row of the PLUG_IN_DBBEEN table as PlugInDBBeenDao reads and writes it: seven fields
 * with plain getters and setters, plus constructors for a loaded row, a new row and an empty
 * object.
 */
package com.movie.heaven.been.plugin_js;

public class PlugInDBBeen {
    /**
     * Boxed so that null can mean the object is not yet stored. The DAO then binds nothing for it,
     * SQLite assigns the id, and the DAO sets it back after insert.
     */
    private Long id;
    private int pluginId;
    private int version_code;
    private String title;
    private String host;
    private String rule;
    private String userAgent;

    public String getHost() {
        return host;
    }

    public Long getId() {
        return id;
    }

    public int getPluginId() {
        return pluginId;
    }

    public String getRule() {
        return rule;
    }

    public String getTitle() {
        return title;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public int getVersion_code() {
        return version_code;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setPluginId(int pluginId) {
        this.pluginId = pluginId;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public void setVersion_code(int version_code) {
        this.version_code = version_code;
    }

    @Override
    public String toString() {
        return "PlugInDBBeen{" +
                "id=" + id +
                ", pluginId=" + pluginId +
                ", version_code=" + version_code +
                ", title='" + title + '\'' +
                ", host='" + host + '\'' +
                ", rule='" + rule + '\'' +
                ", userAgent='" + userAgent + '\'' +
                '}';
    }

    /**
     * This full constructor is what PlugInDBBeenDao.readEntity calls, passing arguments in column
     * order. Swapping two int or two String parameters would still compile but would silently mix
     * up columns.
     */
    public PlugInDBBeen(Long id, int pluginId, int version_code, String title,
            String host, String rule, String userAgent) {
        this.id = id;
        this.pluginId = pluginId;
        this.version_code = version_code;
        this.title = title;
        this.host = host;
        this.rule = rule;
        this.userAgent = userAgent;
    }

    /**
     * Leaves id null, so an object built this way is inserted as a new row with a generated id.
     */
    public PlugInDBBeen(int pluginId, int version_code, String title, String host, String rule, String userAgent) {
        this.pluginId = pluginId;
        this.version_code = version_code;
        this.title = title;
        this.host = host;
        this.rule = rule;
        this.userAgent = userAgent;
    }

    /**
     * Leaves strings null and ints zero until setters or the DAO's in-place readEntity fill them.
     */
    public PlugInDBBeen() {
    }
}
