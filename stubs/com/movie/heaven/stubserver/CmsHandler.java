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
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for a video site's CMS feed (the XML API of MacCMS-style sites that CMS plugins read),
 * over the small catalogue of stubs/data/cms.json; "{host}" in the data becomes this server's
 * address.
 *
 * GET /api.php/provide/vod/at/xml/?ac=list[&wd=keyword][&pg=page]: the videos whose name holds
 * the keyword, PAGE_SIZE a page, in {@code <list page pagecount pagesize recordcount>} with id,
 * name, type, dt (the flags), note and last of each.
 * GET ...?ac=videolist&ids=1,2: those videos in full (pic, lang, area, year, actor, director,
 * des, and one {@code <dd flag>} per play list with its "title$url" parts joined by #).
 */
class CmsHandler implements HttpHandler {

    static final int PAGE_SIZE = 3;

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = StubServer.query(exchange);
        String host = "http://" + exchange.getRequestHeaders().getFirst("Host");
        List<JsonObject> videos = new ArrayList<>();
        for (JsonElement element : JsonParser.parseString(StubServer.readData("cms.json")).getAsJsonArray()) {
            videos.add(element.getAsJsonObject());
        }
        boolean full = "videolist".equals(query.get("ac"));
        List<JsonObject> found = new ArrayList<>();
        List<String> ids = full && query.containsKey("ids") ? Arrays.asList(query.get("ids").split(",")) : null;
        String keyword = query.get("wd");
        for (JsonObject video : videos) {
            if (ids != null ? ids.contains(video.get("id").getAsString())
                    : keyword == null || video.get("name").getAsString().contains(keyword)) {
                found.add(video);
            }
        }
        int page = query.containsKey("pg") ? Integer.parseInt(query.get("pg")) : 1;
        int pageCount = (found.size() + PAGE_SIZE - 1) / PAGE_SIZE;
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><rss version=\"5.1\">");
        xml.append("<list page=\"").append(page).append("\" pagecount=\"").append(pageCount).append("\" pagesize=\"")
                .append(PAGE_SIZE).append("\" recordcount=\"").append(found.size()).append("\">");
        for (int i = (page - 1) * PAGE_SIZE; i >= 0 && i < Math.min(found.size(), page * PAGE_SIZE); i++) {
            JsonObject video = found.get(i);
            xml.append("<video>");
            for (String tag : full ? new String[]{"last", "id", "tid", "name", "type", "pic", "lang", "area", "year", "note", "actor", "director"}
                    : new String[]{"last", "id", "tid", "name", "type", "note"}) {
                xml.append('<').append(tag).append("><![CDATA[").append(video.get(tag).getAsString().replace("{host}", host))
                        .append("]]></").append(tag).append('>');
            }
            JsonArray dl = video.getAsJsonArray("dl");
            if (full) {
                xml.append("<dl>");
                for (JsonElement dd : dl) {
                    xml.append("<dd flag=\"").append(dd.getAsJsonObject().get("flag").getAsString()).append("\"><![CDATA[")
                            .append(dd.getAsJsonObject().get("urls").getAsString().replace("{host}", host)).append("]]></dd>");
                }
                xml.append("</dl><des><![CDATA[").append(video.get("des").getAsString()).append("]]></des>");
            } else {
                List<String> flags = new ArrayList<>();
                for (JsonElement dd : dl) {
                    flags.add(dd.getAsJsonObject().get("flag").getAsString());
                }
                xml.append("<dt>").append(String.join(",", flags)).append("</dt>");
            }
            xml.append("</video>");
        }
        xml.append("</list></rss>");
        StubServer.send(exchange, 200, "text/xml; charset=utf-8", xml.toString().getBytes(StandardCharsets.UTF_8));
    }
}
