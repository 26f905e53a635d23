package com.movie.heaven.been.base;

import com.google.gson.annotations.SerializedName;

/**
 * An ad of the server config (a JSON list under the ad's flag). type says what a tap does: 1
 * searches descriptions, 2 opens url in the app's browser. height: -1 keeps the layout's height,
 * 0 wraps the content, otherwise dp. A forced ad shows even while ads are off.
 */
public class BaseAdBeen {

    private int type;
    private String title;
    private String image;
    private String url;
    private String descriptions;
    /**
     * For example, 120 means 120 dp. -1 and 0 are the two special values and never sizes.
     */
    private int height;
    /**
     * The JSON key is force_show, while the other fields use their own names as keys.
     */
    @SerializedName("force_show")
    private boolean forceShow;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }

    public String getDescriptions() {
        return descriptions;
    }

    public void setDescriptions(String descriptions) {
        this.descriptions = descriptions;
    }

    public int getHeight() {
        return height;
    }

    public boolean isForceShow() {
        return forceShow;
    }
}
