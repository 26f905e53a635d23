package com.cylavex.xwebview.been;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A video found on a web page by DetectedVideoUtil.
 */
public class SnifferVideoInfoBeen implements Parcelable {

    private String videoUrl;//视频链接
    private String videoSize;//文件大小
    private String videoName;//文件名
    private String videoFormat;//扩展名或Content-Type的subtype
    private String sourcePageUrl;//所在网页
    private int webViewListPostion;
    private int vipApiListPostion;
    private boolean isClick;

    /**
     * Positions start at 0 and isClick at false until their setters run.
     */
    public SnifferVideoInfoBeen(String videoUrl, String videoSize, String videoName, String videoFormat, String sourcePageUrl) {
        this.videoUrl = videoUrl;
        this.videoSize = videoSize;
        this.videoName = videoName;
        this.videoFormat = videoFormat;
        this.sourcePageUrl = sourcePageUrl;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; the two must change together.
     */
    protected SnifferVideoInfoBeen(Parcel in) {
        videoUrl = in.readString();
        videoSize = in.readString();
        videoName = in.readString();
        videoFormat = in.readString();
        sourcePageUrl = in.readString();
        webViewListPostion = in.readInt();
        vipApiListPostion = in.readInt();
        // isClick travels as one byte, 1 for true and 0 for false.
        isClick = in.readByte() != 0;
    }

    public static final Creator<SnifferVideoInfoBeen> CREATOR = new Creator<SnifferVideoInfoBeen>() {
        @Override
        public SnifferVideoInfoBeen createFromParcel(Parcel in) {
            return new SnifferVideoInfoBeen(in);
        }

        @Override
        public SnifferVideoInfoBeen[] newArray(int size) {
            return new SnifferVideoInfoBeen[size];
        }
    };

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getVideoSize() {
        return videoSize;
    }

    public String getVideoName() {
        return videoName;
    }

    public String getVideoFormat() {
        return videoFormat;
    }

    public String getSourcePageUrl() {
        return sourcePageUrl;
    }

    public int getWebViewListPostion() {
        return webViewListPostion;
    }

    public void setWebViewListPostion(int webViewListPostion) {
        this.webViewListPostion = webViewListPostion;
    }

    public int getVipApiListPostion() {
        return vipApiListPostion;
    }

    public void setVipApiListPostion(int vipApiListPostion) {
        this.vipApiListPostion = vipApiListPostion;
    }

    public boolean isClick() {
        return isClick;
    }

    public void setClick(boolean click) {
        isClick = click;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is the read order of the Parcel constructor: five strings, two ints, one
        // byte.
        dest.writeString(videoUrl);
        dest.writeString(videoSize);
        dest.writeString(videoName);
        dest.writeString(videoFormat);
        dest.writeString(sourcePageUrl);
        dest.writeInt(webViewListPostion);
        dest.writeInt(vipApiListPostion);
        dest.writeByte((byte) (isClick ? 1 : 0));
    }
}
