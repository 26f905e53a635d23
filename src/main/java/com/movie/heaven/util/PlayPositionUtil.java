package com.movie.heaven.util;

import com.movie.heaven.been.CurrentPostionBeen;
import com.movie.heaven.been.detail_js.player.PlayerGroupBeen;
import com.movie.heaven.been.detail_js.player.PlayerItemBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Finds episodes in the lines (player groups) of a detail page: by play url, by neighbour, and
 * the position of an episode.
 */
public class PlayPositionUtil {

    /**
     * The episode whose play url is url (the first line holding it wins), or null.
     */
    public static PlayerItemBean getCurrentItem(List<PlayerGroupBeen> groups, String url) {
        CurrentPostionBeen position = findByUrl(groups, url);
        return position == null ? null : groups.get(position.getSourcePostion()).getList().get(position.getVideoPostion());
    }

    /**
     * The episode before (direction 1) or after (direction 2) the one playing url, in the same
     * line; null when url is not found or there is no such episode.
     */
    public static PlayerItemBean findAdjacent(List<PlayerGroupBeen> groups, String url, int direction) {
        CurrentPostionBeen position = findByUrl(groups, url);
        if (position == null) {
            return null;
        }
        List<PlayerItemBean> list = groups.get(position.getSourcePostion()).getList();
        int index = position.getVideoPostion() + (direction == 1 ? -1 : 1);
        return index < 0 || index >= list.size() ? null : list.get(index);
    }

    /**
     * The episode of this title in the line of this title (a watch history's line and episode), or
     * null.
     */
    public static PlayerItemBean findItem(List<PlayerGroupBeen> groups, String groupTitle, String itemTitle) {
        for (int i = 0; groups != null && i < groups.size(); i++) {
            List<PlayerItemBean> list = groups.get(i).getList();
            for (int j = 0; list != null && j < list.size() && Objects.equals(groupTitle, groups.get(i).getGroupTitle()); j++) {
                if (Objects.equals(itemTitle, list.get(j).getTitle())) {
                    return list.get(j);
                }
            }
        }
        return null;
    }

    /**
     * The line and index of this episode object, or null when no line holds it.
     */
    public static CurrentPostionBeen getPosition(List<PlayerGroupBeen> groups, PlayerItemBean item) {
        for (int i = 0; i < groups.size(); i++) {
            List<PlayerItemBean> list = groups.get(i).getList();
            for (int j = 0; list != null && j < list.size(); j++) {
                if (list.get(j) == item) {
                    return new CurrentPostionBeen(i, j);
                }
            }
        }
        return null;
    }

    /**
     * The line and index of the sniffer-API episode whose video or page url is url (the first
     * line holding it wins), or null. The sniffer-API lines come as an ArrayList, which keeps
     * these overloads apart from the List ones above.
     */
    public static CurrentPostionBeen findPosition(ArrayList<com.movie.heaven.been.detail_adpter.PlayerGroupBeen> groups, String url) {
        for (int i = 0; url != null && i < groups.size(); i++) {
            List<com.movie.heaven.been.detail_adpter.PlayerItemBean> list = groups.get(i).getList();
            for (int j = 0; list != null && j < list.size(); j++) {
                if (url.equals(list.get(j).getVideoUrl()) || url.equals(list.get(j).getSourceUrl())) {
                    return new CurrentPostionBeen(i, j);
                }
            }
        }
        return null;
    }

    /**
     * The sniffer-API episode before (direction 1) or after (direction 2) the one of url, in the
     * same line; null when url is not found or there is no such episode.
     */
    public static com.movie.heaven.been.detail_adpter.PlayerItemBean findAdjacent(ArrayList<com.movie.heaven.been.detail_adpter.PlayerGroupBeen> groups, String url, int direction) {
        CurrentPostionBeen position = findPosition(groups, url);
        if (position == null) {
            return null;
        }
        List<com.movie.heaven.been.detail_adpter.PlayerItemBean> list = groups.get(position.getSourcePostion()).getList();
        int index = position.getVideoPostion() + (direction == 1 ? -1 : 1);
        return index < 0 || index >= list.size() ? null : list.get(index);
    }

    private static CurrentPostionBeen findByUrl(List<PlayerGroupBeen> groups, String url) {
        if (groups == null || url == null) {
            return null;
        }
        for (int i = 0; i < groups.size(); i++) {
            List<PlayerItemBean> list = groups.get(i).getList();
            for (int j = 0; list != null && j < list.size(); j++) {
                if (url.equals(list.get(j).getPlayUrl())) {
                    return new CurrentPostionBeen(i, j);
                }
            }
        }
        return null;
    }
}
