/*
 * Stores a whole list of TagSelectorsBean items in one TEXT column, writing it with
 * JsonParser.toJson and rebuilding it with JsonParser.fromJsonList, which is handed the element
 * class because the erased List type does not carry it at run time.
 */
package com.movie.heaven.been.plugin_cms.rx;

import com.movie.heaven.util.JsonParser;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class PluginRx_SearchSelector_TagSelectors_Converter implements PropertyConverter<List<PluginRxBean.SearchSelectorBean.TagSelectorsBean>, String> {

    @Override
    public List<PluginRxBean.SearchSelectorBean.TagSelectorsBean> convertToEntityProperty(String databaseValue) {
        return JsonParser.fromJsonList(databaseValue, PluginRxBean.SearchSelectorBean.TagSelectorsBean.class);
    }

    @Override
    public String convertToDatabaseValue(List<PluginRxBean.SearchSelectorBean.TagSelectorsBean> entityProperty) {
        return JsonParser.toJson(entityProperty);
    }

}
