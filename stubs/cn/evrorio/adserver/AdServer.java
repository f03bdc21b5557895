// Stand-in for the YouGuo ad server (ads.example/sspserver): ad content, SDK config, impression upload, plus the ad image, landing page and APK its answers point at.
package cn.evrorio.adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.GZIPInputStream;

/**
 * A small HTTP server on loopback. Every non-empty ad seat has one image ad (640x100); the SDK's
 * blanked keys are read under "" as the SDK sends them.
 */
public class AdServer {
    /** What the config answer carries as errNo (0 = allowed; 10007/10009 switch the SDK off). */
    public static volatile int configCode;
    /** While true, impression uploads get HTTP 500. */
    public static volatile boolean failUploads;
    /** Every request, as "METHOD /path". */
    public static final List<String> requests = new CopyOnWriteArrayList<>();
    /** The events that impression uploads brought, in order. */
    public static final List<JSONObject> events = new CopyOnWriteArrayList<>();

    private static HttpServer server;
    private static String base;

    /** Starts once on a free loopback port; returns "http://127.0.0.1:port". */
    public static synchronized String start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", AdServer::handle);
            server.setExecutor(Executors.newCachedThreadPool());
            server.start();
            base = "http://127.0.0.1:" + server.getAddress().getPort();
        }
        return base;
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        requests.add(ex.getRequestMethod() + " " + path);
        try {
            if (path.equals("/sspserver/ad/api/adseatcontent")) {
                send(ex, 200, "application/json", adContent(new JSONObject(body(ex))).toString().getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/sspserver/sdkDownConfig")) {
                new JSONObject(body(ex));
                JSONObject data = new JSONObject().put("di", 3600).put("l2", true).put("l3", true).put("l4", false);
                data.put("md5", String.format("%032x", new java.math.BigInteger(1, java.security.MessageDigest.getInstance("MD5").digest(data.toString().getBytes(StandardCharsets.UTF_8)))));
                send(ex, 200, "application/json", new JSONObject().put("errNo", configCode).put("data", data).toString().getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/sspserver/ad/api/adseatimpression")) {
                JSONArray batch = new JSONArray(body(ex));
                if (failUploads) {
                    send(ex, 500, "text/plain", "upload refused".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                for (int i = 0; i < batch.length(); i++) {
                    events.add(batch.getJSONObject(i));
                }
                send(ex, 200, "application/json", "{\"code\":10000}".getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/image/")) {
                send(ex, 200, "image/png", png(640, 100, 0xff2e7d32));
            } else if (path.equals("/landing.html")) {
                send(ex, 200, "text/html;charset=utf-8", landingPage().getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/app/")) {
                send(ex, 200, "application/vnd.android.package-archive", "PK stand-in apk".getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/track/")) {
                send(ex, 200, "text/plain", new byte[0]);
            } else {
                send(ex, 404, "text/plain", new byte[0]);
            }
        } catch (Exception e) {
            send(ex, 400, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static JSONObject adContent(JSONObject req) throws Exception {
        String seat = req.optString("");
        if (req.optString("appKey").isEmpty() || seat.isEmpty()) {
            return new JSONObject().put("code", 10001).put("message", "appKey and ad seat are required");
        }
        JSONObject data = new JSONObject()
                .put("targetUrl", base + "/landing.html")
                .put("adSeatUrl", base + "/image/" + seat + ".png")
                .put("contentId", "content-" + seat)
                .put("reqId", req.optString("reqId"))
                .put("material", new JSONObject().put("width", 640).put("height", 100));
        return new JSONObject().put("code", 10000).put("data", data);
    }

    private static String landingPage() {
        String apk = base + "/app/youguo-demo.apk";
        return "<html><head><title>YouGuo demo ad</title></head><body><h1>YouGuo demo ad</h1>"
                + "<button onclick=\"window[''].downLoad('', '" + apk + "', ['" + base + "/track/click?id=__CLICKID__'], [], [], [], [], 'c1')\">"
                + "Download</button></body></html>";
    }

    private static String body(HttpExchange ex) throws IOException {
        InputStream in = ex.getRequestBody();
        if ("gzip".equalsIgnoreCase(ex.getRequestHeaders().getFirst("Content-Encoding"))) {
            in = new GZIPInputStream(in);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) != -1; ) {
            out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    /** A solid-colour RGBA PNG. */
    private static byte[] png(int w, int h, int argb) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
            byte[] row = new byte[1 + 4 * w];
            for (int x = 0; x < w; x++) {
                row[1 + 4 * x] = (byte) (argb >> 16);
                row[2 + 4 * x] = (byte) (argb >> 8);
                row[3 + 4 * x] = (byte) argb;
                row[4 + 4 * x] = (byte) (argb >>> 24);
            }
            for (int y = 0; y < h; y++) {
                z.write(row);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put(new byte[]{8, 6, 0, 0, 0}).array());
        chunk(out, "IDAT", raw.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(t);
        out.write(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
