package com.example.asus.arts;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import artserver.ArtServer;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.example.asus.arts.page.BaseActivity;
import com.example.asus.arts.tool.Tool;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Set;
import java.util.function.BooleanSupplier;

/**
 * Test harness: ArtServer once per JVM (port 80, upload host 8888), a clean store per test, a
 * bounded wait that runs the main looper while Volley and Fresco work, users and artists made
 * through the server's own addresses.
 */
public final class Harness {
    public static final String APP = "http://art-server.example/art/app/";
    private static final String BOUNDARY = "----HarnessBoundary";

    private Harness() {}

    public static ArtServer server() {
        try {
            return ArtServer.running();
        } catch (IOException e) {
            throw new IllegalStateException("ArtServer could not start", e);
        }
    }

    /** A clean store; call from each test's @Before. */
    public static void reset() {
        server().reset();
        // the app's statics outlive a test: a fresh Volley queue (an answer dropped at a test's end
        // would hold back later requests to its URL) and the home page's refresh flags unset
        RequestQueue queue = BaseActivity.getHttpQueues();
        if (queue != null) {
            queue.stop();
            ReflectionHelpers.setStaticField(BaseActivity.class, "queues", null);
        }
        Tool.setWriteRefresh(false);
        Tool.setTrendsRefresh(false);
        Tool.setIntroRefresh(false);
    }

    /**
     * Runs the paused main looper in 10 ms steps of its clock (Volley's ImageLoader delivers with
     * postDelayed) while background threads work, until cond holds or about 10 s have passed.
     */
    public static boolean waitFor(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (cond.getAsBoolean()) return true;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return cond.getAsBoolean();
    }

    /** Whether a request of that tag is still in the app's Volley queue (neither answered nor dropped). */
    public static boolean pending(String tag) {
        Set<Request<?>> current = ReflectionHelpers.getField(BaseActivity.getHttpQueues(), "mCurrentRequests");
        synchronized (current) {
            return current.stream().anyMatch(r -> tag.equals(r.getTag()));
        }
    }

    /** A new user (codeGeneration.do, register.do); the user object the server answers. */
    public static JsonObject user(String phone, String password) {
        call("codeGeneration.do/" + phone + "/register", null);
        return json(call("register.do/", "phone=" + phone + "&password=" + URLEncoder.encode(password, StandardCharsets.UTF_8)
                + "&code=" + server().code(phone)));
    }

    /** A new user named name whose space application (addApplication.do) the server approves. */
    public static JsonObject artist(String phone, String password, String name) {
        String id = user(phone, password).get("id").getAsString();
        call("changeName.do", "id=" + id + "&name=" + URLEncoder.encode(name, StandardCharsets.UTF_8));
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        String[][] fields = {{"id", id}, {"name", name}, {"profession", "国画"}};
        for (String[] f : fields) {
            write(body, "--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + f[0] + "\"\r\n\r\n" + f[1] + "\r\n");
        }
        for (int i = 0; i < 2; i++) {
            write(body, "--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"pic" + i + "\"; filename=\"id" + i
                    + ".jpg\"\r\nContent-Type: application/octet-stream\r\n\r\nid card " + i + "\r\n");
        }
        write(body, "--" + BOUNDARY + "--\r\n");
        send("addApplication.do", "multipart/form-data; boundary=" + BOUNDARY, body.toByteArray());
        return json(call("appLogin.do/", "phone=" + id + "&password=" + URLEncoder.encode(password, StandardCharsets.UTF_8)));
    }

    /** Stores the user into "userInfo" as LoginActivity does on success. */
    public static void login(Context context, JsonObject user) {
        SharedPreferences.Editor editor = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit();
        String[] keys = {"name", "id", "uId", "role_id", "sex", "phone", "qq", "email", "password", "icon", "attentionId"};
        for (String key : keys) editor.putString(key, text(user.get(key)));
        editor.putString("artist", text(user.get("attentionName")));
        editor.commit();
    }

    /** GET (form null) or form POST to an address under APP; the answer's text. */
    public static String call(String address, String form) {
        return form == null ? send(address, null, null)
                : send(address, "application/x-www-form-urlencoded; charset=UTF-8", form.getBytes(StandardCharsets.UTF_8));
    }

    public static JsonObject json(String text) {
        return JsonParser.parseString(text).getAsJsonObject();
    }

    // org.json's getString gives "null" for a JSON null, and the app stores that text
    private static String text(JsonElement e) {
        return e == null || e.isJsonNull() ? "null" : e.getAsString();
    }

    private static String send(String address, String type, byte[] body) {
        server();
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(APP + address).openConnection();
            if (body != null) {
                conn.setDoOutput(true);
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type", type);
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(body);
                }
            }
            return new String(conn.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(address, e);
        }
    }

    private static void write(ByteArrayOutputStream out, String text) {
        out.writeBytes(text.getBytes(StandardCharsets.UTF_8));
    }
}
