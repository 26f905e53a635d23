/*
 * Turns a DetailSelectorBean into JSON text for the DETAIL_SELECTOR column with JsonParser and
 * parses that text back into a DetailSelectorBean; PluginJxBeanDao calls it only for non-null
 * objects and non-NULL columns.
 */
package com.movie.heaven.been.plugin_cms.jx;

import com.movie.heaven.util.JsonParser;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * <p>文件描述：jx详情规则转化<p>
 */
public class PluginJx_DetailSelector_Converter implements PropertyConverter<PluginJxBean.DetailSelectorBean,String> {

    @Override
    public String convertToDatabaseValue(PluginJxBean.DetailSelectorBean entityProperty) {
        return JsonParser.toJson(entityProperty);
    }

    @Override
    public PluginJxBean.DetailSelectorBean convertToEntityProperty(String databaseValue) {
        return JsonParser.fromJson(databaseValue,PluginJxBean.DetailSelectorBean.class);
    }
    
}
