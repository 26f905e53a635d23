package com.movie.heaven.been.plugin_cms.rx;

import com.movie.heaven.util.JsonParser;

import java.util.List;

import o.d.b.l.a_2;

/**
 * Converts a list of FlagModelsBean to and from one string, so the whole list fits in a single
 * TEXT column.
 */
public class PluginRx_DetailSelector_FlagModel_Converter implements a_2<List<PluginRxBean.DetailSelectorBean.FlagModelsBean>, String> {

    @Override
    public List<PluginRxBean.DetailSelectorBean.FlagModelsBean> convertToEntityProperty(String databaseValue) {
        return JsonParser.a(databaseValue, PluginRxBean.DetailSelectorBean.FlagModelsBean.class);
    }

    @Override
    public String convertToDatabaseValue(List<PluginRxBean.DetailSelectorBean.FlagModelsBean> entityProperty) {
        return JsonParser.c(entityProperty);
    }

}
