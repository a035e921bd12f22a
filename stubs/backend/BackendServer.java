// Stand-in for the app's backend (api./photo./ads./adstat./uid.photoapp.example, uid./apidoc.helper.example,
// apiv2.media-assets.example, api-cn.faceplusplus.com, aip.baidubce.com): a small HTTP server on 127.0.0.1 that
// answers the endpoints of PicentApiService, ApiService, ThemeApiService, FaceApiService and the video module's
// CommonService from the data it ships (class path /backend/data/*.json, files under /backend/files/) and keeps
// what the app sends in memory (BackendState). start() sets the system property picent.backend to its address;
// the app's ApiHostInterceptor then sends every request here.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class BackendServer {

    /** The system property the app's ApiHostInterceptor reads, e.g. "http://127.0.0.1:40123". */
    public static final String PROPERTY = "picent.backend";

    private static BackendServer instance;

    private final HttpServer server;
    private final BackendState state = new BackendState();
    private final BackendData data;
    private final BackendRoutes routes;

    private BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        data = new BackendData(getBaseUrlOf(server));
        routes = new BackendRoutes(data, state);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        server.setExecutor(Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, "picent-backend");
                thread.setDaemon(true);
                return thread;
            }
        }));
        // The dispatcher thread takes the daemon flag of the thread that starts it, so the server never keeps
        // the JVM alive once the app (or a test run) is done.
        Thread starter = new Thread(new Runnable() {
            @Override
            public void run() {
                server.start();
            }
        }, "picent-backend-start");
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Starts the server once per process on a free loopback port, sets {@link #PROPERTY} and returns
     * its base URL ("http://127.0.0.1:PORT"). Later calls return the running server's URL.
     */
    public static synchronized String start() {
        if (instance == null) {
            try {
                instance = new BackendServer(0);
            } catch (IOException e) {
                throw new IllegalStateException("backend server could not start", e);
            }
        }
        System.setProperty(PROPERTY, instance.getBaseUrl());
        return instance.getBaseUrl();
    }

    /** The running server, or null before {@link #start()}. */
    public static synchronized BackendServer get() {
        return instance;
    }

    public String getBaseUrl() {
        return getBaseUrlOf(server);
    }

    /** What the app has sent so far (favorites, feedback, orders, reports…). */
    public BackendState getState() {
        return state;
    }

    private static String getBaseUrlOf(HttpServer server) {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Call call = readCall(exchange);
            reply = routes.handle(call);
        } catch (Exception e) {
            JsonObject error = new JsonObject();
            error.addProperty("code", 500);
            error.addProperty("message", String.valueOf(e));
            reply = Reply.json(500, error);
        }
        for (Map.Entry<String, String> header : reply.headers.entrySet()) {
            exchange.getResponseHeaders().add(header.getKey(), header.getValue());
        }
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        if ("HEAD".equals(exchange.getRequestMethod())) {
            exchange.sendResponseHeaders(reply.status, -1);
        } else {
            exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(reply.body);
            out.close();
        }
        exchange.close();
    }

    private static Call readCall(HttpExchange exchange) throws IOException {
        Call call = new Call();
        call.method = exchange.getRequestMethod();
        // "https://api.photoapp.example/" + "/geo/coder" arrives as "//geo/coder".
        URI uri = exchange.getRequestURI();
        String path = uri.getScheme() == null && uri.getRawAuthority() != null
                ? "/" + uri.getRawAuthority() + uri.getRawPath() : uri.getRawPath();
        call.path = path.replaceAll("/{2,}", "/");
        parseForm(exchange.getRequestURI().getRawQuery(), call.query);
        for (Map.Entry<String, List<String>> header : exchange.getRequestHeaders().entrySet()) {
            if (!header.getValue().isEmpty()) {
                call.headers.put(header.getKey().toLowerCase(), header.getValue().get(0));
            }
        }
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            body.write(buffer, 0, n);
        }
        call.body = body.toByteArray();
        String type = call.header("content-type");
        String text = new String(call.body, StandardCharsets.UTF_8).trim();
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(text, call.form);
        } else if (text.startsWith("{") || text.startsWith("[")) {
            try {
                call.json = JsonParser.parseString(text);
            } catch (RuntimeException e) {
                call.json = null;
            }
        }
        return call;
    }

    private static void parseForm(String raw, Map<String, String> into) throws IOException {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            if (!into.containsKey(name)) {
                into.put(name, value);
            }
        }
    }

    /** One request as the routes see it. */
    static final class Call {
        String method;
        String path;
        final Map<String, String> query = new LinkedHashMap<>();
        final Map<String, String> form = new LinkedHashMap<>();
        final Map<String, String> headers = new LinkedHashMap<>();
        byte[] body;
        JsonElement json;

        String header(String name) {
            return headers.get(name.toLowerCase());
        }

        /** A parameter from the query, the form body or the JSON body's top level, in that order. */
        String param(String name) {
            if (query.containsKey(name)) {
                return query.get(name);
            }
            if (form.containsKey(name)) {
                return form.get(name);
            }
            if (json != null && json.isJsonObject() && json.getAsJsonObject().has(name)) {
                JsonElement value = json.getAsJsonObject().get(name);
                if (value.isJsonNull()) {
                    return null;
                }
                return value.isJsonPrimitive() ? value.getAsString() : value.toString();
            }
            return null;
        }

        int intParam(String name, int fallback) {
            String value = param(name);
            if (value == null || value.isEmpty()) {
                return fallback;
            }
            try {
                return (int) Double.parseDouble(value);
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        JsonObject jsonObject() {
            return json != null && json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
        }
    }

    /** One answer. */
    static final class Reply {
        final int status;
        final String contentType;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();

        Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        static Reply json(int status, JsonElement json) {
            return new Reply(status, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
        }
    }
}
