package com.movie.heaven.been;

/**
 * The signed-in user as the app API returns it.
 */
public class UserBeen {

    /**
     * These field names are the JSON keys as they stand. Renaming one without adding a
     * SerializedName stops it from being filled.
     */
    private String user_id;
    private String token;
    private String username;
    private String invite_code;
    /**
     * Amounts stay as the text the API sends; nothing here parses them.
     */
    private String money;
    private String today_income;
    private String month_income;
    private int coins;
    private int vip_level;
    private String vip_expire_date;

    public String getUser_id() {
        return user_id;
    }

    public String getToken() {
        return token;
    }

    public String getUsername() {
        return username;
    }

    public String getInvite_code() {
        return invite_code;
    }

    public String getMoney() {
        return money;
    }

    public String getToday_income() {
        return today_income;
    }

    public String getMonth_income() {
        return month_income;
    }

    public int getCoins() {
        return coins;
    }

    public int getVip_level() {
        return vip_level;
    }

    public String getVip_expire_date() {
        return vip_expire_date;
    }

    @Override
    public String toString() {
        // Leaves out the token, invite code and amounts, so logging a user does not write them.
        return "UserBeen{" +
                "user_id='" + user_id + '\'' +
                ", username='" + username + '\'' +
                ", coins=" + coins +
                ", vip_level=" + vip_level +
                ", vip_expire_date='" + vip_expire_date + '\'' +
                '}';
    }
}
