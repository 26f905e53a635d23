package com.movie.heaven.base.page;

/**
 * What a paged list offers: loading more at the end of the list and pull-to-refresh. Both are on
 * unless the screen turns them off in getPageConfig.
 */
public class PageConfig {

    /**
     * Read once, when the list is set up. A change made after that has no effect.
     */
    private boolean loadMoreEnabled = true;
    private boolean refreshEnabled = true;

    public boolean isLoadMoreEnabled() {
        return loadMoreEnabled;
    }

    public void setLoadMoreEnabled(boolean loadMoreEnabled) {
        this.loadMoreEnabled = loadMoreEnabled;
    }

    public boolean isRefreshEnabled() {
        return refreshEnabled;
    }

    public void setRefreshEnabled(boolean refreshEnabled) {
        this.refreshEnabled = refreshEnabled;
    }
}
