/*
 * Holds one plugin source record (id, close flag, key, name, search and detail URLs, and a list of
 * flag entries) and tags itself for a multi-type list adapter. PluginMxBeanDao builds it through
 * the all-argument constructor when reading a row, and reads it back through the getters when
 * binding. The FlagsBean list travels to the database as a single text column through
 * PluginMx_Flags_Converter.
 */
package com.movie.heaven.been.plugin_cms.mx;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class PluginMxBean implements MultiItemEntity {
    /**
     * Null until the row is inserted. The DAO then writes the generated row id here, and it treats
     * a null id as not yet stored.
     */
    private Long id;
    private boolean isClose;

    private String key;
    private String name;
    private String searchUrl;
    private String detailUrl;
    private List<FlagsBean> flags;

    /**
     * Argument order matches the order in which the DAO's readEntity reads columns, so reordering
     * parameters must be mirrored there.
     */
    public PluginMxBean(Long id, boolean isClose, String key, String name,
            String searchUrl, String detailUrl, List<FlagsBean> flags) {
        this.id = id;
        this.isClose = isClose;
        this.key = key;
        this.name = name;
        this.searchUrl = searchUrl;
        this.detailUrl = detailUrl;
        this.flags = flags;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public List<FlagsBean> getFlags() {
        return flags;
    }

    public Long getId() {
        return id;
    }

    /**
     * Returns the same field as isClose(). The DAO uses this getter together with setIsClose,
     * while setClose writes the same field too.
     */
    public boolean getIsClose() {
        return isClose;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public String getSearchUrl() {
        return searchUrl;
    }

    public boolean isClose() {
        return isClose;
    }

    public void setClose(boolean close) {
        isClose = close;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public void setFlags(List<FlagsBean> flags) {
        this.flags = flags;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIsClose(boolean isClose) {
        this.isClose = isClose;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSearchUrl(String searchUrl) {
        this.searchUrl = searchUrl;
    }

    public PluginMxBean() {
    }

    /**
     * Returns 1 so a multi-item adapter can tell these rows apart from PluginRxBean rows, which
     * return 3.
     */
    @Override
    public int getItemType() {
        return 1;
    }


    /**
     * Five strings describing one flag entry, with only the implicit no-argument constructor. A
     * whole list of these is stored as one text value in the FLAGS column.
     */
    public static class FlagsBean{
        private String header;
        private String key;
        private String name;
        private String split;
        private String type;

        public String getHeader() {
            return header;
        }

        public String getKey() {
            return key;
        }

        public String getName() {
            return name;
        }

        public String getSplit() {
            return split;
        }

        public String getType() {
            return type;
        }

        public void setHeader(String header) {
            this.header = header;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSplit(String split) {
            this.split = split;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
