package com.movie.heaven.been.mine;

/**
 * A right that coins can be exchanged for: the VIP level it gives, for days (0: for good), at a
 * price in coins.
 */
public class ExchangeBeen {

    /**
     * The id to pass to ApiClient.exchange.
     */
    private int id;
    private String title;
    private int coins;
    private int vip_level;
    /**
     * 0 means the level has no end, not zero days.
     */
    private int days;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getCoins() {
        return coins;
    }

    public int getVip_level() {
        return vip_level;
    }

    public int getDays() {
        return days;
    }
}
