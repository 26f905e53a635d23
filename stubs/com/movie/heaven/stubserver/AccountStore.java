package com.movie.heaven.stubserver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * Stand-in for the app API's user accounts: the users of this server run, seeded from
 * stubs/data/users.json, each with a password, coins (and their records), a VIP level and expiry,
 * the agent incomes, and the token of the last login. Other handlers find a user by token and
 * spend its coins here; a test gives a user coins or VIP through find(name).
 */
public class AccountStore {

    public static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * One user as stored; toJson gives the app's view of it (no password).
     */
    public static class User {
        public String user_id;
        public String username;
        public String password;
        public String token;
        public String invite_code;
        public String inviter;
        public String device;
        public String version;
        public int coins;
        public int vip_level;
        public String vip_expire_date = "";
        public String today_income = "0.00";
        public String month_income = "0.00";
        public String money = "0.00";
        public String withdrawn = "0.00";
        public List<Record> records = new ArrayList<>();
    }

    public static class Record {
        public String title;
        public int coins;
        public String time;
    }

    private static List<User> users;

    private static synchronized List<User> users() {
        if (users == null) {
            users = new ArrayList<>();
            File seed = new File(StubServer.DATA, "users.json");
            if (seed.isFile()) {
                try {
                    List<User> list = new Gson().fromJson(StubServer.readData("users.json"), new TypeToken<List<User>>() {
                    }.getType());
                    users.addAll(list);
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return users;
    }

    public static synchronized User find(String username) {
        for (User user : users()) {
            if (user.username.equals(username)) {
                return user;
            }
        }
        return null;
    }

    /**
     * The user signed in with this token, or null.
     */
    public static synchronized User byToken(String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        for (User user : users()) {
            if (token.equals(user.token)) {
                return user;
            }
        }
        return null;
    }

    static synchronized User byInviteCode(String code) {
        for (User user : users()) {
            if (user.invite_code.equalsIgnoreCase(code)) {
                return user;
            }
        }
        return null;
    }

    static synchronized int invitedCount(User inviter) {
        int count = 0;
        for (User user : users()) {
            if (inviter.username.equals(user.inviter)) {
                count++;
            }
        }
        return count;
    }

    static synchronized User add(String username, String password, String inviter) {
        User user = new User();
        user.user_id = String.valueOf(10000 + users().size() + 1);
        user.username = username;
        user.password = password;
        user.inviter = inviter;
        user.invite_code = Long.toString(Long.parseLong(user.user_id) * 7919, 36).toUpperCase(Locale.ROOT);
        users().add(user);
        return user;
    }

    static synchronized String newToken(User user) {
        user.token = UUID.randomUUID().toString().replace("-", "");
        return user.token;
    }

    /**
     * Takes coins from the user with a record of what for; false (nothing taken) when the user
     * has fewer.
     */
    public static synchronized boolean spend(User user, int coins, String title) {
        if (user.coins < coins) {
            return false;
        }
        user.coins -= coins;
        Record record = new Record();
        record.title = title;
        record.coins = -coins;
        record.time = now();
        user.records.add(0, record);
        return true;
    }

    static String now() {
        return new SimpleDateFormat(DATE_FORMAT, Locale.CHINA).format(new Date());
    }
}
