/*
 * Carries one video found by a CMS plugin as a row for a multi-type list adapter. It pairs the
 * source plugin's name, key and type with the video's own fields, and it holds a click flag and a
 * view type that can be set after construction. The adapter reads the view type through
 * getItemType.
 */
package com.movie.heaven.been.plugin_cms;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * cms一次搜索的结果
 */
public class PluginCmsSearchVideoBeen implements MultiItemEntity {

    /**
     * Not set by the constructor, so it stays 0 until setMyItemType is called.
     */
    private int myItemType;
    private int pluginType;
    private String pluginName;
    private String pluginKey;

    private String last;
    private String id;
    private String name;//影片名称
    private String type;
    private String dt;
    private String note;
    /**
     * Starts false; only setClick changes it.
     */
    private boolean isClick;

    /**
     * The argument order differs from the field order, with pluginName and pluginKey before
     * pluginType; swapping the two String arguments by mistake still compiles.
     */
    public PluginCmsSearchVideoBeen(String pluginName, String pluginKey, int pluginType, String last, String id, String name, String type, String dt, String note) {
        this.pluginName = pluginName;
        this.pluginKey = pluginKey;
        this.pluginType = pluginType;
        this.last = last;
        this.id = id;
        this.name = name;
        this.type = type;
        this.dt = dt;
        this.note = note;
    }

    public String getDt() {
        return dt;
    }

    public String getId() {
        return id;
    }

    @Override
    public int getItemType() {
        // Delegates to myItemType, so a later setMyItemType changes the view type the adapter uses
        // for this row.
        return getMyItemType();
    }

    public String getLast() {
        return last;
    }

    public int getMyItemType() {
        return myItemType;
    }

    public String getName() {
        return name;
    }

    public String getNote() {
        return note;
    }

    public String getPluginKey() {
        return pluginKey;
    }

    public String getPluginName() {
        return pluginName;
    }

    public int getPluginType() {
        return pluginType;
    }

    public String getType() {
        return type;
    }

    public boolean isClick() {
        return isClick;
    }

    public void setClick(boolean click) {
        isClick = click;
    }

    public void setDt(String dt) {
        this.dt = dt;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLast(String last) {
        this.last = last;
    }

    public void setMyItemType(int myItemType) {
        this.myItemType = myItemType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setPluginKey(String pluginKey) {
        this.pluginKey = pluginKey;
    }

    public void setPluginName(String pluginName) {
        this.pluginName = pluginName;
    }

    public void setPluginType(int pluginType) {
        this.pluginType = pluginType;
    }

    public void setType(String type) {
        this.type = type;
    }
}
