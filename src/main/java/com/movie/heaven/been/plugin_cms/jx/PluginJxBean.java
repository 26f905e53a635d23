/*
 * Describes one jx plugin as data. The top-level fields give its identity and state (id, name,
 * key, closed flag, score, version) and how its pages are fetched (charset, user agent, optional
 * jump URL, sniff rules). SearchSelectorBean holds the rules for pulling result items out of a
 * search page. DetailSelectorBean holds cover and description rules for a detail page, plus a list
 * of FlagModelsBean entries with list and play rules. As a MultiItemEntity it reports a fixed item
 * type, and no part of the class checks its rule strings.
 */
package com.movie.heaven.been.plugin_cms.jx;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class PluginJxBean implements MultiItemEntity {

    /**
     * A Long rather than a long, so the id can be null when none is assigned.
     */
    private Long id;
    /**
     * Two accessor pairs, getIsClose with setIsClose and isClose with setClose, read and write
     * this one field.
     */
    private boolean isClose;//是否关闭
    private String name;//解析名称
    private String key;
    private int score;
    private String version;//版本
    private String charset;
    private SearchSelectorBean searchSelector;
    private DetailSelectorBean detailSelector;
    private boolean needJump;
    private String jumpUrl;
    private String userAgent;
    /**
     * Stored as the caller's own list reference, so later changes to that list show up here.
     */
    private List<String> sniffRules;


    /**
     * Parameters follow the field order, and object arguments are stored as given without copying.
     */
    public PluginJxBean(Long id, boolean isClose, String name, String key, int score, String version, String charset, SearchSelectorBean searchSelector, DetailSelectorBean detailSelector, boolean needJump, String jumpUrl, String userAgent, List<String> sniffRules) {
        this.id = id;
        this.isClose = isClose;
        this.name = name;
        this.key = key;
        this.score = score;
        this.version = version;
        this.charset = charset;
        this.searchSelector = searchSelector;
        this.detailSelector = detailSelector;
        this.needJump = needJump;
        this.jumpUrl = jumpUrl;
        this.userAgent = userAgent;
        this.sniffRules = sniffRules;
    }

    /**
     * Leaves every field at its default: references null, booleans false and score 0.
     */
    public PluginJxBean() {
    }

    public String getCharset() {
        return charset;
    }

    public DetailSelectorBean getDetailSelector() {
        return detailSelector;
    }

    public Long getId() {
        return id;
    }

    /**
     * Returns the same field as isClose().
     */
    public boolean getIsClose() {
        return this.isClose;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the same field as isNeedJump().
     */
    public boolean getNeedJump() {
        return this.needJump;
    }

    public int getScore() {
        return score;
    }

    public SearchSelectorBean getSearchSelector() {
        return searchSelector;
    }

    public List<String> getSniffRules() {
        return sniffRules;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public String getVersion() {
        return version;
    }

    public boolean isClose() {
        return isClose;
    }

    public boolean isNeedJump() {
        return needJump;
    }

    public void setCharset(String charset) {
        this.charset = charset;
    }

    /**
     * Writes the same field as setIsClose.
     */
    public void setClose(boolean close) {
        isClose = close;
    }

    public void setDetailSelector(DetailSelectorBean detailSelector) {
        this.detailSelector = detailSelector;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIsClose(boolean isClose) {
        this.isClose = isClose;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNeedJump(boolean needJump) {
        this.needJump = needJump;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setSearchSelector(SearchSelectorBean searchSelector) {
        this.searchSelector = searchSelector;
    }

    public void setSniffRules(List<String> sniffRules) {
        this.sniffRules = sniffRules;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public int getItemType() {
        // Every instance returns 2 whatever its fields hold, so all jx plugins share one view
        // type.
        return 2;
    }

    /**
     * Rules for reading a detail page: coverModel and ruleCover for the cover, ruleDesc for the
     * description, and flagModels for per-entry rules.
     */
    public static class DetailSelectorBean {

        private String coverModel;
        private String ruleCover;
        private String ruleDesc;
        /**
         * Nothing here enforces a size, so the list may be null or empty.
         */
        private List<FlagModelsBean> flagModels;

        public String getCoverModel() {
            return coverModel;
        }

        public List<FlagModelsBean> getFlagModels() {
            return flagModels;
        }

        public String getRuleCover() {
            return ruleCover;
        }

        public String getRuleDesc() {
            return ruleDesc;
        }

        public void setCoverModel(String coverModel) {
            this.coverModel = coverModel;
        }

        public void setFlagModels(List<FlagModelsBean> flagModels) {
            this.flagModels = flagModels;
        }

        public void setRuleCover(String ruleCover) {
            this.ruleCover = ruleCover;
        }

        public void setRuleDesc(String ruleDesc) {
            this.ruleDesc = ruleDesc;
        }

        /**
         * Rules for one flagModels entry: a name, a type, a header, a rule for the list and rules
         * for each play name and play URL, all kept as plain strings.
         */
        public static class FlagModelsBean {

            private String header;
            private String type;
            private String name;
            private String ruleList;
            private String rulePlayName;
            private String rulePlayUrl;

            public String getHeader() {
                return header;
            }

            public String getName() {
                return name;
            }

            public String getRuleList() {
                return ruleList;
            }

            public String getRulePlayName() {
                return rulePlayName;
            }

            public String getRulePlayUrl() {
                return rulePlayUrl;
            }

            public String getType() {
                return type;
            }

            public void setHeader(String header) {
                this.header = header;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setRuleList(String ruleList) {
                this.ruleList = ruleList;
            }

            public void setRulePlayName(String rulePlayName) {
                this.rulePlayName = rulePlayName;
            }

            public void setRulePlayUrl(String rulePlayUrl) {
                this.rulePlayUrl = rulePlayUrl;
            }

            public void setType(String type) {
                this.type = type;
            }
        }
    }

    /**
     * Each search result item is found by listSelector, and its link, cover and title are then
     * read with the matching selectors.
     */
    public static class SearchSelectorBean {//搜索

        private String searchUrl;//url
        private String listSelector;      //列表规则
        private String linkSelector;      //每项连接   带url
        private String linkHeader;      //每项连接  补充base url
        private String coverSelector;      //每项封面
        private String coverModel;   //封面规则  text
        private String titleSelector;      //每项标题
        /**
         * Adds named extra values to each item; it may be null when no tags are defined.
         */
        private List<TagSelectorsBean> tagSelectors;//每项标记集合

        public String getCoverModel() {
            return coverModel;
        }

        public String getCoverSelector() {
            return coverSelector;
        }

        public String getLinkHeader() {
            return linkHeader;
        }

        public String getLinkSelector() {
            return linkSelector;
        }

        public String getListSelector() {
            return listSelector;
        }

        public String getSearchUrl() {
            return searchUrl;
        }

        public List<TagSelectorsBean> getTagSelectors() {
            return tagSelectors;
        }

        public String getTitleSelector() {
            return titleSelector;
        }

        public void setCoverModel(String coverModel) {
            this.coverModel = coverModel;
        }

        public void setCoverSelector(String coverSelector) {
            this.coverSelector = coverSelector;
        }

        public void setLinkHeader(String linkHeader) {
            this.linkHeader = linkHeader;
        }

        public void setLinkSelector(String linkSelector) {
            this.linkSelector = linkSelector;
        }

        public void setListSelector(String listSelector) {
            this.listSelector = listSelector;
        }

        public void setSearchUrl(String searchUrl) {
            this.searchUrl = searchUrl;
        }

        public void setTagSelectors(List<TagSelectorsBean> tagSelectors) {
            this.tagSelectors = tagSelectors;
        }

        public void setTitleSelector(String titleSelector) {
            this.titleSelector = titleSelector;
        }

        /**
         * Pairs the name of one extra item value with the selector that reads it.
         */
        public static class TagSelectorsBean {

            private String keyName;
            private String selector;

            public String getKeyName() {
                return keyName;
            }

            public String getSelector() {
                return selector;
            }


            /**
             * The parameter is named key but it sets keyName.
             */
            public void setKeyName(String key) {
                this.keyName = key;
            }

            public void setSelector(String selector) {
                this.selector = selector;
            }


        }
    }
}
