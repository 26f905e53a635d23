package com.movie.heaven.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Douban's JSON endpoints, over the sample subjects of stubs/data/douban/ ("{host}" in
 * the data becomes this server's address):
 * - GET /j/search_tags?type=tv|movie answers {"tags":[...],"title":[...]}, a section title per tag;
 * - GET /j/search_subjects?type&tag&sort&page_limit&page_start answers {"subjects":[...]}: the
 *   subjects of the type carrying the tag, sorted (recommend: as listed, time: newest first,
 *   rank: best rated first) and paged;
 * - GET /j/explore?type&start&count&sort&score_range&playable answers {"total":n,"items":[...]}
 *   with a photo per item: the subjects of the type within score_range ("min,max", unrated ones
 *   count as 0), only playable ones when playable=true, sorted (U: as listed, T: newest, S: best
 *   rated). The sample is small and the app asks from a random start up to 200, so start wraps
 *   around the matching subjects;
 * - GET /j/subject_abstract?subject_id=ID answers {"r":0,"subject":{...}}, or {"r":1} for an
 *   unknown id.
 */
class DoubanHandler implements HttpHandler {

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = StubServer.query(exchange);
        String host = "http://" + exchange.getRequestHeaders().getFirst("Host");
        String path = exchange.getRequestURI().getPath();
        JsonObject answer = new JsonObject();
        if (path.endsWith("/search_tags")) {
            JsonArray tags = new JsonArray();
            JsonArray titles = new JsonArray();
            JsonElement list = JsonParser.parseString(StubServer.readData("douban/tags.json")).getAsJsonObject().get(query.get("type"));
            if (list != null) {
                for (JsonElement element : list.getAsJsonArray()) {
                    tags.add(element.getAsJsonObject().get("tag"));
                    titles.add(element.getAsJsonObject().get("title"));
                }
            }
            answer.add("tags", tags);
            answer.add("title", titles);
        } else if (path.endsWith("/search_subjects")) {
            List<JsonObject> subjects = new ArrayList<>();
            for (JsonObject subject : subjects(host, query.get("type"))) {
                if (hasTag(subject, query.get("tag"))) {
                    subjects.add(subject);
                }
            }
            sort(subjects, query.get("sort"), "time", "rank");
            JsonArray page = new JsonArray();
            for (JsonObject subject : page(subjects, number(query.get("page_start"), 0), number(query.get("page_limit"), 20))) {
                page.add(card(subject));
            }
            // each subject's page, as Douban's url (DoubanSubjectPageHandler)
            for (JsonElement card : page) {
                card.getAsJsonObject().addProperty("url", host + "/douban/subject?id=" + card.getAsJsonObject().get("id").getAsString());
            }
            answer.add("subjects", page);
        } else if (path.endsWith("/explore")) {
            String[] range = query.containsKey("score_range") ? query.get("score_range").split(",") : new String[]{"0", "10"};
            List<JsonObject> subjects = new ArrayList<>();
            for (JsonObject subject : subjects(host, query.get("type"))) {
                double rate = rate(subject);
                if (rate < Double.parseDouble(range[0]) || rate > Double.parseDouble(range[1])) {
                    continue;
                }
                if ("true".equals(query.get("playable")) && !subject.get("playable").getAsBoolean()) {
                    continue;
                }
                subjects.add(subject);
            }
            sort(subjects, query.get("sort"), "T", "S");
            int count = number(query.get("count"), 20);
            int start = subjects.isEmpty() ? 0 : number(query.get("start"), 0) % subjects.size();
            JsonArray items = new JsonArray();
            for (JsonObject subject : page(subjects, start, count)) {
                JsonObject item = card(subject);
                item.addProperty("type", subject.get("subtype").getAsString());
                JsonArray photos = new JsonArray();
                photos.add(subject.get("cover"));
                item.add("photos", photos);
                items.add(item);
            }
            answer.addProperty("total", subjects.size());
            answer.add("items", items);
        } else {
            answer.addProperty("r", 1);
            for (JsonObject subject : subjects(host, null)) {
                if (subject.get("id").getAsString().equals(query.get("subject_id"))) {
                    subject.remove("tags");
                    answer.addProperty("r", 0);
                    answer.add("subject", subject);
                }
            }
        }
        StubServer.sendJson(exchange, answer.toString());
    }

    /**
     * The sample subjects of a type (all when type is null), with this server's address.
     */
    private static List<JsonObject> subjects(String host, String type) throws IOException {
        List<JsonObject> subjects = new ArrayList<>();
        JsonArray all = JsonParser.parseString(StubServer.readData("douban/subjects.json").replace("{host}", host)).getAsJsonArray();
        for (JsonElement element : all) {
            JsonObject subject = element.getAsJsonObject();
            if (type == null || type.equals(subject.get("subtype").getAsString())) {
                subjects.add(subject);
            }
        }
        return subjects;
    }

    private static JsonObject card(JsonObject subject) {
        JsonObject card = new JsonObject();
        for (String key : new String[]{"id", "title", "subtype", "rate", "cover", "is_new", "playable"}) {
            card.add(key, subject.get(key));
        }
        return card;
    }

    /**
     * Sorts newest first on byTime, best rated first on byRate, else keeps the listed order.
     */
    private static void sort(List<JsonObject> subjects, String sort, String byTime, final String byRate) {
        if (byTime.equals(sort) || byRate.equals(sort)) {
            final boolean rate = byRate.equals(sort);
            Collections.sort(subjects, new Comparator<JsonObject>() {
                @Override
                public int compare(JsonObject a, JsonObject b) {
                    return rate ? Double.compare(rate(b), rate(a))
                            : b.get("release_year").getAsString().compareTo(a.get("release_year").getAsString());
                }
            });
        }
    }

    private static List<JsonObject> page(List<JsonObject> list, int start, int count) {
        return list.subList(Math.min(start, list.size()), Math.min(start + count, list.size()));
    }

    private static double rate(JsonObject subject) {
        String rate = subject.get("rate").getAsString();
        return rate.isEmpty() ? 0 : Double.parseDouble(rate);
    }

    private static int number(String value, int fallback) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static boolean hasTag(JsonObject subject, String tag) {
        for (JsonElement element : subject.getAsJsonArray("tags")) {
            if (element.getAsString().equals(tag)) {
                return true;
            }
        }
        return false;
    }
}
