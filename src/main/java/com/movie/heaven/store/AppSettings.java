package com.movie.heaven.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.movie.heaven.app.MyApp;
import com.movie.heaven.been.UserBeen;

/**
 * The signed-in user's session, kept on the device: id, token, name, invite code, incomes, coins,
 * VIP level and expiry. The token lives under MyApp.KEY_TOKEN, which MyApp.isLogin reads. The
 * content filters of the server config are held here too (set by AppConfigManager).
 */
public class AppSettings {

    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_USER_NAME = "username";
    private static final String KEY_INVITE_CODE = "invite_code";
    private static final String KEY_TODAY_INCOME = "today_income";
    private static final String KEY_MONTH_INCOME = "month_income";
    private static final String KEY_COINS = "coins";
    private static final String KEY_VIP_LEVEL = "vip_level";
    private static final String KEY_VIP_EXPIRE_DATE = "vip_expire_date";

    /**
     * Blocked search keywords and types, and the keyword and title filters of JS search; null
     * until a config has been loaded.
     */
    public static String[] blockedKeywords;
    public static String[] blockedTypes;
    public static String[] keywordFilters;
    public static String[] movieFilters;

    private static SharedPreferences prefs() {
        return MyApp.getContext().getSharedPreferences(MyApp.PREFS_USER, Context.MODE_PRIVATE);
    }

    /**
     * Keeps the user the app API answered. An answer without a token (the user-info request)
     * keeps the token of the login.
     */
    public static void saveUser(UserBeen user) {
        SharedPreferences.Editor editor = prefs().edit();
        if (user.getToken() != null) {
            editor.putString(MyApp.KEY_TOKEN, user.getToken());
        }
        editor.putString(KEY_USER_ID, user.getUser_id())
                .putString(KEY_USER_NAME, user.getUsername())
                .putString(KEY_INVITE_CODE, user.getInvite_code())
                .putString(KEY_TODAY_INCOME, user.getToday_income())
                .putString(KEY_MONTH_INCOME, user.getMonth_income())
                .putInt(KEY_COINS, user.getCoins())
                .putString(KEY_VIP_LEVEL, String.valueOf(user.getVip_level()))
                .putString(KEY_VIP_EXPIRE_DATE, user.getVip_expire_date())
                .apply();
    }

    /**
     * Logs out: the whole session is dropped.
     */
    public static void reset() {
        prefs().edit().clear().apply();
    }

    public static String getToken() {
        return prefs().getString(MyApp.KEY_TOKEN, "");
    }

    public static String getUserId() {
        return prefs().getString(KEY_USER_ID, "");
    }

    public static String getUserName() {
        return prefs().getString(KEY_USER_NAME, "");
    }

    public static String getInviteCode() {
        return prefs().getString(KEY_INVITE_CODE, "");
    }

    public static String getTodayIncome() {
        return prefs().getString(KEY_TODAY_INCOME, "0");
    }

    public static String getMonthIncome() {
        return prefs().getString(KEY_MONTH_INCOME, "0");
    }

    /**
     * The user's coins, as text.
     */
    public static String getMoney() {
        return String.valueOf(prefs().getInt(KEY_COINS, 0));
    }

    /**
     * "0" a normal user, "1" and "-1" VIP until getVipExpireDate, "2" permanent VIP, "3" permanent
     * super VIP.
     */
    public static String getVipLevel() {
        return prefs().getString(KEY_VIP_LEVEL, "0");
    }

    /**
     * yyyy-MM-dd HH:mm:ss
     */
    public static String getVipExpireDate() {
        return prefs().getString(KEY_VIP_EXPIRE_DATE, "");
    }
}
