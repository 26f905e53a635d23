/*
 * Holds a plugin description made of a host, a title and two nested script holders. One holder
 * pairs a search URL with the script that lists videos. The other carries a video-info script and
 * a players script. The outer class and the search holder are plain getter and setter beans. The
 * video-info holder is Parcelable, so it can travel through an Android Parcel on its own.
 */
package com.movie.heaven.been.plugin_js;

import android.os.Parcel;
import android.os.Parcelable;

public class PluginJsBeen {

    private String host;
    private SearchVideosPluginBean searchVideosPlugin;
    private VideoInfoPluginBean videoInfoPlugin;
    private String title;

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public SearchVideosPluginBean getSearchVideosPlugin() {
        return searchVideosPlugin;
    }

    public void setSearchVideosPlugin(SearchVideosPluginBean searchVideosPlugin) {
        this.searchVideosPlugin = searchVideosPlugin;
    }

    public VideoInfoPluginBean getVideoInfoPlugin() {
        return videoInfoPlugin;
    }

    public void setVideoInfoPlugin(VideoInfoPluginBean videoInfoPlugin) {
        this.videoInfoPlugin = videoInfoPlugin;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public static class SearchVideosPluginBean {

        private String url;
        private String videosJS;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getVideosJS() {
            return videosJS;
        }

        public void setVideosJS(String videosJS) {
            this.videosJS = videosJS;
        }
    }

    /**
     * Parcelable holder of two script strings. Its only constructor takes a Parcel, so instances
     * come from CREATOR or from code that already holds a Parcel.
     */
    public static class VideoInfoPluginBean implements Parcelable {

        private String videoInfoJS;
        private String playersJS;

        public String getPlayersJS() {
            return playersJS;
        }

        public String getVideoInfoJS() {
            return videoInfoJS;
        }

        public void setPlayersJS(String playersJS) {
            this.playersJS = playersJS;
        }

        public void setVideoInfoJS(String videoInfoJS) {
            this.videoInfoJS = videoInfoJS;
        }

        /**
         * Reads in the same order writeToParcel writes: videoInfoJS, then playersJS. Swapping the
         * order on either side would swap the two scripts on the receiving end.
         */
        public VideoInfoPluginBean(Parcel in) {
            videoInfoJS = in.readString();
            playersJS = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(videoInfoJS);
            dest.writeString(playersJS);
        }

        @Override
        public int describeContents() {
            // No file descriptors are held, so no content flags are reported.
            return 0;
        }

        /**
         * Android's unmarshalling hook. createFromParcel delegates to the Parcel constructor, and
         * newArray returns an array of nulls of the requested size.
         */
        public static final Creator<VideoInfoPluginBean> CREATOR = new Creator<VideoInfoPluginBean>() {
            @Override
            public VideoInfoPluginBean createFromParcel(Parcel in) {
                return new VideoInfoPluginBean(in);
            }

            @Override
            public VideoInfoPluginBean[] newArray(int size) {
                return new VideoInfoPluginBean[size];
            }
        };
    }
}
