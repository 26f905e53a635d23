package com.movie.heaven.been.jsbride;

/**
 * Posted (sticky) by the page bridge when the search script of the plugin pluginId returns its
 * result page as JSON.
 */
public class EventJsSearch {

    /**
     * Lets a receiver tell which plugin's search this result page belongs to.
     */
    private int pluginId;
    private String json;

    public EventJsSearch(int pluginId, String json) {
        this.pluginId = pluginId;
        this.json = json;
    }

    public int getPluginId() {
        return pluginId;
    }

    public String getJson() {
        return json;
    }
}
