/*
 * Stub server: the stand-in for the app's backend, which does not exist. The tests start it
 * in-process on loopback and the start command runs it through main(). Its state lives in memory,
 * seeded from stub-data.json on the class path.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StubServer {

    /** One request as the handlers see it. */
    static class Request {
        final String method;
        final String path;
        final String host;
        final Map<String, String> params;

        Request(String method, String path, String host, Map<String, String> params) {
            this.method = method;
            this.path = path;
            this.host = host;
            this.params = params;
        }

        String param(String name) {
            return params.get(name);
        }

        /** http://<Host><path> for a path on this server; null and absolute URLs pass through. */
        String url(String path) {
            if (path == null || path.startsWith("http://") || path.startsWith("https://")) return path;
            return "http://" + host + path;
        }
    }

    /** A route: takes the request, returns the envelope to send. */
    interface Route {
        Map<String, Object> handle(Request req);
    }

    static final int PAGE_SIZE = 10;

    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    /** Routing table: "app/getStartAd" (last two path segments) or "getStartAd" (last one). */
    final Map<String, Route> routes = new HashMap<>();
    private final Map<String, byte[]> statics = new HashMap<>();

    // In-memory state, seeded from the data file.
    final JsonObject data;
    final JsonArray users;
    /** userId -> token of the signed-in sessions. */
    final Map<String, String> sessions = new HashMap<>();

    private HttpServer http;

    private StubServer() throws IOException {
        data = loadData();
        users = data.has("users") ? data.getAsJsonArray("users") : new JsonArray();
        if (data.has("sessions") && data.get("sessions").isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("sessions").entrySet()) {
                sessions.put(e.getKey(), e.getValue().getAsString());
            }
        }
        routes();
        statics();
    }

    private void routes() {
        routes.put("app/getStartAd", this::getStartAd);
        routes.put("app/getHomeCof", this::getHomeCof);
        new AccountRoutes(this);
        new ChargeRoutes(this);
        new CommunityRoutes(this);
        new CarRoutes(this);
    }

    private void statics() throws IOException {
        statics.put("ad.png", solidPng(64, 64, new Color(0x1E, 0x88, 0xE5)));
        statics.put("ad.html", ("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>启动广告</title></head>"
                + "<body><h1>启动广告</h1><p>stub server</p></body></html>\n").getBytes(StandardCharsets.UTF_8));
    }

    // ---- endpoints ----

    /** 启动页广告 */
    private Map<String, Object> getStartAd(Request req) {
        JsonElement ad = data.get("startAd");
        if (ad == null || ad.isJsonNull()) return ok(null);
        JsonObject a = ad.getAsJsonObject();
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("adType", a.get("adType").getAsInt());
        out.put("pic", req.url(str(a, "pic")));
        out.put("seconds", a.get("seconds").getAsInt());
        out.put("link", req.url(str(a, "link")));
        return ok(out);
    }

    /** 首页模块开关 */
    private Map<String, Object> getHomeCof(Request req) {
        return ok(data.get("homeConfig"));
    }

    // ---- helpers ----

    static Map<String, Object> envelope(String code, String message, Object data) {
        Map<String, Object> status = new LinkedHashMap<>();
        status.put("code", code);
        status.put("message", message);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("status", status);
        out.put("data", data);
        return out;
    }

    static Map<String, Object> ok(Object data) {
        return envelope("200", "成功", data);
    }

    static Map<String, Object> fail300(String message) {
        return envelope("300", message, null);
    }

    static Map<String, Object> needLogin() {
        return envelope("302", "请先登录", null);
    }

    static Map<String, Object> notFound(String path) {
        return envelope("404", "接口不存在: " + path, null);
    }

    /** One page (param "page", from 1, pages of "pageSize", 10 when none is sent) of a list, with its pageInfo. */
    static Map<String, Object> page(List<?> all, Request req) {
        int page = 1;
        int size = PAGE_SIZE;
        try {
            if (req.param("page") != null) page = Math.max(1, Integer.parseInt(req.param("page").trim()));
            if (req.param("pageSize") != null) size = Math.max(1, Integer.parseInt(req.param("pageSize").trim()));
        } catch (NumberFormatException ignored) {
        }
        int allNum = all.size();
        int maxPage = (allNum + size - 1) / size;
        int from = Math.min((page - 1) * size, allNum);
        int to = Math.min(from + size, allNum);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("currentPage", String.valueOf(page));
        info.put("nextPage", page < maxPage ? page + 1 : 0);
        info.put("maxPage", maxPage);
        info.put("allNum", allNum);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("pageInfo", info);
        out.put("entities", new ArrayList<Object>(all.subList(from, to)));
        return out;
    }

    /** The user whose userId+token match a session, or null (answer needLogin() then). */
    JsonObject sessionUser(Request req) {
        String userId = req.param("userId");
        String token = req.param("token");
        if (userId == null || token == null || !token.equals(sessions.get(userId))) return null;
        return userById(userId);
    }

    JsonObject userById(String userId) {
        for (JsonElement u : users) {
            if (u.getAsJsonObject().get("userId").getAsString().equals(userId)) return u.getAsJsonObject();
        }
        return null;
    }

    static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static byte[] solidPng(int w, int h, Color color) throws IOException {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, w, h);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private JsonObject loadData() throws IOException {
        return load("stub-data.json");
    }

    /** A JSON data file beside this server (stubs/server/NAME, on the class path). */
    JsonObject load(String name) throws IOException {
        InputStream in = StubServer.class.getResourceAsStream("/" + name);
        if (in == null) throw new IOException(name + " not on the class path");
        try {
            return gson.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
        } finally {
            in.close();
        }
    }

    // ---- HTTP plumbing ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/static/")) {
                serveStatic(ex, path.substring("/static/".length()));
                return;
            }
            String contentType = ex.getRequestHeaders().getFirst("Content-Type");
            if ("/".equals(path) && contentType != null && contentType.startsWith("multipart/form-data")) {
                upload(ex, contentType);
                return;
            }
            Map<String, String> params = new LinkedHashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            byte[] body = readAll(ex.getRequestBody());
            if (body.length > 0 && (type == null || type.startsWith("application/x-www-form-urlencoded"))) {
                parseForm(new String(body, StandardCharsets.UTF_8), params);
            }
            // cookies (e.g. PHPSESSID) reach the routes as params too
            String cookie = ex.getRequestHeaders().getFirst("Cookie");
            if (cookie != null) parseForm(cookie.replace("; ", "&"), params);
            String host = ex.getRequestHeaders().getFirst("Host");
            if (host == null) host = "127.0.0.1:" + port();
            Request req = new Request(ex.getRequestMethod(), path, host, params);

            Route route = findRoute(path);
            Map<String, Object> reply;
            synchronized (this) {
                reply = route == null ? notFound(path) : route.handle(req);
            }
            @SuppressWarnings("unchecked")
            String code = (String) ((Map<String, Object>) reply.get("status")).get("code");
            send(ex, "404".equals(code) ? 404 : 200, "application/json; charset=utf-8",
                    gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8",
                    gson.toJson(envelope("500", String.valueOf(e), null)).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** Last two path segments first ("app/getStartAd"), then the last one alone. */
    private Route findRoute(String path) {
        String[] seg = path.replaceAll("/+$", "").split("/");
        if (seg.length == 0) return null;
        String last = seg[seg.length - 1];
        if (seg.length >= 2) {
            Route r = routes.get(seg[seg.length - 2] + "/" + last);
            if (r != null) return r;
        }
        return routes.get(last);
    }

    /**
     * The file upload the Qiniu SDK makes (a multipart form with token, key and file): the file is
     * kept under its key and served at /static/KEY; the answer is {"key","hash"}.
     */
    private void upload(HttpExchange ex, String contentType) throws IOException {
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
        byte[] body = readAll(ex.getRequestBody());
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String key = null;
        byte[] file = null;
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) continue;
            String headers = part.substring(0, headerEnd);
            String value = part.substring(headerEnd + 4, Math.max(headerEnd + 4, part.length() - 2));
            if (headers.contains("name=\"key\"")) key = new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            if (headers.contains("name=\"file\"")) file = value.getBytes(StandardCharsets.ISO_8859_1);
        }
        // Only the key and file parts are read, so the token part is ignored and any upload is
        // accepted, unlike Qiniu, which rejects an upload whose token fails its check.
        if (key == null || file == null) {
            send(ex, 400, "application/json; charset=utf-8", "{\"error\":\"no key or file\"}".getBytes(StandardCharsets.UTF_8));
        } else {
            synchronized (this) {
                statics.put(key, file);
            }
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("key", key);
            // The hash is the hex form of Java's Arrays.hashCode over the file bytes, unlike
            // Qiniu, which answers with its own content etag of the uploaded file.
            reply.put("hash", Integer.toHexString(java.util.Arrays.hashCode(file)));
            ex.getResponseHeaders().set("X-Reqid", "stub-" + key);
            send(ex, 200, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void serveStatic(HttpExchange ex, String name) throws IOException {
        byte[] bytes = statics.get(name);
        if (bytes == null) {
            send(ex, 404, "application/json; charset=utf-8",
                    gson.toJson(notFound("/static/" + name)).getBytes(StandardCharsets.UTF_8));
        } else if (name.endsWith(".png")) {
            send(ex, 200, "image/png", bytes);
        } else {
            send(ex, 200, "text/html; charset=utf-8", bytes);
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(status, head ? -1 : body.length);
        if (!head) {
            OutputStream out = ex.getResponseBody();
            out.write(body);
            out.close();
        }
    }

    private static void parseForm(String s, Map<String, String> into) throws UnsupportedEncodingException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    // ---- API ----

    /** Starts a server on 127.0.0.1:port (0 = any free port). */
    public static StubServer start(int port) throws IOException {
        StubServer s = new StubServer();
        s.http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        s.http.createContext("/", s::handle);
        s.http.start();
        return s;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8421;
        StubServer s = start(port);
        System.out.println("Stub server running at http://127.0.0.1:" + s.port() + "/");
    }
}
