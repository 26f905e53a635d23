package com.movie.heaven.been.mine;

/**
 * The agent account of a user: the users invited, the incomes of today and this month, the money
 * that can be withdrawn and the money withdrawn so far (yuan, as text).
 */
public class AgentBeen {

    private int invite_count;
    /**
     * The money fields are text as the server sends them and must be parsed before any arithmetic.
     */
    private String today_income;
    private String month_income;
    private String money;
    private String withdrawn;

    public int getInvite_count() {
        return invite_count;
    }

    public String getToday_income() {
        return today_income;
    }

    public String getMonth_income() {
        return month_income;
    }

    public String getMoney() {
        return money;
    }

    public String getWithdrawn() {
        return withdrawn;
    }
}
