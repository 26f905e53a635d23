package com.movie.heaven.been.plugin_cms;

import java.util.List;

/**
 * One page of a CMS engine's search answer (the XML list of ac=list): the page number, the page
 * count (total), the number of matching videos (sum) and the videos of this page.
 */
public class PluginCmsSearchBeen {

    private int page;
    /**
     * total counts pages and sum counts videos; the last page is reached when page equals total.
     */
    private int total;
    private int sum;
    private List<PluginCmsSearchVideoBeen> videos;

    public PluginCmsSearchBeen(int page, int total, int sum, List<PluginCmsSearchVideoBeen> videos) {
        this.page = page;
        this.total = total;
        this.sum = sum;
        // Only this page's videos, so its size may be below sum.
        this.videos = videos;
    }

    public int getPage() {
        return page;
    }

    public int getTotal() {
        return total;
    }

    public int getSum() {
        return sum;
    }

    public List<PluginCmsSearchVideoBeen> getVideos() {
        return videos;
    }
}
