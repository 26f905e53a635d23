package com.movie.heaven.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Stand-in for the BT search: the app API's site list and the sites' search pages, from
 * stubs/data/bt.json; "{host}" in the data becomes this server's address (the request's Host).
 *
 * GET /api/v1/nav/bt: the sites (title, url with "{keyword}", extend = the script run on its pages,
 * extend2 = its user agent) in the API's answer {"code":200,"data":[...]}.
 * GET /bt/search?site=N&wd=keyword: site N's page (with a head) of its torrents whose name holds
 * the keyword: name, size and magnet link of each.
 */
class BtHandler implements HttpHandler {

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        JsonObject data = JsonParser.parseString(StubServer.readData("bt.json")
                .replace("{host}", "http://" + exchange.getRequestHeaders().getFirst("Host"))).getAsJsonObject();
        if (exchange.getRequestURI().getPath().startsWith("/api/")) {
            StubServer.answer(exchange, 200, "success", data.get("sites"));
            return;
        }
        Map<String, String> query = StubServer.query(exchange);
        String site = query.get("site");
        String keyword = query.containsKey("wd") ? query.get("wd") : "";
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>磁力搜索：")
                .append(JsPluginHandler.escape(keyword)).append("</title></head><body><div class=\"ad\">广告</div><ul class=\"torrents\">");
        for (JsonElement element : data.getAsJsonArray("torrents")) {
            JsonObject torrent = element.getAsJsonObject();
            if (torrent.get("site").getAsString().equals(site) && torrent.get("name").getAsString().contains(keyword)) {
                html.append("<li><a href=\"").append(torrent.get("magnet").getAsString()).append("\">")
                        .append(torrent.get("name").getAsString()).append("</a> <span class=\"size\">")
                        .append(torrent.get("size").getAsString()).append("</span></li>");
            }
        }
        html.append("</ul></body></html>");
        StubServer.send(exchange, 200, "text/html; charset=utf-8", html.toString().getBytes(StandardCharsets.UTF_8));
    }
}
