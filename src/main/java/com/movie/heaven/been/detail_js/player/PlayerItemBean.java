/*
 * One playable entry with a title, a play URL, split text, a header and a clicked flag, mapped
 * from JSON by Gson with the url key going to playUrl, and passed between components as a
 * Parcelable.
 */
package com.movie.heaven.been.detail_js.player;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PlayerItemBean implements Parcelable {

    private String title;  // 标题
    @SerializedName("url")
    private String playUrl;  // 播放地址
    private String split;

    /**
     * UI state; the two-argument constructor leaves it false and leaves split and header null.
     */
    private boolean isClick;
    private String header;

    public PlayerItemBean() {
    }

    public PlayerItemBean(String title, String playUrl) {
        this.title = title;
        this.playUrl = playUrl;
    }

    /**
     * Field order here must match writeToParcel exactly: title, playUrl, click byte, split,
     * header. Reordering either side shifts every later value into the wrong field.
     */
    public PlayerItemBean(Parcel in) {
        title = in.readString();
        playUrl = in.readString();
        isClick = in.readByte() != 0;
        split = in.readString();
        header = in.readString();
    }

    public static final Creator<PlayerItemBean> CREATOR = new Creator<PlayerItemBean>() {
        @Override
        public PlayerItemBean createFromParcel(Parcel in) {
            return new PlayerItemBean(in);
        }

        @Override
        public PlayerItemBean[] newArray(int size) {
            return new PlayerItemBean[size];
        }
    };

    public String getHeader() {
        return header;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public String getSplit() {
        return split;
    }

    public String getTitle() {
        return title;
    }

    public boolean isClick() {
        return isClick;
    }

    public void setClick(boolean click) {
        isClick = click;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public void setSplit(String split) {
        this.split = split;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(playUrl);
        // The flag travels as one byte, 1 for true and 0 for false, and the reader treats any
        // nonzero byte as true.
        dest.writeByte((byte) (isClick ? 1 : 0));
        dest.writeString(split);
        dest.writeString(header);
    }
}
