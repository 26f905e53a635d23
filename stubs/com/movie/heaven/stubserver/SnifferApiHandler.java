package com.movie.heaven.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Stand-in for the sniffer API of the sniffer-API detail screen and Douban's subject detail, over
 * the sample subjects of stubs/data/douban/ and the lines of stubs/data/sniffer/lines.json
 * ("{host}" in the data becomes this server's address):
 * - GET /rexxar/api/v2/subject?type&id answers Douban's detail {"id","title","card_subtitle",
 *   "pic":{"normal","large"}} of the subject of that type, or 404;
 * - GET /api/v1/sniffer/sources?douban_id=ID answers, in the app API's envelope, one line per line
 *   of the data carrying the subject: {"title","douban_id" (the line's id),"type":2,"list":[...]},
 *   an episode per episodes_count ("第N集"; a movie has one, "正片"), each with its page on the
 *   sample site (source_url) and the line's parse API (api_url) that the page is appended to;
 * - GET /sniffer/parse?url=PAGE is that parse API: an HTML page playing the page's video, a
 *   playlist of its own per page (/video/ep.m3u8?url=PAGE).
 */
class SnifferApiHandler implements HttpHandler {

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = StubServer.query(exchange);
        String host = "http://" + exchange.getRequestHeaders().getFirst("Host");
        String path = exchange.getRequestURI().getPath();
        if (path.equals("/sniffer/parse")) {
            String video = "/video/ep.m3u8?url=" + URLEncoder.encode(query.containsKey("url") ? query.get("url") : "", "UTF-8");
            String html = "<!DOCTYPE html>\n<html>\n<head>\n<meta charset=\"utf-8\">\n<title>解析</title>\n</head>\n<body>\n"
                    + "<video controls autoplay style=\"width:100%\" src=\"" + video + "\"></video>\n</body>\n</html>\n";
            StubServer.send(exchange, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            return;
        }
        JsonObject subject = subject(host, path.endsWith("/subject") ? query.get("type") : null,
                path.endsWith("/subject") ? query.get("id") : query.get("douban_id"));
        if (path.endsWith("/subject")) {
            if (subject == null) {
                StubServer.send(exchange, 404, "application/json; charset=utf-8", "{\"msg\":\"not_found\"}".getBytes(StandardCharsets.UTF_8));
                return;
            }
            JsonObject detail = new JsonObject();
            detail.add("id", subject.get("id"));
            detail.add("title", subject.get("title"));
            detail.addProperty("card_subtitle", subject.get("release_year").getAsString() + " / " + subject.get("region").getAsString()
                    + " / " + join(subject.getAsJsonArray("types")) + " / " + join(subject.getAsJsonArray("directors"))
                    + " / " + join(subject.getAsJsonArray("actors")));
            JsonObject pic = new JsonObject();
            pic.add("normal", subject.get("cover"));
            pic.add("large", subject.get("cover"));
            detail.add("pic", pic);
            StubServer.sendJson(exchange, detail.toString());
            return;
        }
        JsonArray groups = new JsonArray();
        for (JsonElement element : subject == null ? new JsonArray()
                : JsonParser.parseString(StubServer.readData("sniffer/lines.json").replace("{host}", host)).getAsJsonArray()) {
            JsonObject line = element.getAsJsonObject();
            if (!line.getAsJsonArray("subjects").contains(subject.get("id"))) {
                continue;
            }
            int count = subject.has("episodes_count") ? subject.get("episodes_count").getAsInt() : 1;
            JsonArray list = new JsonArray();
            for (int i = 1; i <= count; i++) {
                JsonObject item = new JsonObject();
                item.addProperty("title", subject.has("episodes_count") ? "第" + i + "集" : "正片");
                item.addProperty("source_url", host + "/video.html?v=" + subject.get("id").getAsString() + "-" + i);
                item.add("api_url", line.get("api"));
                list.add(item);
            }
            JsonObject group = new JsonObject();
            group.add("title", line.get("title"));
            group.add("douban_id", line.get("id"));
            group.addProperty("type", 2);
            group.add("list", list);
            groups.add(group);
        }
        StubServer.answer(exchange, 200, "success", groups);
    }

    /**
     * The sample subject of this id (and of this type, when given), or null.
     */
    private static JsonObject subject(String host, String type, String id) throws IOException {
        for (JsonElement element : JsonParser.parseString(StubServer.readData("douban/subjects.json").replace("{host}", host)).getAsJsonArray()) {
            JsonObject subject = element.getAsJsonObject();
            if (subject.get("id").getAsString().equals(id) && (type == null || type.equals(subject.get("subtype").getAsString()))) {
                return subject;
            }
        }
        return null;
    }

    private static String join(JsonArray values) {
        StringBuilder text = new StringBuilder();
        for (JsonElement value : values) {
            text.append(text.length() == 0 ? "" : " ").append(value.getAsString());
        }
        return text.toString();
    }
}
