/*
 * Converts a whole list of TagSelectorsBean into one JSON string with JsonParser.toJson and back
 * with fromJsonList, so the list fits in a single text column. It is the list-valued counterpart
 * of the search-selector converter, which handles a single object.
 */
package com.movie.heaven.been.plugin_cms.jx;

import com.movie.heaven.util.JsonParser;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class PluginJx_SearchSelector_TagSelectors_Converter implements PropertyConverter<List<PluginJxBean.SearchSelectorBean.TagSelectorsBean>,String> {

    @Override
    public String convertToDatabaseValue(List<PluginJxBean.SearchSelectorBean.TagSelectorsBean> entityProperty) {
        return JsonParser.toJson(entityProperty);
    }

    @Override
    public List<PluginJxBean.SearchSelectorBean.TagSelectorsBean> convertToEntityProperty(String databaseValue) {
        // Parses the text as a list of TagSelectorsBean with JsonParser.fromJsonList, the list counterpart of JsonParser.fromJson.
        return JsonParser.fromJsonList(databaseValue,PluginJxBean.SearchSelectorBean.TagSelectorsBean.class);
    }
    
}
