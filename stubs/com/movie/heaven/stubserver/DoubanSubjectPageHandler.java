package com.movie.heaven.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for a Douban subject's web page: GET /douban/subject?id=ID answers an HTML page with
 * the title, rating, year, region, types, directors and actors of that sample subject
 * (stubs/data/douban/subjects.json); an unknown id answers 404.
 */
class DoubanSubjectPageHandler implements HttpHandler {

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String id = StubServer.query(exchange).get("id");
        for (JsonElement element : JsonParser.parseString(StubServer.readData("douban/subjects.json")).getAsJsonArray()) {
            JsonObject subject = element.getAsJsonObject();
            if (subject.get("id").getAsString().equals(id)) {
                String title = subject.get("title").getAsString();
                String html = "<html><head><meta charset=\"utf-8\"><title>" + title + " (豆瓣)</title></head><body>"
                        + "<h1>" + title + "</h1>"
                        + "<p>评分 " + subject.get("rate").getAsString() + "</p>"
                        + "<p>" + subject.get("release_year").getAsString() + " / " + subject.get("region").getAsString()
                        + " / " + join(subject, "types") + "</p>"
                        + "<p>导演 " + join(subject, "directors") + "</p>"
                        + "<p>主演 " + join(subject, "actors") + "</p>"
                        + "</body></html>";
                StubServer.send(exchange, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
                return;
            }
        }
        StubServer.send(exchange, 404, "text/plain; charset=utf-8", "Not Found".getBytes(StandardCharsets.UTF_8));
    }

    private static String join(JsonObject subject, String key) {
        StringBuilder text = new StringBuilder();
        for (JsonElement element : subject.getAsJsonArray(key)) {
            text.append(text.length() == 0 ? "" : " ").append(element.getAsString());
        }
        return text.toString();
    }
}
