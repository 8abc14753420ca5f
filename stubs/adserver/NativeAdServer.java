/*
 * The constructor reads the unit file once and starts serving immediately, so later edits to the
 * file go unseen. Every request adds to getRequestCount, including those answered 404 or 400. A
 * non-numeric ads_count gets 400 with the exception text as the body.
 */
package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stands in for the native ad server, which is not rebuilt. It serves, on loopback, the native ads
 * of the JSON file that it is started with: an object of ad units, each {"template", "assets",
 * "ads"} as the request task reads an answer. A GET with "ad_unit_id" and "ads_count" gets that
 * unit with at most "ads_count" of its ads; a unit with assets of its own is one slider ad and comes
 * whole. An unknown unit gets 404.
 * Run: java -cp CLASSPATH adserver.NativeAdServer FILE [PORT]
 */
public final class NativeAdServer {

    private final HttpServer server;
    private final JSONObject units;
    private final AtomicInteger requestCount = new AtomicInteger();

    public NativeAdServer(String file, int port) throws IOException, JSONException {
        units = new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The requests answered so far. */
    public int getRequestCount() {
        return requestCount.get();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        requestCount.incrementAndGet();
        Map<String, String> query = new HashMap<>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                query.put(URLDecoder.decode(pair.substring(0, equals), "UTF-8"),
                        URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
            }
        }
        int status = 404;
        String body = "unknown ad unit";
        JSONObject unit = units.optJSONObject(String.valueOf(query.get("ad_unit_id")));
        if (unit != null) {
            try {
                int count = unit.has("assets") ? Integer.MAX_VALUE
                        : Integer.parseInt(query.getOrDefault("ads_count", "1"));
                JSONObject answer = new JSONObject(unit.toString());
                JSONArray ads = unit.getJSONArray("ads");
                JSONArray served = new JSONArray();
                for (int i = 0; i < count && i < ads.length(); i++) {
                    served.put(ads.get(i));
                }
                body = answer.put("ads", served).toString();
                status = 200;
            } catch (JSONException | NumberFormatException e) {
                status = 400;
                body = e.toString();
            }
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", status == 200 ? "application/json" : "text/plain");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws Exception {
        NativeAdServer server = new NativeAdServer(args[0], args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println("Native ad server stand-in: http://127.0.0.1:" + server.getPort() + " serving " + args[0]);
    }
}
