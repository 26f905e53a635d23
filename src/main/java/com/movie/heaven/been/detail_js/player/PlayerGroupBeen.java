/*
 * Group of playable items for a detail list, filled from JSON by Gson, where the title key maps to
 * groupTitle, or rebuilt from a Parcel. The no-argument constructor sets the sort from the current
 * item type, which chooses a green or normal player-group row by AppConfigManager.isGreenMode.
 * Parceling carries groupTitle, type and list in that order, and each PlayerItemBean in the list
 * is written by its own writeToParcel and read back through its CREATOR.
 */
package com.movie.heaven.been.detail_js.player;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;
import com.movie.heaven.adapter.detail_player.DetailAdapter;
import com.movie.heaven.been.base.BaseMultiSort;

import com.movie.heaven.store.AppConfigManager;

import java.util.List;

public class PlayerGroupBeen extends BaseMultiSort implements MultiItemEntity, Parcelable {

    @SerializedName("title")
    private String groupTitle;  // 分组标题

    private int type;

    private List<PlayerItemBean> list;

    public PlayerGroupBeen() {
        setSort(getItemType());
    }

    /**
     * Reads fields in the exact order writeToParcel writes them; it does not call setSort, so a
     * group restored from a Parcel keeps whatever sort BaseMultiSort starts with.
     */
    public PlayerGroupBeen(Parcel in) {
        groupTitle = in.readString();
        type = in.readInt();
        list = in.createTypedArrayList(PlayerItemBean.CREATOR);
    }

    public static final Creator<PlayerGroupBeen> CREATOR = new Creator<PlayerGroupBeen>() {
        @Override
        public PlayerGroupBeen createFromParcel(Parcel in) {
            return new PlayerGroupBeen(in);
        }

        @Override
        public PlayerGroupBeen[] newArray(int size) {
            return new PlayerGroupBeen[size];
        }
    };

    public String getGroupTitle() {
        return groupTitle;
    }

    @Override
    public int getItemType() {
        return AppConfigManager.isGreenMode() ? DetailAdapter.TYPE_GREEN_PLAYER_GROUP : DetailAdapter.TYPE_PLAYER_GROUP;
    }

    public List<PlayerItemBean> getList() {
        return list;
    }

    public int getType() {
        return type;
    }

    public void setGroupTitle(String groupTitle) {
        this.groupTitle = groupTitle;
    }

    public void setList(List<PlayerItemBean> list) {
        this.list = list;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "PlayerGroupBeen{" +
                "groupTitle='" + groupTitle + '\'' +
                ", type=" + type +
                ", list=" + list +
                '}';
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the returned flags are zero.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(groupTitle);
        dest.writeInt(type);
        dest.writeTypedList(list);
    }
}
