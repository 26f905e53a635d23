package com.movie.heaven.been.jsbride;

/**
 * Posted (sticky) by the page bridge when a plugin's detail script returns the player groups (a JSON list of {title, type, list:[{title, url}]}).
 */
public class EventJsDetailPlayer {

    private String json;

    public EventJsDetailPlayer(String json) {
        // Holds the player groups unparsed, as the script returned them.
        this.json = json;
    }

    public String getJson() {
        return json;
    }
}
