// Stand-in for the app's REST backend (ApiUtils.BASE_URL = <server>/api/, see Backend) and for its
// chat database (ApiUtils.CHAT_URL = <server>/chat/, a JSON tree in the REST form <path>.json).
// Uploaded files are served back at <server>/uploads/<photo_url>, and the catalog's service icons (the
// PNGs beside catalog.json) there too. State is kept in memory.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Serves every request through handle, which collapses repeated slashes and lets a POST carrying
 * an X-HTTP-Method-Override header act as that method. Requests under /api/ have their form, query
 * or multipart fields parsed and go to Backend, where a null answer becomes a 404; requests under
 * /chat/ read or write one JSON tree, where writes drop null values and empty objects; requests
 * under /uploads/ look in the stored files first and then in Backend's icons. An exception in any
 * route becomes a 400 with a JSON error. The chat tree and the file maps are shared across server
 * threads under the class lock.
 */
public class StandInServer {

    private static final List<HttpServer> servers = new ArrayList<>();
    private static JsonElement chatRoot = JsonNull.INSTANCE;
    static final Map<String, byte[]> files = new HashMap<>();
    static final Map<String, String> fileTypes = new HashMap<>();

    /** starts a server on 127.0.0.1 (port 0 = a free one) and returns its port */
    public static synchronized int start(int port) throws IOException {
        HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.createContext("/", StandInServer::handle);
        s.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        }));
        s.start();
        servers.add(s);
        return s.getAddress().getPort();
    }

    /** stops every server started by start() */
    public static synchronized void stop() {
        for (HttpServer s : servers) s.stop(0);
        servers.clear();
    }

    /** empties the store: users, kids, branches, ratings, views, searches, files, the chat tree */
    public static void reset() {
        synchronized (StandInServer.class) {
            chatRoot = JsonNull.INSTANCE;
            files.clear();
            fileTypes.clear();
        }
        Backend.reset();
    }

    public static void main(String[] args) throws IOException {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stand-in server on http://127.0.0.1:" + port + "/ (api/, chat/, uploads/)");
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath().replaceAll("/{2,}", "/");
            String method = ex.getRequestMethod().toUpperCase();
            String override = ex.getRequestHeaders().getFirst("X-HTTP-Method-Override");
            if ("POST".equals(method) && override != null) method = override.toUpperCase();
            byte[] body = readAll(ex.getRequestBody());
            if (path.startsWith("/api/")) {
                String type = ex.getRequestHeaders().getFirst("Content-Type");
                Map<String, String> fields = new LinkedHashMap<>();
                Backend.Upload upload = null;
                if (type != null && type.toLowerCase().startsWith("multipart/")) {
                    upload = parseMultipart(type, body, fields);
                } else {
                    parseForm(new String(body, StandardCharsets.UTF_8), fields);
                    parseForm(ex.getRequestURI().getRawQuery(), fields);
                }
                JsonObject answer = Backend.handle(path.substring(5), fields, upload);
                send(ex, answer == null ? 404 : 200, answer == null
                        ? "{\"status_code\":\"404\",\"data\":{\"message\":\"Unknown endpoint\"}}" : answer.toString(), "application/json; charset=utf-8");
            } else if (path.startsWith("/chat/") || path.equals("/chat")) {
                send(ex, 200, chat(method, segments(path.substring(5)), new String(body, StandardCharsets.UTF_8)), "application/json; charset=utf-8");
            } else if (path.startsWith("/uploads/")) {
                String name = URLDecoder.decode(path.substring(9), "UTF-8");
                byte[] data;
                String ct;
                synchronized (StandInServer.class) {
                    data = files.get(name);
                    ct = fileTypes.get(name);
                }
                if (data == null && (data = Backend.icon(name)) != null) ct = "image/png";
                if (data == null) send(ex, 404, "not found", "text/plain");
                else send(ex, 200, data, ct == null ? "application/octet-stream" : ct);
            } else {
                send(ex, 404, "not found", "text/plain");
            }
        } catch (Exception e) {
            send(ex, 400, "{\"error\":\"" + String.valueOf(e.getMessage()).replace("\"", "'") + "\"}", "application/json");
        } finally {
            ex.close();
        }
    }

    // ---- chat tree ----

    /** the path after /chat, without ".json", split on '/', empty segments dropped */
    static List<String> segments(String rawPath) throws IOException {
        if (rawPath.endsWith(".json")) rawPath = rawPath.substring(0, rawPath.length() - 5);
        List<String> out = new ArrayList<>();
        for (String s : rawPath.split("/")) {
            if (!s.isEmpty()) out.add(URLDecoder.decode(s.replace("+", "%2B"), "UTF-8"));
        }
        return out;
    }

    static synchronized String chat(String method, List<String> path, String body) {
        switch (method) {
            case "GET":
                return get(chatRoot, path, 0).toString();
            case "PUT": {
                JsonElement v = parse(body);
                chatRoot = put(chatRoot, path, 0, v);
                return v.toString();
            }
            case "POST": {
                String key = nextKey();
                List<String> p = new ArrayList<>(path);
                p.add(key);
                chatRoot = put(chatRoot, p, 0, parse(body));
                JsonObject o = new JsonObject();
                o.addProperty("name", key);
                return o.toString();
            }
            case "PATCH": {
                JsonElement v = parse(body);
                if (v.isJsonObject()) {
                    for (Map.Entry<String, JsonElement> e : v.getAsJsonObject().entrySet()) {
                        List<String> p = new ArrayList<>(path);
                        for (String s : e.getKey().split("/")) if (!s.isEmpty()) p.add(s);
                        chatRoot = put(chatRoot, p, 0, e.getValue());
                    }
                }
                return v.toString();
            }
            case "DELETE":
                chatRoot = put(chatRoot, path, 0, JsonNull.INSTANCE);
                return "null";
            default:
                return "null";
        }
    }

    private static JsonElement parse(String body) {
        JsonElement v = body == null || body.trim().isEmpty() ? JsonNull.INSTANCE : new JsonParser().parse(body);
        return prune(v);
    }

    private static JsonElement get(JsonElement node, List<String> p, int i) {
        if (node == null) return JsonNull.INSTANCE;
        if (i == p.size()) return node;
        if (!node.isJsonObject()) return JsonNull.INSTANCE;
        return get(node.getAsJsonObject().get(p.get(i)), p, i + 1);
    }

    /** returns node with value v placed at p[i..]; null values and empty objects are removed */
    private static JsonElement put(JsonElement node, List<String> p, int i, JsonElement v) {
        if (i == p.size()) return v;
        JsonObject o = node != null && node.isJsonObject() ? node.getAsJsonObject() : new JsonObject();
        JsonElement child = put(o.get(p.get(i)), p, i + 1, v);
        if (isEmpty(child)) o.remove(p.get(i));
        else o.add(p.get(i), child);
        return o.size() == 0 ? JsonNull.INSTANCE : o;
    }

    private static JsonElement prune(JsonElement v) {
        if (v == null || !v.isJsonObject()) return v == null ? JsonNull.INSTANCE : v;
        JsonObject o = v.getAsJsonObject();
        for (String k : new ArrayList<>(o.keySet())) {
            JsonElement c = prune(o.get(k));
            if (isEmpty(c)) o.remove(k);
            else o.add(k, c);
        }
        return o.size() == 0 ? JsonNull.INSTANCE : o;
    }

    private static boolean isEmpty(JsonElement e) {
        return e == null || e.isJsonNull() || (e.isJsonObject() && e.getAsJsonObject().size() == 0);
    }

    private static long lastKey;

    /** a new unique key; keys sort in the order they were made (the time in ms, moved past the last one) */
    private static synchronized String nextKey() {
        lastKey = Math.max(System.currentTimeMillis(), lastKey + 1);
        return "k" + lastKey;
    }

    // ---- request parsing ----

    private static void parseForm(String s, Map<String, String> out) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            out.put(k, v);
        }
    }

    /** form parts go into fields; the first part with a filename is returned as the upload */
    private static Backend.Upload parseMultipart(String type, byte[] body, Map<String, String> fields) {
        int b = type.indexOf("boundary=");
        if (b < 0) return null;
        String boundary = type.substring(b + 9).split(";")[0].trim().replace("\"", "");
        String all = new String(body, StandardCharsets.ISO_8859_1);
        Backend.Upload upload = null;
        for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) continue;
            String head = part.substring(0, headEnd);
            String data = part.substring(headEnd + 4);
            if (data.endsWith("\r\n")) data = data.substring(0, data.length() - 2);
            String name = headerParam(head, "name"), filename = headerParam(head, "filename");
            String ct = null;
            for (String line : head.split("\r\n")) {
                if (line.toLowerCase().startsWith("content-type:")) ct = line.substring(13).trim();
            }
            if (filename != null && upload == null) {
                upload = new Backend.Upload(name, filename, ct, data.getBytes(StandardCharsets.ISO_8859_1));
            } else if (name != null && filename == null) {
                fields.put(name, new String(data.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        return upload;
    }

    private static String headerParam(String head, String key) {
        String disposition = "";
        for (String line : head.split("\r\n")) {
            if (line.toLowerCase().startsWith("content-disposition:")) disposition = line;
        }
        for (String piece : disposition.split(";")) {
            piece = piece.trim();
            if (piece.startsWith(key + "=")) return piece.substring(key.length() + 1).replace("\"", "");
        }
        return null;
    }

    /** the forgot-password code last mailed to this address, or null */
    public static String mailedCode(String email) {
        return Backend.mailedCode(email);
    }

    /** keeps an uploaded file and returns the name it is served under (/uploads/<name>) */
    public static synchronized String storeFile(String filename, String type, byte[] data) {
        String clean = filename == null ? "file" : filename.replaceAll(".*[/\\\\]", "").replaceAll("[^A-Za-z0-9._-]", "_");
        String name = (files.size() + 1) + "_" + System.currentTimeMillis() + "_" + clean;
        files.put(name, Arrays.copyOf(data, data.length));
        fileTypes.put(name, type);
        return name;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String text, String type) throws IOException {
        send(ex, code, text.getBytes(StandardCharsets.UTF_8), type);
    }

    private static void send(HttpExchange ex, int code, byte[] data, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
        if (data.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(data);
            }
        }
    }
}
