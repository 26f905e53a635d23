package com.movie.heaven.been.green.first_fragment;

import java.util.List;

/**
 * The Douban tags of one type with a section title per tag (title.get(i) names tags.get(i)); the
 * type is set by the home tab after loading.
 */
public class GreenFirstCovTagBeen {

    private String type;
    private List<String> tags;
    /**
     * Must be at least as long as tags, or title.get(i) throws for the extra tags.
     */
    private List<String> title;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<String> getTags() {
        return tags;
    }

    public List<String> getTitle() {
        return title;
    }
}
