/*
 * Holds one plugin record of a second kind, whose search and detail behaviour is described by
 * nested selector objects rather than by plain URLs. SearchSelectorBean groups search strings with
 * a list of TagSelectorsBean key/selector pairs. DetailSelectorBean groups detail rules with a
 * list of FlagModelsBean entries. The outer bean also carries an id, close flag, name, key, score,
 * version, charset and a needJump flag, and it reports item type 3 to a multi-item adapter. Every
 * class here is a plain holder whose getters and setters store and return values with no checks.
 */
package com.movie.heaven.been.plugin_cms.rx;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class PluginRxBean implements MultiItemEntity {
    /**
     * Null in an instance made with the no-argument constructor; only the full constructor and
     * setId assign it.
     */
    private Long id;
    private boolean isClose;
    private String name;
    private String key;
    /**
     * A primitive int, so it defaults to 0 when never set rather than being null.
     */
    private int score;
    private String version;
    private String charset;
    /**
     * A primitive that defaults to false; it is readable through both getNeedJump and isNeedJump.
     */
    private boolean needJump;
    private SearchSelectorBean searchSelector;
    private DetailSelectorBean detailSelector;

    /**
     * Argument order follows the field declarations. The no-argument constructor further down
     * leaves every field at its default value.
     */
    public PluginRxBean(Long id, boolean isClose, String name, String key,
            int score, String version, String charset, boolean needJump,
            SearchSelectorBean searchSelector, DetailSelectorBean detailSelector) {
        this.id = id;
        this.isClose = isClose;
        this.name = name;
        this.key = key;
        this.score = score;
        this.version = version;
        this.charset = charset;
        this.needJump = needJump;
        this.searchSelector = searchSelector;
        this.detailSelector = detailSelector;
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
     * Reads the same field as isClose(). setClose and setIsClose both write that field, so either
     * accessor pair can be used.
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

    public boolean getNeedJump() {
        return needJump;
    }

    public int getScore() {
        return score;
    }

    public SearchSelectorBean getSearchSelector() {
        return searchSelector;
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

    public void setVersion(String version) {
        this.version = version;
    }

    public PluginRxBean() {
    }

    /**
     * Returns 3, which differs from PluginMxBean's 1, so an adapter holding both kinds can choose
     * a different layout for each.
     */
    @Override
    public int getItemType() {
        return 3;
    }


    /**
     * Seven search-related values are held as given; empty or null strings pass through unchanged.
     */
    public static class SearchSelectorBean {
        private String coverModel;
        private String linkHeader;
        private String linkSelector;
        private String listSelector;
        private String searchUrl;
        /**
         * The list passed in is stored as is, and getTagSelectors returns that same list, so a
         * caller's changes to it show up here.
         */
        private List<TagSelectorsBean> tagSelectors;
        private String titleSelector;

        public String getCoverModel() {
            return coverModel;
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
         * Pairs a key name with a selector string; either one may be null.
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

            public void setKeyName(String keyName) {
                this.keyName = keyName;
            }

            public void setSelector(String selector) {
                this.selector = selector;
            }
        }
    }

    /**
     * Groups a cover model, a cover rule, a description rule and a list of flag models.
     */
    public static class DetailSelectorBean {
        private String coverModel;
        private String ruleCover;
        private String ruleDesc;
        /**
         * Null until set; getFlagModels returns it as stored, without substituting an empty list.
         */
        private List<FlagModelsBean> flagModels;

        public String getCoverModel() {
            return coverModel;
        }

        public String getRuleCover() {
            return ruleCover;
        }

        public String getRuleDesc() {
            return ruleDesc;
        }

        public List<FlagModelsBean> getFlagModels() {
            return flagModels;
        }

        public void setCoverModel(String coverModel) {
            this.coverModel = coverModel;
        }

        public void setRuleCover(String ruleCover) {
            this.ruleCover = ruleCover;
        }

        public void setRuleDesc(String ruleDesc) {
            this.ruleDesc = ruleDesc;
        }

        public void setFlagModels(List<FlagModelsBean> flagModels) {
            this.flagModels = flagModels;
        }

        /**
         * Six rule strings for one flag model. None has a default, so any field left unset reads
         * as null.
         */
        public static class FlagModelsBean {

            private String baseDataRule;
            private String ruleList;
            private String name;
            private String rulePlayName;
            private String type;
            private String rulePlayUrl;

            public String getBaseDataRule() {
                return baseDataRule;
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

            public void setBaseDataRule(String baseDataRule) {
                this.baseDataRule = baseDataRule;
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
}
