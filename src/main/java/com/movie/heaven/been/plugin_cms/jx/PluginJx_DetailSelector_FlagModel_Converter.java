package com.movie.heaven.been.plugin_cms.jx;

import com.movie.heaven.util.JsonParser;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * Turns a list of flag models into one TEXT value and back, so the list is stored in a single
 * column.
 */
public class PluginJx_DetailSelector_FlagModel_Converter implements PropertyConverter<List<PluginJxBean.DetailSelectorBean.FlagModelsBean>, String> {
    @Override
    public String convertToDatabaseValue(List<PluginJxBean.DetailSelectorBean.FlagModelsBean> entityProperty) {
        return JsonParser.toJson(entityProperty);
    }

    @Override
    public List<PluginJxBean.DetailSelectorBean.FlagModelsBean> convertToEntityProperty(String databaseValue) {
        // Parses the text as a list of FlagModelsBean; fromJsonList is the list form, fromJson the
        // single-object form.
        return JsonParser.fromJsonList(databaseValue,PluginJxBean.DetailSelectorBean.FlagModelsBean.class);
    }
}
