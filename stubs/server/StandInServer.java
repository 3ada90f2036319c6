/*
 * Stand-in for the app's web services, which are not reachable here: a small HTTP server on 127.0.0.1.
 * ipfile.xml / approvaladdress.xml point every service address at it (port: system property
 * "standin.port", default 18080). Each part answers its own paths in its own handler file, computed from
 * the Store that a run fills (an optional JSON data file) and that the app's own posts change.
 */
package server;

import com.google.gson.JsonElement;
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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StandInServer {

    public static final int DEFAULT_PORT = 18080;

    private static StandInServer running;

    private final Store store;
    private final List<PartHandler> handlers = new ArrayList<>();
    private HttpServer http;

    /** Each part's handler is server.<Part>Handler; a part that has none yet is passed over. */
    private static final String[] PARTS = {"Start", "Core", "Common", "News", "QgpGoods", "QgpRest", "Contacts",
            "ChatGroups", "Webview", "TemplatesSearch", "ShopActivities", "MessagesSettings", "StartpagePublish",
            "MediaDevices", "StoriesGold"};

    public StandInServer(Store store) {
        this.store = store;
        for (String part : PARTS) {
            try {
                handlers.add((PartHandler) Class.forName("server." + part + "Handler")
                        .getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException absent) {
                // that part answers no paths yet
            }
        }
    }

    public static int port() {
        return Integer.getInteger("standin.port", DEFAULT_PORT);
    }

    /** Starts the shared server once (a later call returns the running one). */
    public static synchronized StandInServer startShared(Store store) throws IOException {
        if (running == null) {
            StandInServer server = new StandInServer(store);
            // another run on this machine may hold the port for a while: wait for it
            for (int attempt = 0; ; attempt++) {
                try {
                    server.start(port());
                    break;
                } catch (java.net.BindException busy) {
                    if (attempt >= 300) {
                        throw busy;
                    }
                    sleep(1000);
                }
            }
            running = server;
        }
        return running;
    }

    private static void sleep(long millis) throws IOException {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
    }

    public Store store() {
        return store;
    }

    public void start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        String raw = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        JsonObject body = parseBody(raw);
        String answer = null;
        synchronized (store) {
            for (PartHandler handler : handlers) {
                answer = handler.handle(path, body, query, store);
                if (answer != null) {
                    break;
                }
            }
        }
        if (answer == null) {
            System.err.println("stand-in server: no handler for " + path);
        }
        byte[] out = (answer == null ? "" : answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, out.length == 0 ? -1 : out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static JsonObject parseBody(String raw) {
        if (raw.trim().isEmpty()) {
            return new JsonObject();
        }
        try {
            JsonElement e = JsonParser.parseString(raw);
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            JsonObject form = new JsonObject();
            parseQuery(raw).forEach(form::addProperty);
            return form;
        }
    }

    static Map<String, String> parseQuery(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
            }
        }
        return map;
    }

    /** A form value decoded; text that is not URL-encoded (a file's bytes in a multipart body) as it is. */
    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException notEncoded) {
            return text;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            bos.write(buf, 0, n);
        }
        return bos.toByteArray();
    }

    /** Runs the server alone: args[0] names an optional JSON data file for the store. */
    public static void main(String[] args) throws IOException {
        Store store = args.length > 0 ? Store.load(args[0]) : new Store();
        startShared(store);
        System.out.println("stand-in server on 127.0.0.1:" + port());
    }
}
