/*
 * Stand-in for the app's HTTP backend, which cannot be had. Plain Java on the JDK's HTTP server,
 * listening on 127.0.0.1, with in-memory state seeded from stubs/server/seed.json. Each endpoint
 * computes its answer from that state and the request, in the envelope the app's beans read:
 * {"code": 200, "message": "...", "data": ...}.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class BackendServer {

    /** The port that src/main/assets/environments.json names for this machine. */
    public static final int DEFAULT_PORT = 18686;

    /** One request as the endpoints see it. */
    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, String> headers = new HashMap<>();
        public String body = "";
        /** The body's bytes as sent (uploads carry binary files). */
        public byte[] raw = new byte[0];

        Request(String method, String path) {
            this.method = method;
            this.path = path;
        }

        /** The page parameter, from 1; missing or bad means 1. */
        public int page() {
            try {
                return Math.max(1, Integer.parseInt(String.valueOf(param("page"))));
            } catch (NumberFormatException e) {
                return 1;
            }
        }

        public String param(String name) {
            return params.get(name);
        }

        public String header(String name) {
            return headers.get(name.toLowerCase());
        }
    }

    /** What an endpoint answers: the envelope's code, message and data. */
    public static final class Reply {
        final int code;
        final String message;
        final Object data;

        private Reply(int code, String message, Object data) {
            this.code = code;
            this.message = message;
            this.data = data;
        }

        public static Reply ok(Object data) {
            return new Reply(200, "ok", data);
        }

        public static Reply ok(String message, Object data) {
            return new Reply(200, message, data);
        }

        public static Reply fail(int code, String message) {
            return new Reply(code, message, null);
        }

        /** Fields a reader takes beside code and message rather than under data (e.g. "lists"). */
        Map<String, Object> top;

        public static Reply okBeside(String key, Object value) {
            Reply reply = new Reply(200, "ok", null);
            reply.top = Collections.singletonMap(key, value);
            return reply;
        }
    }

    public interface Endpoint {
        Reply handle(Request request);
    }

    /** An endpoint for the logged-in user only. */
    public interface UserEndpoint {
        Reply handle(Request request, State.User user);
    }

    private static final Gson GSON = new Gson();

    private final HttpServer http;
    private final State state;
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    /** What the stand-in does by itself when its time comes (a PK battle's end). */
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(task -> {
        Thread thread = new Thread(task, "backend-timer");
        thread.setDaemon(true);
        return thread;
    });

    private BackendServer(HttpServer http, State state) {
        this.http = http;
        this.state = state;
        Endpoints.register(this, state);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newFixedThreadPool(4));
    }

    /** Starts on 127.0.0.1:port (0 picks a free port), seeded from the given file. */
    public static BackendServer start(int port, Path seed) throws IOException {
        String json = new String(Files.readAllBytes(seed), StandardCharsets.UTF_8);
        State state = new State(GSON.fromJson(json, JsonObject.class));
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        BackendServer server = new BackendServer(http, state);
        http.start();
        return server;
    }

    public static BackendServer start(int port) throws IOException {
        return start(port, Paths.get("stubs", "server", "seed.json"));
    }

    public void on(String path, Endpoint endpoint) {
        endpoints.put(normalise(path), endpoint);
    }

    /** Registers an endpoint that answers only a logged-in user (see Endpoints.loggedIn); others get 401. */
    public void onUser(String path, UserEndpoint endpoint) {
        on(path, request -> {
            State.User user = Endpoints.loggedIn(state, request);
            return user == null ? Reply.fail(401, "登录已失效，请重新登录") : endpoint.handle(request, user);
        });
    }

    public State state() {
        return state;
    }

    /** Runs the task after the delay, holding the state as the endpoints do; stop drops it if not yet run. */
    public void after(long millis, Runnable task) {
        timer.schedule(() -> {
            synchronized (state) {
                task.run();
            }
        }, millis, TimeUnit.MILLISECONDS);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        timer.shutdownNow();
        http.stop(0);
    }

    private static String normalise(String path) {
        return path.startsWith("/") ? path : "/" + path;
    }

    private void serve(HttpExchange exchange) throws IOException {
        Request request = new Request(exchange.getRequestMethod(), exchange.getRequestURI().getPath());
        exchange.getRequestHeaders().forEach((k, v) -> request.headers.put(k.toLowerCase(), v.isEmpty() ? "" : v.get(0)));
        parseForm(exchange.getRequestURI().getRawQuery(), request.params);
        request.raw = exchange.getRequestBody().readAllBytes();
        request.body = new String(request.raw, StandardCharsets.UTF_8);
        String type = request.header("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(request.body, request.params);
        }
        byte[] file = state.userInfo.files.get(exchange.getRequestURI().getRawPath());
        if (file != null) {
            // An uploaded file or the release's package, served as stored at the path as sent: a kept
            // name stays as the app sent it (URL-encoded), so its URL names it undecoded.
            exchange.sendResponseHeaders(200, file.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(file);
            }
            return;
        }
        Endpoint endpoint = endpoints.get(request.path);
        Reply reply;
        if (endpoint == null) {
            reply = Reply.fail(404, "no such endpoint: " + request.path);
        } else {
            synchronized (state) {
                reply = endpoint.handle(request);
            }
        }
        Map<String, Object> envelope = new LinkedHashMap<>();
        envelope.put("code", reply.code);
        envelope.put("message", reply.message);
        envelope.put("data", reply.data);
        if (reply.top != null) {
            envelope.putAll(reply.top);
        }
        byte[] out = GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        BackendServer server = start(port);
        System.out.println("backend stand-in listening on http://127.0.0.1:" + server.port() + "/");
    }
}
