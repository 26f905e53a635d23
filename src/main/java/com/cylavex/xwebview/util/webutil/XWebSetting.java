package com.cylavex.xwebview.util.webutil;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The four filters of a web view: downloads, non-http schemes, images and JavaScript alerts.
 * All are off by default.
 */
public class XWebSetting implements Parcelable {

    private boolean filterDownLoad;//过滤下载
    private boolean filterScheme;//过滤scheme跳转
    private boolean filterImage;//不加载网络图片
    private boolean filterJsAlert;//屏蔽js弹窗

    public XWebSetting() {
    }

    /**
     * Reads the four flags in exactly the order writeToParcel writes them. A new field must go at
     * the same place in both methods, or every later flag shifts.
     */
    protected XWebSetting(Parcel in) {
        filterDownLoad = in.readByte() != 0;
        filterScheme = in.readByte() != 0;
        filterImage = in.readByte() != 0;
        filterJsAlert = in.readByte() != 0;
    }

    public static final Creator<XWebSetting> CREATOR = new Creator<XWebSetting>() {
        @Override
        public XWebSetting createFromParcel(Parcel in) {
            return new XWebSetting(in);
        }

        @Override
        public XWebSetting[] newArray(int size) {
            return new XWebSetting[size];
        }
    };

    public boolean isFilterDownLoad() {
        return filterDownLoad;
    }

    public void setFilterDownLoad(boolean filterDownLoad) {
        this.filterDownLoad = filterDownLoad;
    }

    public boolean isFilterScheme() {
        return filterScheme;
    }

    public void setFilterScheme(boolean filterScheme) {
        this.filterScheme = filterScheme;
    }

    public boolean isFilterImage() {
        return filterImage;
    }

    public void setFilterImage(boolean filterImage) {
        this.filterImage = filterImage;
    }

    public boolean isFilterJsAlert() {
        return filterJsAlert;
    }

    public void setFilterJsAlert(boolean filterJsAlert) {
        this.filterJsAlert = filterJsAlert;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each flag is one byte, 1 for true and 0 for false. The constructor reads any nonzero
        // byte as true.
        dest.writeByte((byte) (filterDownLoad ? 1 : 0));
        dest.writeByte((byte) (filterScheme ? 1 : 0));
        dest.writeByte((byte) (filterImage ? 1 : 0));
        dest.writeByte((byte) (filterJsAlert ? 1 : 0));
    }
}
