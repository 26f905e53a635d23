package com.movie.heaven.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the app API's CMS plugin market, over stubs/data/plugins.json ("{host}" in the data
 * becomes this server's address, so each row's extend_2, an MX descriptor, points at this server's
 * CMS feed):
 * - GET /api/v1/plugin/list?version&token answers the plugins, each with is_role: whether the user
 *   of the token owns it;
 * - POST /api/v1/plugin/exchange (token, id) spends the plugin's point_value of the user's coins
 *   (AccountStore) and gives the user the plugin; the answer is the coins left.
 * Refusals answer code 400 (401 without a signed-in user) with the reason.
 */
class PluginHandler implements HttpHandler {

    /**
     * The ids of the plugins each user (by user id) owns, for this server run.
     */
    private static final Map<String, Set<Integer>> OWNED = new HashMap<>();

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> p = StubServer.params(exchange);
        String host = "http://" + exchange.getRequestHeaders().getFirst("Host");
        JsonArray plugins = JsonParser.parseString(StubServer.readData("plugins.json").replace("{host}", host)).getAsJsonArray();
        AccountStore.User user = AccountStore.byToken(p.get("token"));
        Set<Integer> owned = owned(user);
        if (exchange.getRequestURI().getPath().endsWith("/list")) {
            for (JsonElement plugin : plugins) {
                plugin.getAsJsonObject().addProperty("is_role", owned.contains(plugin.getAsJsonObject().get("id").getAsInt()));
            }
            StubServer.answer(exchange, 200, "success", plugins);
            return;
        }
        JsonObject plugin = null;
        for (JsonElement element : plugins) {
            if (element.getAsJsonObject().get("id").getAsString().equals(p.get("id"))) {
                plugin = element.getAsJsonObject();
            }
        }
        if (user == null) {
            StubServer.answer(exchange, 401, "请先登录", null);
        } else if (plugin == null || plugin.get("is_public").getAsBoolean()) {
            StubServer.answer(exchange, 400, "该插件无需兑换", null);
        } else if (owned.contains(plugin.get("id").getAsInt())) {
            StubServer.answer(exchange, 400, "已兑换过该插件", null);
        } else if (!AccountStore.spend(user, plugin.get("point_value").getAsInt(), "兑换插件：" + plugin.get("title").getAsString())) {
            StubServer.answer(exchange, 400, "金币不足", null);
        } else {
            owned.add(plugin.get("id").getAsInt());
            StubServer.answer(exchange, 200, "success", new JsonPrimitive(user.coins));
        }
    }

    private static synchronized Set<Integer> owned(AccountStore.User user) {
        if (user == null) {
            return new HashSet<>();
        }
        Set<Integer> owned = OWNED.get(user.user_id);
        if (owned == null) {
            owned = new HashSet<>();
            OWNED.put(user.user_id, owned);
        }
        return owned;
    }
}
