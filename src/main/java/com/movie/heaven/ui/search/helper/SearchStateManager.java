package com.movie.heaven.ui.search.helper;

import com.movie.heaven.been.plugin_cms.jx.PluginJxBean;
import com.movie.heaven.been.plugin_cms.mx.PluginMxBean;
import com.movie.heaven.been.plugin_cms.rx.PluginRxBean;
import com.movie.heaven.been.plugin_js.PlugInDBBeen;
import com.movie.heaven.been.search.SearchStateTagBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The paging state of every engine of a search, one SearchStateTagBean per engine, kept per kind
 * (1 mx, 2 jx, 3 rx) in the order of the engine lists. A round asks each engine for its page; the
 * round is pending while an asked engine has not answered, and the search is at its end when every
 * engine is at its last page.
 */
public class SearchStateManager {

    /**
     * Keyed by kind: 0 for JS plugins, 1 mx, 2 jx, 3 rx. A search fills either kind 0 or kinds 1
     * to 3, because each initStates clears the map first.
     */
    private final Map<Integer, List<SearchStateTagBean>> states = new HashMap<>();

    public void initStates(List<PluginMxBean> mxPlugins, List<PluginJxBean> jxPlugins, List<PluginRxBean> rxPlugins) {
        // Clearing first drops a former search's state, kind 0 included.
        states.clear();
        List<SearchStateTagBean> mx = new ArrayList<>();
        for (PluginMxBean plugin : mxPlugins) {
            // Every engine starts at the state bean's defaults. If two engines share a key, find
            // always returns the first, so the second's state never changes.
            mx.add(new SearchStateTagBean(plugin.getKey()));
        }
        List<SearchStateTagBean> jx = new ArrayList<>();
        for (PluginJxBean plugin : jxPlugins) {
            jx.add(new SearchStateTagBean(plugin.getKey()));
        }
        List<SearchStateTagBean> rx = new ArrayList<>();
        for (PluginRxBean plugin : rxPlugins) {
            rx.add(new SearchStateTagBean(plugin.getKey()));
        }
        states.put(1, mx);
        states.put(2, jx);
        states.put(3, rx);
    }

    /**
     * The JS plugins of a JS search, kept as kind 0 under their plugin ids.
     */
    public void initStates(List<PlugInDBBeen> plugins) {
        states.clear();
        List<SearchStateTagBean> js = new ArrayList<>();
        for (PlugInDBBeen plugin : plugins) {
            js.add(new SearchStateTagBean(String.valueOf(plugin.getPluginId())));
        }
        states.put(0, js);
    }

    public List<SearchStateTagBean> getStates(int type) {
        List<SearchStateTagBean> list = states.get(type);
        // An unknown kind gives a fresh empty list each time; changes made to it are kept nowhere.
        return list == null ? new ArrayList<SearchStateTagBean>() : list;
    }

    /**
     * Marks the engine's request of this round as answered (true) or as sent and awaited (false).
     */
    public void setRequestFinished(int type, String pluginKey, boolean finished) {
        SearchStateTagBean state = find(type, pluginKey);
        if (state != null) {
            // "end" means this round's request is answered, not that the pages are over; pageEnd
            // holds that.
            state.setEnd(finished);
        }
    }

    /**
     * The engine answered: a success moves it to its next page, a failure counts as an error.
     */
    public void setRequestResult(int type, String pluginKey, boolean success) {
        SearchStateTagBean state = find(type, pluginKey);
        if (state == null) {
            // An unknown kind or engine key is ignored.
            return;
        }
        state.setEnd(true);
        if (success) {
            // The page advances only on success, so a failed page is asked for again in the next
            // round.
            state.setPage(state.getPage() + 1);
        } else {
            state.setErrorCount(state.getErrorCount() + 1);
        }
    }

    /**
     * The engine has no further page: nothing more is awaited from it.
     */
    public void setPageEnd(int type, String pluginKey) {
        SearchStateTagBean state = find(type, pluginKey);
        if (state != null) {
            state.setPageEnd(true);
            // The engine is also marked answered for this round.
            state.setEnd(true);
        }
    }

    /**
     * True while any engine of any kind has not answered this round. With no engines it is false.
     */
    public boolean hasPendingRequests() {
        for (List<SearchStateTagBean> list : states.values()) {
            for (SearchStateTagBean state : list) {
                if (!state.isEnd()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * With no engines at all this is false, so an empty search is at its end at once.
     */
    public boolean hasMorePages() {
        for (List<SearchStateTagBean> list : states.values()) {
            for (SearchStateTagBean state : list) {
                if (!state.isPageEnd()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Starts the next round: every engine is to be asked again; pages, page ends and errors stay.
     */
    public void resumeAllState() {
        for (List<SearchStateTagBean> list : states.values()) {
            for (SearchStateTagBean state : list) {
                // This includes engines already at their last page.
                state.setEnd(false);
            }
        }
    }

    private SearchStateTagBean find(int type, String pluginKey) {
        for (SearchStateTagBean state : getStates(type)) {
            // A null pluginKey argument matches nothing, since equals is called on the stored key.
            if (state.getPluginKey().equals(pluginKey)) {
                return state;
            }
        }
        return null;
    }
}
