package com.movie.heaven.been.plugin_cms.rx;

import com.movie.heaven.util.JsonParser;

import o.d.b.l.a_2;

/**
 * Stores SearchSelectorBean in one TEXT column through the string form k_2 produces and parses.
 */
public class PluginRx_SearchSelector_Converter implements a_2<PluginRxBean.SearchSelectorBean, String> {
    @Override
    public PluginRxBean.SearchSelectorBean convertToEntityProperty(String databaseValue) {
        return JsonParser.b(databaseValue, PluginRxBean.SearchSelectorBean.class);
    }

    @Override
    public String convertToDatabaseValue(PluginRxBean.SearchSelectorBean entityProperty) {
        return JsonParser.c(entityProperty);
    }
}
