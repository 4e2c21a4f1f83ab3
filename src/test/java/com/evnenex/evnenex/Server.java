package com.evnenex.evnenex;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;
import java.util.concurrent.Callable;

import server.StandInServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Starts the stand-in server once for the test run and points the app at it; waits for async results. */
public final class Server {

    static {
        if (System.getProperty("evnenex.server") == null) {
            try {
                int port = StandInServer.start(0);
                System.setProperty("evnenex.server", "http://127.0.0.1:" + port + "/");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private Server() {}

    /** an empty store (the catalog stays) */
    public static void reset() {
        StandInServer.reset();
    }

    /** a form POST to the REST backend, as the app sends them (fields as name, value pairs); the parsed answer */
    public static JsonObject post(String path, String... fields) {
        try {
            StringBuilder body = new StringBuilder();
            for (int i = 0; i < fields.length; i += 2) {
                if (body.length() > 0) body.append('&');
                body.append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("evnenex.server") + "api/" + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes("UTF-8"));
            }
            try (InputStream in = c.getInputStream(); Scanner sc = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
                return new JsonParser().parse(sc.hasNext() ? sc.next() : "{}").getAsJsonObject();
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** the chat database's value at a path (GET <path>.json), as JSON text ("null" when missing) */
    public static String chat(String path) {
        try (InputStream in = new URL(System.getProperty("evnenex.server") + "chat/" + path + ".json").openStream();
             Scanner sc = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return sc.hasNext() ? sc.next() : "";
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** a solid picture of this colour kept by the server as an upload; the name it is served under */
    public static String picture(int color) {
        return StandInServer.storeFile("photo.png", "image/png", ProfileScreens.png(color));
    }

    /** waits until the view shows the picture the server serves under this name, not a placeholder */
    public static void shows(ImageView view, String name) {
        int want = colour(name);
        until(() -> centre(view) == want);
    }

    /** the centre colour of the picture the server serves under this name (an upload or a catalog icon) */
    public static int colour(String name) {
        try (InputStream in = new URL(System.getProperty("evnenex.server") + "uploads/" + name).openStream()) {
            Bitmap served = BitmapFactory.decodeStream(in);
            return served.getPixel(served.getWidth() / 2, served.getHeight() / 2);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** the centre colour of the picture an image view shows (0 with none) */
    public static int centre(ImageView view) {
        Drawable d = view.getDrawable();
        if (d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) return 0;
        Bitmap shown = Bitmap.createBitmap(d.getIntrinsicWidth(), d.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Rect bounds = d.copyBounds();
        d.setBounds(0, 0, shown.getWidth(), shown.getHeight());
        d.draw(new Canvas(shown));
        d.setBounds(bounds);
        return shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
    }

    /** runs the main looper for a second of real time, so that answers on their way land */
    public static void runForASecond() {
        long end = System.currentTimeMillis() + 1000;
        until(() -> System.currentTimeMillis() > end);
    }

    /** runs the main looper until the condition holds (network callbacks land there), at most 10 s */
    public static void until(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (Boolean.TRUE.equals(condition.call())) return;
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("timed out waiting");
    }
}
