package com.movie.heaven.web;

import android.webkit.JavascriptInterface;

import com.movie.heaven.been.jsbride.EventJsDetailInfo;
import com.movie.heaven.been.jsbride.EventJsDetailPlayer;
import com.movie.heaven.been.jsbride.EventJsSearch;
import com.movie.heaven.event.bus.EventPoster;

import org.json.JSONObject;

/**
 * The dsBridge object of the plugin pages: the scripts that JSBrideX5Util_Ready injects call
 * returnData({eventTag, data}), and the data goes out as a sticky event chosen by the tag:
 * EVENT_DETAIL_INFO, EVENT_DETAIL_PLAYER, or EVENT_TAG_SEARCH___ followed by the plugin id.
 */
public class JsBridge {

    public static final String EVENT_DETAIL_INFO = "EVENT_DETAIL_INFO";
    public static final String EVENT_DETAIL_PLAYER = "EVENT_DETAIL_PLAYER";
    public static final String EVENT_TAG_SEARCH = "EVENT_TAG_SEARCH___";

    @JavascriptInterface
    public Object returnData(Object data) {
        // The argument must be a JSONObject; anything else throws ClassCastException.
        JSONObject message = (JSONObject) data;
        // A missing eventTag gives "", which matches no tag, so nothing is posted.
        String tag = message.optString("eventTag");
        Object value = message.opt("data");
        // A missing data and JSON null both become null. Objects and arrays go on as their JSON
        // text.
        String json = value == null || value == JSONObject.NULL ? null : value.toString();
        if (EVENT_DETAIL_INFO.equals(tag)) {
            EventPoster.postSticky(new EventJsDetailInfo(json));
        } else if (EVENT_DETAIL_PLAYER.equals(tag)) {
            EventPoster.postSticky(new EventJsDetailPlayer(json));
        } else if (tag.startsWith(EVENT_TAG_SEARCH)) {
            // "EVENT_TAG_SEARCH___12" posts for plugin 12. A suffix that is not a number throws
            // NumberFormatException.
            EventPoster.postSticky(new EventJsSearch(Integer.parseInt(tag.substring(EVENT_TAG_SEARCH.length())), json));
        }
        return null;
    }
}
