package com.movie.heaven.been.plugin_js;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One video of a JS plugin's search page: title, subtitle, type, the detail page url and its
 * time. The list shows it with the layout of myItemType (the search type, 1 or 2).
 */
public class PluginJsSearchVideoBeen implements MultiItemEntity {

    /**
     * 0 until setMyItemType sets it to 1 or 2. getItemType returns it as it is, so set it before
     * the row reaches the list.
     */
    private int myItemType;
    private String title;
    private String subtitle;
    private String type;
    private String url;
    private String time;
    /**
     * Whether the row was opened; opened rows are shown muted.
     */
    private boolean isClick;

    @Override
    public int getItemType() {
        return myItemType;
    }

    public void setMyItemType(int myItemType) {
        this.myItemType = myItemType;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getTime() {
        return time;
    }

    public boolean isClick() {
        return isClick;
    }

    public void setClick(boolean click) {
        isClick = click;
    }
}
