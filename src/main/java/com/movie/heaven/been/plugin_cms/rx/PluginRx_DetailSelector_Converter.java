package com.movie.heaven.been.plugin_cms.rx;

import com.movie.heaven.util.JsonParser;

import o.d.b.l.a_2;

/**
 * Stores DetailSelectorBean in one TEXT column through the string form k_2 produces and parses.
 */
public class PluginRx_DetailSelector_Converter implements a_2<PluginRxBean.DetailSelectorBean, String> {
    @Override
    public PluginRxBean.DetailSelectorBean convertToEntityProperty(String databaseValue) {
        return JsonParser.b(databaseValue, PluginRxBean.DetailSelectorBean.class);
    }

    @Override
    public String convertToDatabaseValue(PluginRxBean.DetailSelectorBean entityProperty) {
        return JsonParser.c(entityProperty);
    }
}
