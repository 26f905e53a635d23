package com.movie.heaven.been.plugin_js;

import java.util.List;

/**
 * One result page that a JS plugin's search script returns: the plugin's title, the number of
 * matching videos (sum), the page and the page count (total), and the videos of this page.
 */
public class PluginJsSearchBeen {

    private String title;
    private int sum;
    private int page;
    /**
     * total is the page count, not the video count, which is sum.
     */
    private int total;
    private List<PluginJsSearchVideoBeen> videos;

    public String getTitle() {
        return title;
    }

    public int getSum() {
        return sum;
    }

    public int getPage() {
        return page;
    }

    public int getTotal() {
        return total;
    }

    public List<PluginJsSearchVideoBeen> getVideos() {
        return videos;
    }
}
