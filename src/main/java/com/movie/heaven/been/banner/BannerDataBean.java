package com.movie.heaven.been.banner;

import com.movie.heaven.been.base.BaseAdBeen;

/**
 * One page of a banner: its image, title and view type, and the ad a tap handles.
 */
public class BannerDataBean {

    private final String imageUrl;
    private final String title;
    private final int viewType;
    /**
     * Not part of the constructor, so it stays null until setBaseAdBeen runs. A tap handler must
     * check for null.
     */
    private BaseAdBeen baseAdBeen;

    public BannerDataBean(String imageUrl, String title, int viewType) {
        this.imageUrl = imageUrl;
        this.title = title;
        this.viewType = viewType;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public int getViewType() {
        return viewType;
    }

    public BaseAdBeen getBaseAdBeen() {
        return baseAdBeen;
    }

    public void setBaseAdBeen(BaseAdBeen baseAdBeen) {
        this.baseAdBeen = baseAdBeen;
    }
}
