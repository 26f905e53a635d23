package com.movie.heaven.been.plugin_cms.jx;

import com.movie.heaven.util.JsonParser;

import java.util.List;

import o.d.b.l.a_2;

/**
 * Turns a list of flag models into one TEXT value and back, so the list is stored in a single
 * column.
 */
public class PluginJx_DetailSelector_FlagModel_Converter implements a_2<List<PluginJxBean.DetailSelectorBean.FlagModelsBean>, String> {
    @Override
    public String convertToDatabaseValue(List<PluginJxBean.DetailSelectorBean.FlagModelsBean> entityProperty) {
        return JsonParser.c(entityProperty);
    }

    @Override
    public List<PluginJxBean.DetailSelectorBean.FlagModelsBean> convertToEntityProperty(String databaseValue) {
        // Parses the text as a list of FlagModelsBean; k_2.a is the list form, k_2.b the
        // single-object form.
        return JsonParser.a(databaseValue,PluginJxBean.DetailSelectorBean.FlagModelsBean.class);
    }
}
