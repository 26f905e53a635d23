/*
 * Navigation entry for a detail list, holding a plugin type, a title and a collected flag; its
 * view type is always DetailAdapter.TYPE_DYLD_NAV, and the constructor stores that same value as
 * its sort.
 */
package com.movie.heaven.been.detail_js;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.movie.heaven.adapter.detail_player.DetailAdapter;
import com.movie.heaven.been.base.BaseMultiSort;

public class DetailDyldNavBeen extends BaseMultiSort implements MultiItemEntity {

    private int pluginType;  // 插件类型
    private String title;

    private boolean isCollect;  // 是否收藏

    public DetailDyldNavBeen(int pluginType, String title, boolean isCollect) {
        // The sort can be set before the fields are assigned because getItemType reads none of
        // them.
        setSort(getItemType());
        this.pluginType = pluginType;
        this.title = title;
        this.isCollect = isCollect;
    }

    public int getPluginType() {
        return pluginType;
    }

    public String getTitle() {
        return title;
    }

    public boolean isCollect() {
        return isCollect;
    }

    public void setCollect(boolean collect) {
        isCollect = collect;
    }

    public void setPluginType(int pluginType) {
        this.pluginType = pluginType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int getItemType() {
        return DetailAdapter.TYPE_DYLD_NAV;
    }
}
