/*
 * Carries the thirteen fields of one plugin list entry. All fields are set at once through the
 * only constructor and can then be changed one at a time through setters. No method validates
 * anything, so any String field may be null and any int zero.
 */
package com.movie.heaven.been.plugin_js;

public class PluginApiListBeen {
    /**
     * Primitive int, so unlike PlugInDBBeen's Long id it cannot be null and has no unsaved state.
     */
    private int id;
    private String title;
    private String point_value;
    private String icon;
    private String file_path;
    /**
     * is_public, is_role and isCache are primitive booleans, so they default to false only where a
     * caller passes false; the constructor always takes an explicit value.
     */
    private boolean is_public;
    private int version_code;
    private String host;
    private boolean is_role;
    private String extend;
    private String extend_2;
    private boolean isCache;
    private String key;

    /**
     * This is the only constructor, so every field must be supplied, in this exact positional
     * order. Several adjacent String parameters and three separate boolean parameters mean a
     * swapped argument still compiles and silently lands in the wrong field.
     */
    public PluginApiListBeen(int id, String title, String point_value, String icon,
                             String file_path, boolean is_public, int version_code,
                             String host, boolean is_role, String extend,
                             String extend_2, boolean isCache, String key) {
        this.id = id;
        this.title = title;
        this.point_value = point_value;
        this.icon = icon;
        this.file_path = file_path;
        this.is_public = is_public;
        this.version_code = version_code;
        this.host = host;
        this.is_role = is_role;
        this.extend = extend;
        this.extend_2 = extend_2;
        this.isCache = isCache;
        this.key = key;
    }

    public String getExtend() {
        return extend;
    }

    public String getExtend_2() {
        return extend_2;
    }

    public String getFile_path() {
        return file_path;
    }

    public String getHost() {
        return host;
    }

    public String getIcon() {
        return icon;
    }

    public int getId() {
        return id;
    }

    public String getKey() {
        return key;
    }

    public String getPoint_value() {
        return point_value;
    }

    public String getTitle() {
        return title;
    }

    public int getVersion_code() {
        return version_code;
    }

    /**
     * Accessor names here drop the field's own is prefix: the field isCache pairs with isCache()
     * and setCache(). The is_public and is_role fields keep their prefix inside isIs_public() and
     * isIs_role().
     */
    public boolean isCache() {
        return isCache;
    }

    public boolean isIs_public() {
        return is_public;
    }

    public boolean isIs_role() {
        return is_role;
    }

    /**
     * The parameter is named cache, so the assignment needs no this qualifier to reach the field
     * isCache.
     */
    public void setCache(boolean cache) {
        isCache = cache;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public void setExtend_2(String extend_2) {
        this.extend_2 = extend_2;
    }

    public void setFile_path(String file_path) {
        this.file_path = file_path;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * Changing id after construction is allowed; nothing here ties it to any other field.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setIs_public(boolean is_public) {
        this.is_public = is_public;
    }

    public void setIs_role(boolean is_role) {
        this.is_role = is_role;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setPoint_value(String point_value) {
        this.point_value = point_value;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVersion_code(int version_code) {
        this.version_code = version_code;
    }

    /**
     * Strings are printed inside single quotes and numbers and booleans bare. A null string
     * therefore shows as 'null', which looks the same as the literal text null.
     */
    @Override
    public String toString() {
        return "PluginApiListBeen{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", point_value='" + point_value + '\'' +
                ", icon='" + icon + '\'' +
                ", file_path='" + file_path + '\'' +
                ", is_public=" + is_public +
                ", version_code=" + version_code +
                ", host='" + host + '\'' +
                ", is_role=" + is_role +
                ", extend='" + extend + '\'' +
                ", extend_2='" + extend_2 + '\'' +
                ", isCache=" + isCache +
                ", key='" + key + '\'' +
                '}';
    }
}
