/*
 * Stores a whole list of FlagModelsBean items in one TEXT column, writing it with
 * JsonParser.toJson and rebuilding it with JsonParser.fromJsonList, which is handed the element
 * class because the erased List type does not carry it at run time.
 */
package com.movie.heaven.been.plugin_cms.rx;

import com.movie.heaven.util.JsonParser;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class PluginRx_DetailSelector_FlagModel_Converter implements PropertyConverter<List<PluginRxBean.DetailSelectorBean.FlagModelsBean>, String> {

    @Override
    public List<PluginRxBean.DetailSelectorBean.FlagModelsBean> convertToEntityProperty(String databaseValue) {
        return JsonParser.fromJsonList(databaseValue, PluginRxBean.DetailSelectorBean.FlagModelsBean.class);
    }

    @Override
    public String convertToDatabaseValue(List<PluginRxBean.DetailSelectorBean.FlagModelsBean> entityProperty) {
        return JsonParser.toJson(entityProperty);
    }

}
