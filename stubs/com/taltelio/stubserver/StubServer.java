// Stand-in for the app's backend, which this project cannot have: a small working server on the
// JDK's com.sun.net.httpserver, bound to 127.0.0.1 on a free port. State is kept in memory and
// seeded from the JSON files in stubs/data/; every answer is computed from the request and the
// state, in the app's envelope {"success", "code", "errorMsg", "data"}.
package com.taltelio.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class StubServer {
    /** An answer with success false and the given code and message. */
    public static class ApiError extends RuntimeException {
        final String code;

        public ApiError(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One endpoint: the request's parameters in, the envelope's data out. */
    public interface Handler {
        Object handle(Map<String, String> params, byte[] body);
    }

    private final HttpServer server;
    private final Map<String, Handler> routes = new LinkedHashMap<>();
    private final java.util.Set<String> raw = new java.util.HashSet<>();
    final Gson gson = new Gson();
    /** The state behind the endpoints (set by Backend.start). */
    public Backend backend;
    /** Paths of all requests, in order, for tests that check what the app asked. */
    public final java.util.List<String> requests = java.util.Collections.synchronizedList(new java.util.ArrayList<>());

    public StubServer() throws IOException {
        this(0);
    }

    /** Bound to the given port of 127.0.0.1 (0: a free one). */
    public StubServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
    }

    public StubServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    /** An endpoint of another service (the upload host): its data as the JSON body, no envelope. */
    public void routeRaw(String path, Handler handler) {
        routes.put(path, handler);
        raw.add(path);
    }

    /** Answers another endpoint's data for the same request, as that endpoint computes it. */
    public synchronized Object call(String path, Map<String, String> params) {
        return routes.get(path).handle(params, new byte[0]);
    }

    /** The objects of one array of a seed. */
    static List<JsonObject> objects(JsonObject seed, String name) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray(name)) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    /** The part of a list that the request's offset and pageSize (10 when not sent) ask for. */
    static <T> List<T> page(List<T> list, Map<String, String> p) {
        int offset = Math.max(0, Math.min(GarageApi.intParam(p, "offset"), list.size()));
        int pageSize = p.containsKey("pageSize") ? GarageApi.intParam(p, "pageSize") : 10;
        return new ArrayList<>(list.subList(offset, Math.min(list.size(), offset + pageSize)));
    }

    /** Reads a seed file of stubs/data/. */
    public static JsonElement seed(String name) {
        try {
            File file = new File("stubs/data", name);
            return JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = read(exchange.getRequestBody());
        Map<String, String> params = new TreeMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parse(new String(body, StandardCharsets.UTF_8), params);
        }
        synchronized (requests) {
            requests.add(path);
        }
        Handler handler = routes.get(path);
        if (handler == null && path.startsWith("/img/")) {
            // pictures the seed data names: a plain placeholder, one solid colour per picture
            handler = (p, b) -> placeholder(path.hashCode());
        }
        Map<String, Object> envelope = new LinkedHashMap<>();
        int status = 200;
        if (handler == null) {
            status = 404;
            envelope.put("success", false);
            envelope.put("code", "404");
            envelope.put("errorMsg", "no such path " + path);
        } else {
            try {
                Object data;
                synchronized (this) {
                    data = handler.handle(params, body);
                }
                if (data instanceof byte[]) {
                    // a file (a download, a picture, or a page of /h5/): its bytes as they are, with no envelope
                    exchange.getResponseHeaders().set("Content-Type", path.startsWith("/h5/") ? "text/html; charset=utf-8" : path.startsWith("/img/") ? "image/png" : "application/octet-stream");
                    exchange.sendResponseHeaders(200, ((byte[]) data).length);
                    try (OutputStream os = exchange.getResponseBody()) {
                        os.write((byte[]) data);
                    }
                    return;
                }
                envelope.put("success", true);
                envelope.put("code", "0");
                envelope.put("data", data);
                if (raw.contains(path)) {
                    send(exchange, 200, gson.toJson(data));
                    return;
                }
            } catch (ApiError e) {
                if (raw.contains(path)) {
                    send(exchange, 400, e.getMessage());
                    return;
                }
                envelope.put("success", false);
                envelope.put("code", e.code);
                envelope.put("errorMsg", e.getMessage());
            }
        }
        send(exchange, status, gson.toJson(envelope));
    }

    private static void send(HttpExchange exchange, int status, String json) throws IOException {
        byte[] out = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    /** A 48x48 PNG of one solid colour. */
    static byte[] placeholder(int seed) {
        int size = 48;
        byte[] raw = new byte[size * (1 + size * 3)];
        for (int y = 0; y < size; y++) {
            int row = y * (1 + size * 3);
            for (int x = 0; x < size; x++) {
                raw[row + 1 + x * 3] = (byte) (0x60 | (seed & 0x9f));
                raw[row + 2 + x * 3] = (byte) (0x60 | ((seed >> 8) & 0x9f));
                raw[row + 3 + x * 3] = (byte) (0x60 | ((seed >> 16) & 0x9f));
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            java.nio.ByteBuffer header = java.nio.ByteBuffer.allocate(13).putInt(size).putInt(size);
            header.put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0);
            chunk(png, "IHDR", header.array());
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            try (java.util.zip.DeflaterOutputStream z = new java.util.zip.DeflaterOutputStream(data)) {
                z.write(raw);
            }
            chunk(png, "IDAT", data.toByteArray());
            chunk(png, "IEND", new byte[0]);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(type.getBytes(StandardCharsets.US_ASCII));
        crc.update(data);
        out.write(java.nio.ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(type.getBytes(StandardCharsets.US_ASCII));
        out.write(data);
        out.write(java.nio.ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            bos.write(buffer, 0, n);
        }
        return bos.toByteArray();
    }

    private static void parse(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                into.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
