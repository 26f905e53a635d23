package com.movie.heaven.been.search;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * The heading row above one engine's results in a search list (item type 99): the engine's title,
 * its number of matches, and the page shown of its page count.
 */
public class SearchJsTitleBeen implements MultiItemEntity {

    private String title;
    private int sum;
    private int page;
    private int total;

    /**
     * page is the page shown out of total, e.g. page 2 and total 5 show the second of five pages.
     */
    public SearchJsTitleBeen(String title, int sum, int page, int total) {
        this.title = title;
        this.sum = sum;
        this.page = page;
        this.total = total;
    }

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

    @Override
    public int getItemType() {
        // 99 keeps the heading apart from the result rows' types, which are 1 and 2 in
        // PluginJsSearchVideoBeen.
        return 99;
    }
}
