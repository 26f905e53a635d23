package com.movie.heaven.been.plugin_cms.rx;

import com.movie.heaven.util.JsonParser;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * Stores DetailSelectorBean in one TEXT column through the string form JsonParser produces and parses.
 */
public class PluginRx_DetailSelector_Converter implements PropertyConverter<PluginRxBean.DetailSelectorBean, String> {
    @Override
    public PluginRxBean.DetailSelectorBean convertToEntityProperty(String databaseValue) {
        return JsonParser.fromJson(databaseValue, PluginRxBean.DetailSelectorBean.class);
    }

    @Override
    public String convertToDatabaseValue(PluginRxBean.DetailSelectorBean entityProperty) {
        return JsonParser.toJson(entityProperty);
    }
}
