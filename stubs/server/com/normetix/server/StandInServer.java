// Stand-in for the app's backend: a small HTTP server on 127.0.0.1. POST /router?method=<name>&v=..
// with a JSON (or form) body answers {"code", "message", "content"}; PUT/POST of bytes to any other
// path stores a file (the OSS SDK's uploads), GET /files/<path> serves it back (or the starting data's files/<path>).
package com.normetix.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StandInServer {
    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    /**
     * Starting data: server-data/<name>.json on the class path (from stubs/server/data/), one per module.
     * Records of a collection that several files fill (the users) keep apart by key range: user 1-99,
     * community 100-199, course 200-299, serviceskill/expertgroup/companyregion 300-399,
     * statistical/trainclass 400-499, mall 500-599, shortvideo/news/yoonop/profarmer 600-699,
     * cloudservice/discovery/maintab 700-799.
     */
    private static final String[] DATA = {"user", "cloudservice", "discovery", "community", "course", "mall", "statistical", "trainclass", "serviceskill", "expertgroup", "companyregion", "yoonop", "profarmer", "news", "shortvideo"};

    /** A handler answers one method from its request body. */
    public interface Handler {
        Answer handle(JsonObject body);
    }

    private static volatile StandInServer running;

    private final RecordStore store = new RecordStore();
    private final Map<String, Handler> handlers = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private HttpServer http;
    private ExecutorService executor;

    private StandInServer() {
        // each module's handlers, one line per module (its starting data goes in DATA)
        UserHandlers.register(this);
        CloudServiceHandlers.register(this);
        CommunityHandlers.register(this);
        CommunityUserHandlers.register(this);
        AgricultureServiceHandlers.register(this);
        CourseHandlers.register(this);
        MallHandlers.register(this);
        StatisticalHandlers.register(this);
        TrainClassHandlers.register(this);
        ServiceSkillHandlers.register(this);
        ExpertGroupHandlers.register(this);
        CompanyRegionHandlers.register(this);
        YoonopHandlers.register(this);
        ProFarmerHandlers.register(this);
        NewsHandlers.register(this);
        ShortVideoHandlers.register(this);
    }

    /** Starts a server on 127.0.0.1 and the port (0 = a free one) with the starting data. */
    public static StandInServer start(int port) {
        StandInServer server = new StandInServer();
        server.reset();
        try {
            server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        server.http.createContext("/", server::exchange);
        server.executor = Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "stand-in-server");
            thread.setDaemon(true);
            return thread;
        });
        server.http.setExecutor(server.executor);
        server.http.start();
        running = server;
        return server;
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        StandInServer server = start(port);
        System.out.println("Stand-in server on http://127.0.0.1:" + server.port() + "/");
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
        if (running == this) {
            running = null;
        }
    }

    /** Back to the starting data: every collection and stored file is replaced. */
    public void reset() {
        synchronized (store) {
            store.clear();
            synchronized (files) {
                files.clear();
            }
            for (String name : DATA) {
                loadData(name);
            }
        }
    }

    /** The SMS code last sent to the phone by the running server, or null. */
    public static String lastCode(String phone) {
        StandInServer server = running;
        return server == null ? null : UserHandlers.lastCode(server.store, phone);
    }

    public RecordStore store() {
        return store;
    }

    /** Registers the handler of a method; it takes precedence over the generic collection methods. */
    public void on(String method, Handler handler) {
        handlers.put(method, handler);
    }

    private void loadData(String name) {
        String path = "server-data/" + name + ".json";
        InputStream in = StandInServer.class.getClassLoader().getResourceAsStream(path);
        if (in == null) {
            throw new IllegalStateException("no " + path + " on the class path");
        }
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            JsonObject data = JsonParser.parseReader(reader).getAsJsonObject();
            for (Map.Entry<String, JsonElement> collection : data.entrySet()) {
                if (!collection.getValue().isJsonArray()) {
                    continue;
                }
                for (JsonElement record : collection.getValue().getAsJsonArray()) {
                    store.add(collection.getKey(), record.getAsJsonObject());
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private void exchange(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String verb = exchange.getRequestMethod();
            byte[] body = readAll(exchange.getRequestBody());
            if (path.equals("/router")) {
                JsonObject envelope = call(exchange.getRequestURI().getRawQuery(), body);
                send(exchange, 200, "application/json; charset=utf-8", GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8));
            } else if (verb.equals("GET") && path.startsWith("/files/")) {
                byte[] file;
                synchronized (files) {
                    file = files.get(path.substring("/files/".length()));
                }
                if (file == null) {
                    file = startingFile(path.substring("/files/".length()));
                }
                if (file == null) {
                    send(exchange, 404, "text/plain", ("no file " + path).getBytes(StandardCharsets.UTF_8));
                } else {
                    String type = URLConnection.guessContentTypeFromName(path);
                    send(exchange, 200, type == null ? "application/octet-stream" : type, file);
                }
            } else if (verb.equals("PUT") || verb.equals("POST")) {
                // Each PUT or POST body is stored as-is under its path, with no check of the
                // Authorization signature or of a Content-MD5 header; OSS verifies both when a
                // request carries them.
                synchronized (files) {
                    files.put(path.substring(1), body);
                }
                exchange.getResponseHeaders().set("ETag", "\"" + md5(body) + "\"");
                exchange.getResponseHeaders().set("x-oss-request-id", Long.toHexString(System.nanoTime()));
                send(exchange, 200, "text/plain", new byte[0]);
            } else {
                send(exchange, 404, "text/plain", ("nothing at " + path).getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            exchange.close();
        }
    }

    /** Runs the method named in the query on the body's keys (JSON object or form) plus the query's other keys. */
    private JsonObject call(String rawQuery, byte[] rawBody) {
        Map<String, String> query = form(rawQuery);
        String method = query.getOrDefault("method", "");
        synchronized (store) {
            Answer answer;
            try {
                JsonObject body = body(query, rawBody);
                Handler handler = handlers.get(method);
                answer = handler != null ? handler.handle(body) : generic(method, body);
            } catch (RuntimeException e) {
                e.printStackTrace();
                answer = Answer.refuse(500, method + ": " + e);
            }
            return answer.envelope();
        }
    }

    private static JsonObject body(Map<String, String> query, byte[] rawBody) {
        JsonObject body = new JsonObject();
        for (Map.Entry<String, String> e : query.entrySet()) {
            if (!Arrays.asList("method", "v", "appCode", "verb").contains(e.getKey())) {
                body.addProperty(e.getKey(), e.getValue());
            }
        }
        String text = new String(rawBody, StandardCharsets.UTF_8).trim();
        if (text.startsWith("{")) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(text).getAsJsonObject().entrySet()) {
                body.add(e.getKey(), e.getValue());
            }
        } else {
            for (Map.Entry<String, String> e : form(text).entrySet()) {
                body.addProperty(e.getKey(), e.getValue());
            }
        }
        return body;
    }

    /** bison.<collection>.<op> for op add, update, remove, get, list, search, count on any collection. */
    private Answer generic(String method, JsonObject body) {
        String[] parts = method.split("\\.");
        if (parts.length != 3 || !parts[0].equals("bison")) {
            return Answer.refuse(404, "未知的方法: " + method);
        }
        String collection = parts[1];
        String key = store.keyOf(collection);
        int id = RecordStore.intOf(body, key, 0);
        JsonObject filters = RecordStore.filters(body);
        switch (parts[2]) {
            case "add":
                filters.remove(key);
                return Answer.ok(store.shown(collection, store.add(collection, filters)));
            case "update": {
                JsonObject record = store.update(collection, id, filters);
                return record == null ? Answer.refuse(40401, "记录不存在") : Answer.ok(store.shown(collection, record));
            }
            case "remove":
                return store.remove(collection, id) ? Answer.ok(true) : Answer.refuse(40401, "记录不存在");
            case "get": {
                List<JsonObject> found = store.find(collection, filters);
                return found.isEmpty() ? Answer.refuse(40401, "记录不存在") : Answer.ok(store.shown(collection, found.get(0)));
            }
            case "list":
                return Answer.ok(store.shown(collection, RecordStore.page(store.find(collection, filters), body)));
            case "search":
                return Answer.ok(store.shown(collection, RecordStore.page(
                        store.search(collection, RecordStore.textOf(body, "keyword"), filters), body)));
            case "count":
                return Answer.ok(store.count(collection, filters));
            default:
                return Answer.refuse(404, "未知的方法: " + method);
        }
    }

    private static Map<String, String> form(String text) {
        Map<String, String> values = new HashMap<>();
        if (text == null || text.isEmpty()) {
            return values;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            values.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return values;
    }

    /** A file of the starting data (server-data/files/<path>), or null. */
    private static byte[] startingFile(String path) throws IOException {
        if (path.contains("..")) {
            return null;
        }
        InputStream in = StandInServer.class.getClassLoader().getResourceAsStream("server-data/files/" + path);
        if (in == null) {
            return null;
        }
        try (InputStream stream = in) {
            return readAll(stream);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String md5(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
