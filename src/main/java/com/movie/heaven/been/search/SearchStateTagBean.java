package com.movie.heaven.been.search;

/**
 * The search state of one engine: the page it is asked for next, whether its answer of the current
 * round has come (end), whether it has no further page (pageEnd), and how often it failed.
 */
public class SearchStateTagBean {

    private String pluginKey;
    /**
     * Pages start at 1, so a new engine asks for its first page.
     */
    private int page = 1;
    private boolean end;
    private boolean pageEnd;
    /**
     * Starts at 0; the caller counts failures through setErrorCount.
     */
    private int errorCount;

    public SearchStateTagBean(String pluginKey) {
        this.pluginKey = pluginKey;
    }

    public String getPluginKey() {
        return pluginKey;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public boolean isEnd() {
        return end;
    }

    public void setEnd(boolean end) {
        this.end = end;
    }

    public boolean isPageEnd() {
        return pageEnd;
    }

    public void setPageEnd(boolean pageEnd) {
        this.pageEnd = pageEnd;
    }

    public int getErrorCount() {
        return errorCount;
    }

    public void setErrorCount(int errorCount) {
        this.errorCount = errorCount;
    }
}
