package com.movie.heaven.been.nav;

/**
 * One site of the BT search list from the app API: its tab title, the search url with a
 * "{keyword}" placeholder, the script run on its pages (extend) and its user agent (extend2).
 */
public class NavDetailBeen {

    private String title;
    /**
     * Replace {keyword} with the search term before fetching.
     */
    private String url;
    private String extend;
    /**
     * A user agent; ApiClient.getHtml sends none when it is null or empty.
     */
    private String extend2;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getExtend() {
        return extend;
    }

    public String getExtend2() {
        return extend2;
    }
}
