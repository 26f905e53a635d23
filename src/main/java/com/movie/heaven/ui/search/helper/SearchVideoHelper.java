package com.movie.heaven.ui.search.helper;

import com.movie.heaven.been.plugin_js.PluginJsSearchVideoBeen;
import com.movie.heaven.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The videos of a JS plugin's search page as the list shows them.
 */
public class SearchVideoHelper {

    /**
     * The videos that have a title and a detail url, in their order; none when the page had no
     * video list.
     */
    public static List<PluginJsSearchVideoBeen> toVideoList(List<PluginJsSearchVideoBeen> videos) {
        // Always a new list, never null and never the one passed in.
        List<PluginJsSearchVideoBeen> list = new ArrayList<>();
        if (videos == null) {
            return list;
        }
        for (PluginJsSearchVideoBeen video : videos) {
            if (video != null && !StringUtil.isEmpty(video.getTitle()) && !StringUtil.isEmpty(video.getUrl())) {
                list.add(video);
            }
        }
        return list;
    }
}
