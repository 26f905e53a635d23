package com.movie.heaven.been.jsbride;

/**
 * Posted (sticky) by the page bridge when a plugin's detail script returns the video info (title, cover, intro, info lines) as JSON.
 */
public class EventJsDetailInfo {

    private String json;

    public EventJsDetailInfo(String json) {
        // Holds the script's result text unparsed.
        this.json = json;
    }

    public String getJson() {
        return json;
    }
}
