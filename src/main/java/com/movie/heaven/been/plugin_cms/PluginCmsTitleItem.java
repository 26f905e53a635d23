package com.movie.heaven.been.plugin_cms;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * The heading row above one kind of engines in the engine switch list (item type 0).
 */
public class PluginCmsTitleItem implements MultiItemEntity {

    private String title;

    public PluginCmsTitleItem(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int getItemType() {
        // Type 0 is the heading, so the engine rows of the same list need another type.
        return 0;
    }
}
