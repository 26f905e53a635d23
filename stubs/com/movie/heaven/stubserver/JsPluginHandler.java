package com.movie.heaven.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the JS plugins: the app API's plugin list and rule files (stubs/data/jsplugin.json)
 * and the web site that the example plugin reads, whose pages list the catalogue of
 * stubs/data/cms.json. "{host}" in the data becomes this server's address, "{hostname}" its host
 * name, both from the request's Host header.
 *
 * GET /api/v1/plugin/js/list: the plugin rows in the API's answer {"code":200,"data":[...]}.
 * GET /api/v1/plugin/js/rule?id=N: the rule file of plugin N as it is stored (JSON, or the text of
 * a rule that is not JSON); an unknown id is a 404.
 * GET /jsplugin/search?wd=keyword&pg=page: a search page (with a head) of the videos whose name
 * holds the keyword, PAGE_SIZE a page: .result carries data-sum, data-page, data-total; each
 * .item a link a.title to the video's page, .note, .type and .time.
 * GET /jsplugin/video?id=N: the video's page: img.cover, h1.name, .info li, .intro, and one
 * .playlist per play list (data-title, data-type: 0 play, 1 download, 2 web page) of links.
 */
class JsPluginHandler implements HttpHandler {

    static final int PAGE_SIZE = 2;

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String hostname = exchange.getRequestHeaders().getFirst("Host");
        String host = "http://" + hostname;
        hostname = hostname.replaceAll(":\\d+$", "");
        Map<String, String> query = StubServer.query(exchange);
        String path = exchange.getRequestURI().getPath();
        JsonObject data = JsonParser.parseString(StubServer.readData("jsplugin.json")
                .replace("{host}", host).replace("{hostname}", hostname)).getAsJsonObject();
        if (path.endsWith("/list")) {
            StubServer.answer(exchange, 200, "success", data.get("plugins"));
        } else if (path.endsWith("/rule")) {
            JsonElement rule = data.getAsJsonObject("rules").get(String.valueOf(query.get("id")));
            if (rule == null) {
                StubServer.send(exchange, 404, "text/plain; charset=utf-8", "Not Found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            StubServer.sendJson(exchange, rule.isJsonPrimitive() ? rule.getAsString() : rule.toString());
        } else if (path.endsWith("/search")) {
            search(exchange, host, query);
        } else {
            video(exchange, host, query.get("id"));
        }
    }

    private static List<JsonObject> catalogue(String host) throws IOException {
        List<JsonObject> videos = new ArrayList<>();
        for (JsonElement element : JsonParser.parseString(StubServer.readData("cms.json").replace("{host}", host)).getAsJsonArray()) {
            videos.add(element.getAsJsonObject());
        }
        return videos;
    }

    private static void search(HttpExchange exchange, String host, Map<String, String> query) throws IOException {
        String keyword = query.containsKey("wd") ? query.get("wd") : "";
        int page = query.containsKey("pg") ? Integer.parseInt(query.get("pg")) : 1;
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject video : catalogue(host)) {
            if (video.get("name").getAsString().contains(keyword)) {
                found.add(video);
            }
        }
        int total = (found.size() + PAGE_SIZE - 1) / PAGE_SIZE;
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>搜索：")
                .append(escape(keyword)).append("</title></head><body><div class=\"result\" data-sum=\"").append(found.size())
                .append("\" data-page=\"").append(page).append("\" data-total=\"").append(total).append("\">");
        for (int i = (page - 1) * PAGE_SIZE; i >= 0 && i < Math.min(found.size(), page * PAGE_SIZE); i++) {
            JsonObject video = found.get(i);
            html.append("<div class=\"item\"><a class=\"title\" href=\"").append(host).append("/jsplugin/video?id=")
                    .append(video.get("id").getAsString()).append("\">").append(video.get("name").getAsString())
                    .append("</a><span class=\"note\">").append(video.get("note").getAsString())
                    .append("</span><span class=\"type\">").append(video.get("type").getAsString())
                    .append("</span><span class=\"time\">").append(video.get("last").getAsString()).append("</span></div>");
        }
        html.append("</div></body></html>");
        StubServer.send(exchange, 200, "text/html; charset=utf-8", html.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void video(HttpExchange exchange, String host, String id) throws IOException {
        for (JsonObject video : catalogue(host)) {
            if (!video.get("id").getAsString().equals(id)) {
                continue;
            }
            StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                    .append(video.get("name").getAsString()).append("</title></head><body><div class=\"detail\"><img class=\"cover\" src=\"")
                    .append(video.get("pic").getAsString()).append("\"><h1 class=\"name\">").append(video.get("name").getAsString())
                    .append("</h1><ul class=\"info\"><li>导演：").append(video.get("director").getAsString())
                    .append("</li><li>主演：").append(video.get("actor").getAsString())
                    .append("</li><li>类型：").append(video.get("type").getAsString())
                    .append("</li></ul><div class=\"intro\">").append(video.get("des").getAsString()).append("</div></div>");
            int line = 1;
            for (JsonElement dd : video.getAsJsonArray("dl")) {
                String flag = dd.getAsJsonObject().get("flag").getAsString();
                html.append("<div class=\"playlist\" data-title=\"线路").append(line++).append("\" data-type=\"")
                        .append("xunlei".equals(flag) ? 1 : "yun".equals(flag) ? 2 : 0).append("\">");
                for (String part : dd.getAsJsonObject().get("urls").getAsString().split("#")) {
                    String[] item = part.split("\\$", 2);
                    html.append("<a href=\"").append(item[1]).append("\">").append(item[0]).append("</a>");
                }
                html.append("</div>");
            }
            html.append("</body></html>");
            StubServer.send(exchange, 200, "text/html; charset=utf-8", html.toString().getBytes(StandardCharsets.UTF_8));
            return;
        }
        StubServer.send(exchange, 404, "text/plain; charset=utf-8", "Not Found".getBytes(StandardCharsets.UTF_8));
    }

    static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
