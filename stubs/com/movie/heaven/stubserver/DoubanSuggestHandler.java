package com.movie.heaven.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;

/**
 * Stand-in for Douban's subject suggestion: GET /j/subject_suggest?q=keyword answers a JSON array
 * of the sample subjects of stubs/data/douban/subjects.json whose title holds the keyword, each as
 * {id, title, type, year, img, episode} ("{host}" in the data becomes this server's address).
 */
class DoubanSuggestHandler implements HttpHandler {

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String keyword = StubServer.query(exchange).get("q");
        String host = "http://" + exchange.getRequestHeaders().getFirst("Host");
        JsonArray answer = new JsonArray();
        for (JsonElement element : JsonParser.parseString(StubServer.readData("douban/subjects.json").replace("{host}", host)).getAsJsonArray()) {
            JsonObject subject = element.getAsJsonObject();
            if (keyword == null || keyword.isEmpty() || !subject.get("title").getAsString().contains(keyword)) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.add("id", subject.get("id"));
            item.add("title", subject.get("title"));
            item.add("type", subject.get("subtype"));
            item.add("year", subject.get("release_year"));
            item.add("img", subject.get("cover"));
            item.addProperty("episode", subject.has("episodes_count") ? subject.get("episodes_count").getAsString() : "");
            answer.add(item);
        }
        StubServer.sendJson(exchange, answer.toString());
    }
}
