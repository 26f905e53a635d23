package com.movie.heaven.been;

import java.io.Serializable;

/**
 * What the mini sniffer window loads: the page to sniff, and the position (the line of a
 * sniffing round) that its found videos carry as their webViewListPostion.
 */
public class MiniSnifferExtraBenn implements Serializable {

    private final String url;
    private final int position;

    /**
     * Fixed once built, and Serializable, so it can travel in an Intent or Bundle as one value.
     */
    public MiniSnifferExtraBenn(String url, int position) {
        this.url = url;
        this.position = position;
    }

    public String getUrl() {
        return url;
    }

    public int getPosition() {
        return position;
    }
}
