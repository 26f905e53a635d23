package com.movie.heaven.been;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The app's options for one browser page (what the screen shows, history, ads, VIP parsing), passed
 * along in intents and fragment arguments.
 */
public class MyWebSetting implements Parcelable {

    private String webViewTitle;
    private String userAgent;
    private boolean vipJiexi;
    private String vipApi;
    private String vipApiTitle;
    private String boxGameId;
    /**
     * True for a new object; a copy read from a Parcel takes the sender's value instead.
     */
    private boolean addHistory = true;
    private boolean showAd;
    private boolean hideBottom;
    private boolean hideTopTitle;
    private boolean hideFloatMenu;
    private boolean hideSnifferBtn;
    private boolean hideVipBtn;
    private boolean x5Player;

    /**
     * A new object has null strings and every flag false except addHistory.
     */
    public MyWebSetting() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Adding, dropping or moving
     * a field on one side only shifts every later value.
     */
    protected MyWebSetting(Parcel in) {
        webViewTitle = in.readString();
        userAgent = in.readString();
        // Booleans travel as one byte each, 1 for true and 0 for false. Any non-zero byte reads as
        // true.
        vipJiexi = in.readByte() != 0;
        vipApi = in.readString();
        vipApiTitle = in.readString();
        boxGameId = in.readString();
        addHistory = in.readByte() != 0;
        showAd = in.readByte() != 0;
        hideBottom = in.readByte() != 0;
        hideTopTitle = in.readByte() != 0;
        hideFloatMenu = in.readByte() != 0;
        hideSnifferBtn = in.readByte() != 0;
        hideVipBtn = in.readByte() != 0;
        x5Player = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, so an unset string comes back as null.
        dest.writeString(webViewTitle);
        dest.writeString(userAgent);
        dest.writeByte((byte) (vipJiexi ? 1 : 0));
        dest.writeString(vipApi);
        dest.writeString(vipApiTitle);
        dest.writeString(boxGameId);
        dest.writeByte((byte) (addHistory ? 1 : 0));
        dest.writeByte((byte) (showAd ? 1 : 0));
        dest.writeByte((byte) (hideBottom ? 1 : 0));
        dest.writeByte((byte) (hideTopTitle ? 1 : 0));
        dest.writeByte((byte) (hideFloatMenu ? 1 : 0));
        dest.writeByte((byte) (hideSnifferBtn ? 1 : 0));
        dest.writeByte((byte) (hideVipBtn ? 1 : 0));
        dest.writeByte((byte) (x5Player ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    /**
     * Parcelable requires this field to be named CREATOR; it is used to rebuild the object from a
     * Parcel.
     */
    public static final Creator<MyWebSetting> CREATOR = new Creator<MyWebSetting>() {
        @Override
        public MyWebSetting createFromParcel(Parcel in) {
            return new MyWebSetting(in);
        }

        @Override
        public MyWebSetting[] newArray(int size) {
            return new MyWebSetting[size];
        }
    };

    public String getWebViewTitle() {
        return webViewTitle;
    }

    public void setWebViewTitle(String webViewTitle) {
        this.webViewTitle = webViewTitle;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    /**
     * True when the page is opened through a VIP parse API (vipApi + url).
     */
    public boolean isVipJiexi() {
        return vipJiexi;
    }

    public void setVipJiexi(boolean vipJiexi) {
        this.vipJiexi = vipJiexi;
    }

    public String getVipApi() {
        return vipApi;
    }

    public void setVipApi(String vipApi) {
        this.vipApi = vipApi;
    }

    public String getVipApiTitle() {
        return vipApiTitle;
    }

    public void setVipApiTitle(String vipApiTitle) {
        this.vipApiTitle = vipApiTitle;
    }

    public String getBoxGameId() {
        return boxGameId;
    }

    public boolean isAddHistory() {
        return addHistory;
    }

    public void setAddHistory(boolean addHistory) {
        this.addHistory = addHistory;
    }

    public boolean isShowAd() {
        return showAd;
    }

    public void setShowAd(boolean showAd) {
        this.showAd = showAd;
    }

    public boolean isHideBottom() {
        return hideBottom;
    }

    public boolean isHideTopTitle() {
        return hideTopTitle;
    }

    public void setHideTopTitle(boolean hideTopTitle) {
        this.hideTopTitle = hideTopTitle;
    }

    public boolean isHideFloatMenu() {
        return hideFloatMenu;
    }

    public void setHideFloatMenu(boolean hideFloatMenu) {
        this.hideFloatMenu = hideFloatMenu;
    }

    public boolean isHideSnifferBtn() {
        return hideSnifferBtn;
    }

    public void setHideSnifferBtn(boolean hideSnifferBtn) {
        this.hideSnifferBtn = hideSnifferBtn;
    }

    public boolean isHideVipBtn() {
        return hideVipBtn;
    }

    public void setHideVipBtn(boolean hideVipBtn) {
        this.hideVipBtn = hideVipBtn;
    }

    /**
     * True when the page plays one video in the X5 player page instead of showing a site.
     */
    public boolean isX5Player() {
        return x5Player;
    }

    public void setX5Player(boolean x5Player) {
        this.x5Player = x5Player;
    }
}
