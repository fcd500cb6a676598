// Stands in for the app's backend, which can't be had: a small HTTP server with in-memory state
// per user. Wire: POST /api/<methodName>, form-encoded fields, header "token"; every answer is
// HTTP 200 with {"code":200,"msg":"success","data":...}, or another code and the message the app
// shows. GET /img/<name>.png gives a plain solid image for the image addresses it hands out.
// Rules and their numbers are in Rules (10000 points = 1 yuan). Start: java backend.BackendServer [port]
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Clock;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.imageio.ImageIO;

public class BackendServer {
    private final HttpServer server;
    private final ExecutorService executor;
    private final Rules rules;
    private final Gson gson = new GsonBuilder().serializeNulls().create();

    private BackendServer(int port, Clock clock) throws IOException {
        rules = new Rules(clock);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/api/", this::handleApi);
        server.createContext("/img/", this::handleImage);
        server.start();
    }

    /** Starts the server on the port (0 = a free port). */
    public static BackendServer start(int port) throws IOException {
        return new BackendServer(port, Clock.systemDefaultZone());
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** The feedback submitted so far (userId, content, phone). */
    public List<Map<String, String>> getFeedback() {
        synchronized (rules) {
            return new ArrayList<>(rules.feedback);
        }
    }

    /** The tourists registered so far (userId, model, realChannel). */
    public List<Map<String, String>> getRegistrations() {
        synchronized (rules) {
            return new ArrayList<>(rules.registrations);
        }
    }

    public static void main(String[] args) throws IOException {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend stand-in on http://127.0.0.1:" + s.getPort() + "/");
    }

    private void handleApi(HttpExchange ex) throws IOException {
        Map<String, Object> body = new LinkedHashMap<>();
        try {
            String method = ex.getRequestURI().getPath().substring("/api/".length());
            Map<String, String> params = parseForm(ex.getRequestURI().getRawQuery());
            params.putAll(parseForm(readAll(ex.getRequestBody())));
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host != null ? host : "127.0.0.1:" + getPort()) + "/";
            Object data = rules.call(method, ex.getRequestHeaders().getFirst("token"), params, base);
            body.put("code", 200);
            body.put("msg", "success");
            body.put("data", data);
        } catch (Rules.Failure f) {
            body.put("code", f.code);
            body.put("msg", f.getMessage());
            body.put("data", null);
        } catch (RuntimeException e) {
            body.put("code", 500);
            body.put("msg", "服务器错误");
            body.put("data", null);
        }
        send(ex, "application/json; charset=utf-8", gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private void handleImage(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/img/".length());
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        float hue = (name.hashCode() & 0xffff) / 65536f;
        int rgb = Color.HSBtoRGB(hue, name.contains("grey") ? 0f : 0.6f, 0.85f);
        for (int y = 0; y < 96; y++) for (int x = 0; x < 96; x++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        send(ex, "image/png", out.toByteArray());
    }

    private static void send(HttpExchange ex, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static Map<String, String> parseForm(String s) throws IOException {
        Map<String, String> m = new HashMap<>();
        if (s == null || s.isEmpty()) return m;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            m.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
        return m;
    }
}
