package com.movie.heaven.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the app API's account endpoints (a plain sign-in service over AccountStore; form
 * or query parameters):
 * /api/v1/user/register, /api/v1/user/login (a new token per login), /api/v1/user/info (by
 * token), /api/v1/user/coins (coin records, 10 a page), /api/v1/agent/info, /api/v1/agent/withdraw,
 * /api/v1/exchange/list and /api/v1/exchange (stubs/data/exchange.json: spends the user's coins
 * for a VIP level), /api/v1/reward/list and /api/v1/reward/pay (stubs/data/reward.json: the
 * payment service stands in as one that is never paid, so a tip grants nothing).
 * Refusals answer code 400 (401 without a signed-in user) with the reason.
 */
class AccountHandler implements HttpHandler {

    private static final int PAGE_SIZE = 10;

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> p = StubServer.params(exchange);
        String path = exchange.getRequestURI().getPath();
        if (path.equals("/api/v1/user/register")) {
            register(exchange, p);
        } else if (path.equals("/api/v1/user/login")) {
            login(exchange, p);
        } else if (path.equals("/api/v1/exchange/list")) {
            StubServer.answer(exchange, 200, "success", JsonParser.parseString(StubServer.readData("exchange.json")));
        } else if (path.equals("/api/v1/reward/list")) {
            StubServer.answer(exchange, 200, "success", JsonParser.parseString(StubServer.readData("reward.json")));
        } else {
            AccountStore.User user = AccountStore.byToken(p.get("token"));
            if (user == null) {
                StubServer.answer(exchange, 401, "请先登录", null);
            } else if (path.equals("/api/v1/user/info")) {
                if (p.containsKey("emei")) {
                    user.device = p.get("emei");
                    user.version = p.get("version");
                }
                StubServer.answer(exchange, 200, "success", userJson(user, false));
            } else if (path.equals("/api/v1/user/coins")) {
                coins(exchange, user, p);
            } else if (path.equals("/api/v1/agent/info")) {
                StubServer.answer(exchange, 200, "success", agentJson(user));
            } else if (path.equals("/api/v1/agent/withdraw")) {
                withdraw(exchange, user, p);
            } else if (path.equals("/api/v1/exchange")) {
                exchangeVip(exchange, user, p);
            } else {
                pay(exchange, p);
            }
        }
    }

    private void register(HttpExchange exchange, Map<String, String> p) throws IOException {
        String name = p.get("username");
        String password = p.get("password");
        String code = p.get("code");
        if (name == null || name.trim().isEmpty() || password == null || password.length() < 6) {
            StubServer.answer(exchange, 400, "用户名不能为空，密码需6字符以上", null);
            return;
        }
        AccountStore.User inviter = null;
        if (code != null && !code.isEmpty()) {
            inviter = AccountStore.byInviteCode(code);
            if (inviter == null) {
                StubServer.answer(exchange, 400, "邀请码不存在", null);
                return;
            }
        }
        synchronized (AccountStore.class) {
            if (AccountStore.find(name) != null) {
                StubServer.answer(exchange, 400, "用户名已存在", null);
                return;
            }
            AccountStore.User user = AccountStore.add(name, password, inviter == null ? null : inviter.username);
            user.device = p.get("emei");
            user.version = p.get("version");
            StubServer.answer(exchange, 200, "success", userJson(user, false));
        }
    }

    private void login(HttpExchange exchange, Map<String, String> p) throws IOException {
        AccountStore.User user = AccountStore.find(String.valueOf(p.get("username")));
        if (user == null || !user.password.equals(p.get("password"))) {
            StubServer.answer(exchange, 400, "用户名或密码错误", null);
            return;
        }
        AccountStore.newToken(user);
        user.device = p.get("emei");
        user.version = p.get("version");
        StubServer.answer(exchange, 200, "success", userJson(user, true));
    }

    private void coins(HttpExchange exchange, AccountStore.User user, Map<String, String> p) throws IOException {
        int page = p.containsKey("page") ? Integer.parseInt(p.get("page")) : 1;
        JsonArray list = new JsonArray();
        synchronized (AccountStore.class) {
            for (int i = (page - 1) * PAGE_SIZE; i < Math.min(page * PAGE_SIZE, user.records.size()); i++) {
                list.add(new Gson().toJsonTree(user.records.get(i)));
            }
        }
        StubServer.answer(exchange, 200, "success", list);
    }

    private void withdraw(HttpExchange exchange, AccountStore.User user, Map<String, String> p) throws IOException {
        BigDecimal money;
        try {
            money = new BigDecimal(p.get("money"));
        } catch (RuntimeException e) {
            StubServer.answer(exchange, 400, "提现金额不正确", null);
            return;
        }
        synchronized (AccountStore.class) {
            BigDecimal balance = new BigDecimal(user.money);
            if (money.signum() <= 0 || money.compareTo(balance) > 0) {
                StubServer.answer(exchange, 400, "可提现余额不足", null);
                return;
            }
            user.money = balance.subtract(money).setScale(2).toPlainString();
            user.withdrawn = new BigDecimal(user.withdrawn).add(money).setScale(2).toPlainString();
            StubServer.answer(exchange, 200, "success", agentJson(user));
        }
    }

    private void exchangeVip(HttpExchange exchange, AccountStore.User user, Map<String, String> p) throws IOException {
        JsonObject item = null;
        for (JsonElement element : JsonParser.parseString(StubServer.readData("exchange.json")).getAsJsonArray()) {
            if (element.getAsJsonObject().get("id").getAsString().equals(p.get("id"))) {
                item = element.getAsJsonObject();
            }
        }
        if (item == null) {
            StubServer.answer(exchange, 400, "兑换项不存在", null);
            return;
        }
        int level = item.get("vip_level").getAsInt();
        int days = item.get("days").getAsInt();
        synchronized (AccountStore.class) {
            if (user.vip_level >= 2 && level <= user.vip_level) {
                StubServer.answer(exchange, 400, "已拥有该权益", null);
                return;
            }
            if (!AccountStore.spend(user, item.get("coins").getAsInt(), "兑换" + item.get("title").getAsString())) {
                StubServer.answer(exchange, 400, "金币不足", null);
                return;
            }
            if (days == 0) {
                user.vip_expire_date = "";
            } else {
                long from = Math.max(System.currentTimeMillis(), millis(user.vip_expire_date));
                user.vip_expire_date = new SimpleDateFormat(AccountStore.DATE_FORMAT, Locale.CHINA)
                        .format(new Date(from + days * 24L * 60 * 60 * 1000));
            }
            user.vip_level = level;
            StubServer.answer(exchange, 200, "success", userJson(user, false));
        }
    }

    /**
     * The payment service is a stand-in that never completes a payment: the order stays unpaid.
     */
    private void pay(HttpExchange exchange, Map<String, String> p) throws IOException {
        JsonObject order = new JsonObject();
        order.addProperty("order_id", "R" + System.currentTimeMillis() + "-" + p.get("id"));
        order.addProperty("paid", false);
        StubServer.answer(exchange, 200, "success", order);
    }

    private static long millis(String date) {
        try {
            return new SimpleDateFormat(AccountStore.DATE_FORMAT, Locale.CHINA).parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    private static JsonObject userJson(AccountStore.User user, boolean withToken) {
        JsonObject json = new JsonObject();
        json.addProperty("user_id", user.user_id);
        if (withToken) {
            json.addProperty("token", user.token);
        }
        json.addProperty("username", user.username);
        json.addProperty("invite_code", user.invite_code);
        json.addProperty("money", user.money);
        json.addProperty("today_income", user.today_income);
        json.addProperty("month_income", user.month_income);
        json.addProperty("coins", user.coins);
        json.addProperty("vip_level", user.vip_level);
        json.addProperty("vip_expire_date", user.vip_expire_date);
        return json;
    }

    private static JsonObject agentJson(AccountStore.User user) {
        JsonObject json = new JsonObject();
        json.addProperty("invite_count", AccountStore.invitedCount(user));
        json.addProperty("today_income", user.today_income);
        json.addProperty("month_income", user.month_income);
        json.addProperty("money", user.money);
        json.addProperty("withdrawn", user.withdrawn);
        return json;
    }
}
