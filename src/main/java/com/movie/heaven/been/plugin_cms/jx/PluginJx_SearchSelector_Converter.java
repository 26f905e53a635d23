/*
 * Turns a SearchSelectorBean into JSON text for the SEARCH_SELECTOR column with JsonParser and
 * parses it back into a SearchSelectorBean; PluginJxBeanDao calls it only for non-null objects and
 * non-NULL columns.
 */
package com.movie.heaven.been.plugin_cms.jx;

import com.movie.heaven.util.JsonParser;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * <p>文件描述：jx搜索规则转化<p>
 */
public class PluginJx_SearchSelector_Converter implements PropertyConverter<PluginJxBean.SearchSelectorBean,String> {

    @Override
    public String convertToDatabaseValue(PluginJxBean.SearchSelectorBean entityProperty) {
        return JsonParser.toJson(entityProperty);
    }

    @Override
    public PluginJxBean.SearchSelectorBean convertToEntityProperty(String databaseValue) {
        return JsonParser.fromJson(databaseValue,PluginJxBean.SearchSelectorBean.class);
    }
    
}
