/*
 * Turns the flags list into text for the FLAGS column through JsonParser.toJson, and parses it
 * back with fromJsonList. PluginMxBeanDao calls it only with non-null values in both directions.
 */
package com.movie.heaven.been.plugin_cms.mx;

import com.movie.heaven.util.JsonParser;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public  class PluginMx_Flags_Converter implements PropertyConverter<List<PluginMxBean.FlagsBean>, String> {
    @Override
    public String convertToDatabaseValue(List<PluginMxBean.FlagsBean> entityProperty) {
        return JsonParser.toJson(entityProperty);
    }

    @Override
    public List<PluginMxBean.FlagsBean> convertToEntityProperty(String databaseValue) {
        return JsonParser.fromJsonList(databaseValue, PluginMxBean.FlagsBean.class);
    }
}
