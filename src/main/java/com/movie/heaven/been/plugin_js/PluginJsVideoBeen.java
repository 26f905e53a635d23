/*
 * Describes one video result: a title, a cover image URL, an info text and a list of strings. It
 * is filled by Gson, where the JSON key "title" lands in videoTitle, or rebuilt from a Parcel. The
 * title and image getters replace empty values with "", while Parceling and toString use the raw
 * fields.
 */
package com.movie.heaven.been.plugin_js;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import com.movie.heaven.util.StringUtil;

import java.util.List;

public class PluginJsVideoBeen implements Parcelable {

    @SerializedName("title")
    private String videoTitle;
    private String imgUrl;
    private String info;
    private List<String> data;


    public List<String> getData() {
        return data;
    }

    public String getImgUrl() {
        // Returns "" whenever StringUtil.isEmpty reports the URL as empty, so callers get a string
        // instead of a null.
        return StringUtil.isEmpty(imgUrl) ? "" : imgUrl;
    }

    public String getInfo() {
        return info;
    }

    public String getVideoTitle() {
        return StringUtil.isEmpty(videoTitle) ? "" : videoTitle;
    }


    public void setData(List<String> data) {
        this.data = data;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }


    public static final Creator<PluginJsVideoBeen> CREATOR = new Creator<PluginJsVideoBeen>() {
        @Override
        public PluginJsVideoBeen createFromParcel(Parcel in) {
            return new PluginJsVideoBeen(in);
        }

        @Override
        public PluginJsVideoBeen[] newArray(int size) {
            return new PluginJsVideoBeen[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Raw fields are written, not getter output, so a null title or image URL stays null after
        // the round trip. The write order here must match the read order in the Parcel
        // constructor.
        dest.writeString(this.videoTitle);
        dest.writeString(this.imgUrl);
        dest.writeString(this.info);
        dest.writeStringList(this.data);
    }


    /**
     * Reads the fields in exactly the order writeToParcel wrote them. createStringArrayList
     * rebuilds data as an ArrayList, or null if null was written.
     */
    public PluginJsVideoBeen(Parcel in) {
        this.videoTitle = in.readString();
        this.imgUrl = in.readString();
        this.info = in.readString();
        this.data = in.createStringArrayList();
    }

    /**
     * Empty constructor for building an instance through the setters.
     */
    public PluginJsVideoBeen() {
    }

    @Override
    public String toString() {
        return "PluginJsVideoBeen{" +
                "videoTitle='" + videoTitle + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                ", info='" + info + '\'' +
                ", data=" + data +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
