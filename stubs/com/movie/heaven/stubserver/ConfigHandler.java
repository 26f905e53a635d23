package com.movie.heaven.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the app API's config endpoint: GET /api/v1/config?flag=X answers the entries of
 * stubs/data/config.json whose flag is X (all entries without a flag), in the API's answer
 * {"code":200,"message":"success","data":[{"flag":...,"value":...}]}. A value written in the file
 * as a JSON object goes out as its JSON text, the way the app reads it. {host} in the file stands
 * for this server's own address, as the request reached it.
 *
 * A test changes the server's config with set(flag, key, value): the answers then carry that key
 * with that value in the flag's object value (the file stays as it is). StubServer clears these
 * when it starts or stops.
 */
public class ConfigHandler implements HttpHandler {

    private static final Map<String, JsonObject> OVERRIDES = new HashMap<>();

    public static synchronized void set(String flag, String key, Object value) {
        if (!OVERRIDES.containsKey(flag)) {
            OVERRIDES.put(flag, new JsonObject());
        }
        OVERRIDES.get(flag).add(key, new Gson().toJsonTree(value));
    }

    static synchronized void reset() {
        OVERRIDES.clear();
    }

    private static synchronized void overlay(String flag, JsonElement value) {
        if (OVERRIDES.containsKey(flag) && value.isJsonObject()) {
            for (Map.Entry<String, JsonElement> override : OVERRIDES.get(flag).entrySet()) {
                value.getAsJsonObject().add(override.getKey(), override.getValue().deepCopy());
            }
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String flag = StubServer.query(exchange).get("flag");
        JsonArray data = new JsonArray();
        for (JsonElement element : JsonParser.parseString(StubServer.readData("config.json")
                .replace("{host}", "http://" + exchange.getRequestHeaders().getFirst("Host"))).getAsJsonArray()) {
            JsonObject entry = element.getAsJsonObject();
            if (flag != null && !flag.equals(entry.get("flag").getAsString())) {
                continue;
            }
            JsonElement value = entry.get("value");
            overlay(entry.get("flag").getAsString(), value);
            if (!value.isJsonPrimitive()) {
                entry.addProperty("value", value.toString());
            }
            data.add(entry);
        }
        StubServer.answer(exchange, 200, "success", data);
    }
}
