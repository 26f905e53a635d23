package com.movie.heaven.been.plugin_cms.jx;

import com.movie.heaven.util.JsonParser;

import o.d.b.l.a_2;

/**
 * <p>文件描述：jx搜索规则转化<p>
 */
public class PluginJx_SearchSelector_Converter implements a_2<PluginJxBean.SearchSelectorBean,String> {

    @Override
    public String convertToDatabaseValue(PluginJxBean.SearchSelectorBean entityProperty) {
        // Serializes the search selector object into the TEXT stored in SEARCH_SELECTOR.
        return JsonParser.c(entityProperty);
    }

    @Override
    public PluginJxBean.SearchSelectorBean convertToEntityProperty(String databaseValue) {
        // Rebuilds a SearchSelectorBean from stored text; the DAO never passes NULL columns here.
        return JsonParser.b(databaseValue,PluginJxBean.SearchSelectorBean.class);
    }
    
}
