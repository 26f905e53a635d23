package com.movie.heaven.been.plugin_cms.jx;

import com.movie.heaven.util.JsonParser;

import java.util.List;

import o.d.b.l.a_2;

/**
 * Turns a list of tag selectors into one TEXT value and back, so the list is stored in a single
 * column.
 */
public class PluginJx_SearchSelector_TagSelectors_Converter implements a_2<List<PluginJxBean.SearchSelectorBean.TagSelectorsBean>,String> {

    @Override
    public String convertToDatabaseValue(List<PluginJxBean.SearchSelectorBean.TagSelectorsBean> entityProperty) {
        return JsonParser.c(entityProperty);
    }

    @Override
    public List<PluginJxBean.SearchSelectorBean.TagSelectorsBean> convertToEntityProperty(String databaseValue) {
        // Parses the text as a list of TagSelectorsBean with k_2.a, the list counterpart of k_2.b.
        return JsonParser.a(databaseValue,PluginJxBean.SearchSelectorBean.TagSelectorsBean.class);
    }
    
}
