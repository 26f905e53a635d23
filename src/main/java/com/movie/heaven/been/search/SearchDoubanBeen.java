package com.movie.heaven.been.search;

/**
 * A Douban subject suggested for a keyword (subject_suggest): title, kind ("movie" or "tv"), year
 * and cover.
 */
public class SearchDoubanBeen {

    private String title;
    /**
     * Compare it with "movie" or "tv" as text.
     */
    private String type;
    private String year;
    private String img;

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getYear() {
        return year;
    }

    public String getImg() {
        return img;
    }
}
