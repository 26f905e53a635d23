package com.movie.heaven.been.detail_adpter;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A line of sources of the sniffer-API detail: its title, the id of the line at the sniffer API
 * (doubanId; the VIP marks and the history name it), its type (2: the episodes' urls are pages
 * whose video is sniffed; other types: videos) and its episodes.
 */
public class PlayerGroupBeen {

    @SerializedName("title")
    private String groupTitle;
    @SerializedName("douban_id")
    private String doubanId;
    private int type;
    private List<PlayerItemBean> list;

    /**
     * The no-argument constructor lets the JSON parser build the object. The other constructor,
     * for lines built in the app, leaves doubanId null.
     */
    public PlayerGroupBeen() {
    }

    public PlayerGroupBeen(String groupTitle, int type, List<PlayerItemBean> list) {
        this.groupTitle = groupTitle;
        this.type = type;
        this.list = list;
    }

    public String getGroupTitle() {
        return groupTitle;
    }

    public String getDoubanId() {
        return doubanId;
    }

    public int getType() {
        return type;
    }

    public List<PlayerItemBean> getList() {
        return list;
    }
}
