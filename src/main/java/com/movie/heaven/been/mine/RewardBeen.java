package com.movie.heaven.been.mine;

/**
 * A tip the user can pay to unlock a VIP level: its price in yuan, as text.
 */
public class RewardBeen {

    /**
     * The id to pass to ApiClient.payReward.
     */
    private int id;
    private String title;
    /**
     * Text, not a number.
     */
    private String price;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }
}
