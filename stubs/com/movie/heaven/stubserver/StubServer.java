package com.movie.heaven.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's remote servers (the app API; later the other hosts the app reads from
 * AppUrls): a small HTTP server on 127.0.0.1 that answers from the data files under stubs/data/,
 * read from the file system relative to the project root.
 *
 * Each endpoint is a small HttpHandler registered in ROUTES by its path. Any other path is a
 * static file under stubs/data/www/, with a Content-Type from its extension.
 *
 * Start it with main([port]) (default 18080, the port of res/values/net.xml) or in-process with
 * start(port), where 0 takes a free port; start returns the port.
 */
public class StubServer {

    public static final File DATA = new File("stubs/data");
    private static final File WWW = new File(DATA, "www");

    private static final Map<String, HttpHandler> ROUTES = new HashMap<>();
    private static final Map<String, String> TYPES = new HashMap<>();

    static {
        ROUTES.put("/api/v1/config", new ConfigHandler());
        ROUTES.put("/api/v1/user/register", new AccountHandler());
        ROUTES.put("/api/v1/user/login", new AccountHandler());
        ROUTES.put("/api/v1/user/info", new AccountHandler());
        ROUTES.put("/api/v1/user/coins", new AccountHandler());
        ROUTES.put("/api/v1/agent/info", new AccountHandler());
        ROUTES.put("/api/v1/agent/withdraw", new AccountHandler());
        ROUTES.put("/api/v1/exchange/list", new AccountHandler());
        ROUTES.put("/api/v1/exchange", new AccountHandler());
        ROUTES.put("/api/v1/reward/list", new AccountHandler());
        ROUTES.put("/api/v1/reward/pay", new AccountHandler());
        ROUTES.put("/api/v1/plugin/list", new PluginHandler());
        ROUTES.put("/api/v1/plugin/exchange", new PluginHandler());
        ROUTES.put("/j/subject_suggest", new DoubanSuggestHandler());
        ROUTES.put("/j/search_tags", new DoubanHandler());
        ROUTES.put("/j/search_subjects", new DoubanHandler());
        ROUTES.put("/j/explore", new DoubanHandler());
        ROUTES.put("/j/subject_abstract", new DoubanHandler());
        ROUTES.put("/douban/subject", new DoubanSubjectPageHandler());
        ROUTES.put("/api/v1/member/bindCode", new BindHandler());
        ROUTES.put("/api/v1/sendSms", new BindHandler());
        ROUTES.put("/api/v1/bindPhone", new BindHandler());
        ROUTES.put("/video/play", new VideoPlayHandler());
        ROUTES.put("/rexxar/api/v2/subject", new SnifferApiHandler());
        ROUTES.put("/api/v1/sniffer/sources", new SnifferApiHandler());
        ROUTES.put("/sniffer/parse", new SnifferApiHandler());
        ROUTES.put("/api.php/provide/vod/at/xml/", new CmsHandler());
        ROUTES.put("/api/v1/plugin/js/list", new JsPluginHandler());
        ROUTES.put("/api/v1/plugin/js/rule", new JsPluginHandler());
        ROUTES.put("/jsplugin/search", new JsPluginHandler());
        ROUTES.put("/jsplugin/video", new JsPluginHandler());
        ROUTES.put("/api/v1/nav/bt", new BtHandler());
        ROUTES.put("/bt/search", new BtHandler());

        TYPES.put("html", "text/html; charset=utf-8");
        TYPES.put("js", "application/javascript; charset=utf-8");
        TYPES.put("css", "text/css; charset=utf-8");
        TYPES.put("json", "application/json; charset=utf-8");
        TYPES.put("xml", "text/xml; charset=utf-8");
        TYPES.put("txt", "text/plain; charset=utf-8");
        TYPES.put("png", "image/png");
        TYPES.put("jpg", "image/jpeg");
        TYPES.put("gif", "image/gif");
        TYPES.put("mp4", "video/mp4");
        TYPES.put("m3u8", "application/vnd.apple.mpegurl");
    }

    private static HttpServer server;
    private static ExecutorService executor;

    public static void main(String[] args) throws IOException {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
        System.out.println("StubServer on http://127.0.0.1:" + port);
    }

    public static synchronized int start(int port) throws IOException {
        ConfigHandler.reset();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    HttpHandler handler = ROUTES.get(exchange.getRequestURI().getPath());
                    if (handler != null) {
                        handler.handle(exchange);
                    } else {
                        serveFile(exchange);
                    }
                } finally {
                    exchange.close();
                }
            }
        });
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.start();
        return server.getAddress().getPort();
    }

    public static synchronized void stop() {
        ConfigHandler.reset();
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    private static void serveFile(HttpExchange exchange) throws IOException {
        File file = new File(WWW, exchange.getRequestURI().getPath());
        if (!file.isFile() || !file.getCanonicalPath().startsWith(WWW.getCanonicalPath() + File.separator)) {
            send(exchange, 404, "text/plain; charset=utf-8", "Not Found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String name = file.getName();
        String type = TYPES.get(name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT));
        send(exchange, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(file.toPath()));
    }

    /**
     * The request's query parameters, decoded.
     */
    static Map<String, String> query(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            decode(params, query);
        }
        return params;
    }

    /**
     * The query parameters, and the form of a POST body.
     */
    static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = query(exchange);
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            body.write(buffer, 0, n);
        }
        String form = new String(body.toByteArray(), StandardCharsets.UTF_8);
        if (!form.isEmpty()) {
            decode(params, form);
        }
        return params;
    }

    /**
     * Puts the decoded pairs of a query or form (key=value&...) into params.
     */
    private static void decode(Map<String, String> params, String pairs) throws IOException {
        for (String pair : pairs.split("&")) {
            int i = pair.indexOf('=');
            String key = i < 0 ? pair : pair.substring(0, i);
            String value = i < 0 ? "" : pair.substring(i + 1);
            params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    static String readData(String name) throws IOException {
        return new String(Files.readAllBytes(new File(DATA, name).toPath()), StandardCharsets.UTF_8);
    }

    /**
     * Sends the app API's answer {"code":..,"message":..,"data":..}; without data when it is null.
     */
    static void answer(HttpExchange exchange, int code, String message, JsonElement data) throws IOException {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("message", message);
        if (data != null) {
            answer.add("data", data);
        }
        sendJson(exchange, answer.toString());
    }

    static void sendJson(HttpExchange exchange, String json) throws IOException {
        send(exchange, 200, TYPES.get("json"), json.getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
