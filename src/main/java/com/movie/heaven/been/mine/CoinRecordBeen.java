package com.movie.heaven.been.mine;

/**
 * One change of the user's coins: what it was for, the coins added (or spent, negative) and when
 * (yyyy-MM-dd HH:mm:ss).
 */
public class CoinRecordBeen {

    private String title;
    /**
     * Signed, so it can be added to a balance as it is.
     */
    private int coins;
    private String time;

    public String getTitle() {
        return title;
    }

    public int getCoins() {
        return coins;
    }

    public String getTime() {
        return time;
    }
}
