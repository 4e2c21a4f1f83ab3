// Stand-in for the Firebase client (com.firebase.client.Firebase), with the members the app calls.
// The tree lives in the stand-in server's chat database, reached in the REST form
// ApiUtils.CHAT_URL + <path> + ".json", whatever host the URL given to the constructor names.
// Requests run in order on one background thread; listeners are called on the main looper, when
// added and again after writes made through any Firebase of this process change what they see.
package com.firebase.client;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.evnenex.evnenex.Retrofit_Folder.ApiUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Firebase {

    private static final Gson GSON = new Gson();
    private static final ExecutorService IO = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "firebase-stand-in");
        t.setDaemon(true);
        return t;
    });
    private static final List<Registration> listeners = new ArrayList<>();

    /** path below the root, segments joined by '/', "" for the root */
    private final String path;

    public Firebase(String url) {
        // ApiUtils.CHAT_URL itself names the root (it may carry a path, e.g. <server>/chat/)
        if (url.startsWith(ApiUtils.CHAT_URL)) url = "/" + url.substring(ApiUtils.CHAT_URL.length());
        int scheme = url.indexOf("://");
        String rest = scheme < 0 ? url : url.substring(scheme + 3);
        int slash = rest.indexOf('/');
        rest = slash < 0 ? "" : rest.substring(slash);
        int query = rest.indexOf('?');
        this.path = clean(query < 0 ? rest : rest.substring(0, query));
    }

    private Firebase(String path, boolean cleaned) {
        this.path = path;
    }

    public static void setAndroidContext(Context context) {
    }

    public Firebase child(String pathString) {
        String p = clean(pathString);
        return new Firebase(path.isEmpty() ? p : p.isEmpty() ? path : path + "/" + p, true);
    }

    /** a child with a new unique, time-ordered key; nothing is written until setValue */
    public Firebase push() {
        return child(nextKey());
    }

    public String getKey() {
        return path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1);
    }

    /** replaces the value here (null removes it); Strings, Maps and other values go through Gson */
    public void setValue(final Object value) {
        final String json = GSON.toJson(value);
        IO.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    request("PUT", path, json);
                } catch (IOException e) {
                    return;
                }
                List<Registration> affected = new ArrayList<>();
                synchronized (listeners) {
                    for (Registration r : listeners) if (overlaps(r.path, path)) affected.add(r);
                }
                for (Registration r : affected) deliver(r);
            }
        });
    }

    public void addValueEventListener(ValueEventListener listener) {
        final Registration r = new Registration(path, listener, false);
        synchronized (listeners) {
            listeners.add(r);
        }
        IO.execute(new Runnable() {
            @Override
            public void run() {
                deliver(r);
            }
        });
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        final Registration r = new Registration(path, listener, true);
        IO.execute(new Runnable() {
            @Override
            public void run() {
                deliver(r);
            }
        });
    }

    @Override
    public String toString() {
        return ApiUtils.CHAT_URL + path;
    }

    /** on the background thread: reads the value and, if a repeating listener has not seen it yet, posts it */
    private static void deliver(final Registration r) {
        final JsonElement value;
        try {
            String text = request("GET", r.path, null);
            value = text.trim().isEmpty() ? JsonNull.INSTANCE : new JsonParser().parse(text);
        } catch (final Exception e) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    r.listener.onCancelled(new FirebaseError(-24, String.valueOf(e.getMessage())));
                }
            });
            return;
        }
        if (!r.once) {
            String seen = value.toString();
            if (seen.equals(r.lastSeen)) return;
            r.lastSeen = seen;
        }
        final String key = r.path.isEmpty() ? null : r.path.substring(r.path.lastIndexOf('/') + 1);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                r.listener.onDataChange(new DataSnapshot(key, value));
            }
        });
    }

    private static String request(String method, String path, String body) throws IOException {
        StringBuilder url = new StringBuilder(ApiUtils.CHAT_URL);
        for (String part : path.split("/")) {
            if (part.isEmpty()) continue;
            if (url.charAt(url.length() - 1) != '/') url.append('/');
            url.append(URLEncoder.encode(part, "UTF-8").replace("+", "%20"));
        }
        url.append(".json");
        HttpURLConnection c = (HttpURLConnection) new URL(url.toString()).openConnection();
        c.setConnectTimeout(10000);
        c.setReadTimeout(10000);
        c.setRequestMethod(method);
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream os = c.getOutputStream()) {
                os.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        int code = c.getResponseCode();
        InputStream in = code >= 400 ? c.getErrorStream() : c.getInputStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (in != null) {
            try (InputStream is = in) {
                byte[] buf = new byte[8192];
                for (int n; (n = is.read(buf)) > 0; ) out.write(buf, 0, n);
            }
        }
        c.disconnect();
        if (code >= 400) throw new IOException("HTTP " + code + " for " + url);
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static String clean(String p) {
        StringBuilder sb = new StringBuilder();
        for (String part : p.split("/")) {
            if (part.isEmpty()) continue;
            if (sb.length() > 0) sb.append('/');
            sb.append(part);
        }
        return sb.toString();
    }

    /** one path is the other or lies under it */
    private static boolean overlaps(String a, String b) {
        return a.isEmpty() || b.isEmpty() || a.equals(b) || a.startsWith(b + "/") || b.startsWith(a + "/");
    }

    private static final class Registration {
        final String path;
        final ValueEventListener listener;
        final boolean once;
        String lastSeen;

        Registration(String path, ValueEventListener listener, boolean once) {
            this.path = path;
            this.listener = listener;
            this.once = once;
        }
    }

    private static long lastKey;

    /** a new unique key; keys sort in the order they were made (the time in ms, moved past the last one) */
    private static synchronized String nextKey() {
        lastKey = Math.max(System.currentTimeMillis(), lastKey + 1);
        return "k" + lastKey;
    }
}
