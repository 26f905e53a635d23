package com.movie.heaven.been.mine;

/**
 * A payment order of a tip, and whether it has been paid.
 */
public class PayOrderBeen {

    private String order_id;
    /**
     * False means the order exists but is not paid yet.
     */
    private boolean paid;

    public String getOrder_id() {
        return order_id;
    }

    public boolean isPaid() {
        return paid;
    }
}
