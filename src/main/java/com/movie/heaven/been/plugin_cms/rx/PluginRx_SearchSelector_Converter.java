package com.movie.heaven.been.plugin_cms.rx;

import com.movie.heaven.util.JsonParser;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * Stores SearchSelectorBean in one TEXT column through the string form JsonParser produces and parses.
 */
public class PluginRx_SearchSelector_Converter implements PropertyConverter<PluginRxBean.SearchSelectorBean, String> {
    @Override
    public PluginRxBean.SearchSelectorBean convertToEntityProperty(String databaseValue) {
        return JsonParser.fromJson(databaseValue, PluginRxBean.SearchSelectorBean.class);
    }

    @Override
    public String convertToDatabaseValue(PluginRxBean.SearchSelectorBean entityProperty) {
        return JsonParser.toJson(entityProperty);
    }
}
