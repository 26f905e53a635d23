package com.movie.heaven.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;

/**
 * Stand-in for the app API's config endpoint: GET /api/v1/config?flag=X answers the entries of
 * stubs/data/config.json whose flag is X (all entries without a flag), in the API's answer
 * {"code":200,"message":"success","data":[{"flag":...,"value":...}]}. A value written in the file
 * as a JSON object goes out as its JSON text, the way the app reads it. {host} in the file stands
 * for this server's own address, as the request reached it.
 */
class ConfigHandler implements HttpHandler {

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
            if (!value.isJsonPrimitive()) {
                entry.addProperty("value", value.toString());
            }
            data.add(entry);
        }
        StubServer.answer(exchange, 200, "success", data);
    }
}
