// Stand-in for the parental-control service's backend, for running and testing the app on this
// machine: a small HTTP server (JDK com.sun.net.httpserver) with its state in memory.
//
// How it is laid out:
//  - Store holds the state. Each start makes a new Store from backend/seed.json (parents, devices),
//    so every start begins from the seed data; nothing is written to disk.
//  - Routes are grouped per area, one class per area (AccountRoutes, ...), each with
//        public static void register(BackendServer server)
//    which calls server.route(path, route) for its paths and, when the area has seed data of its own,
//    server.seed("backend/<area>.json"). That file sits beside seed.json (stubs/backend/<area>.json)
//    and holds top-level keys of its own; Store refuses a key that two seed files define.
//  - To add an area: write XxxRoutes.java and, if needed, stubs/backend/xxx.json, then add one line
//    "XxxRoutes.register(this);" to registerAreas() below. Nothing else changes.
//  - Paths are matched case-insensitively (ignoring repeated and trailing slashes). POST bodies are
//    JSON objects; query parameters (GET or POST) are added to the body as strings.
//  - Answers: the route's JSON with HTTP 200 (app-shaped failures too, see Reply); unknown path:
//    HTTP 404 {"status":"404","message":"Not found"}; a route's exception: HTTP 500 with a message.
//  - Pictures: the seed files name their pictures by a path "/files/NAME.png"; the file sits in
//    stubs/backend/files/ and a GET of that path answers its bytes. Store gives each such path as a
//    full address on this server (url() + path), so the app fetches the picture over HTTP.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class BackendServer {
    /** The base seed: parents and their child devices. */
    public static final String BASE_SEED = "backend/seed.json";

    /** The path under which the seed pictures (stubs/backend/files/NAME.png) are served. */
    public static final String FILES = "/files/";

    /** The one list of areas. Add a line per area. */
    private void registerAreas() {
        AccountRoutes.register(this);
        SafetyRoutes.register(this);
        AppsRoutes.register(this);
        CommunicationRoutes.register(this);
        UsageRoutes.register(this);
        VideoRoutes.register(this);
    }

    private final Store store = new Store();
    private final Map<String, Route> routes = new TreeMap<String, Route>();
    private final Map<String, String> routeNames = new TreeMap<String, String>();
    private HttpServer http;
    private ExecutorService pool;
    private volatile boolean verbose;

    private BackendServer() {
    }

    /**
     * Starts a server on 127.0.0.1:{@code port} (0 = a free port) with fresh state from the seed files.
     */
    public static BackendServer start(int port) {
        BackendServer s = new BackendServer();
        try {
            s.http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException("Cannot bind 127.0.0.1:" + port, e);
        }
        s.store.setBase(s.url());
        s.store.load(BASE_SEED);
        s.registerAreas();
        final AtomicInteger n = new AtomicInteger();
        s.pool = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "backend-stand-in-" + n.incrementAndGet());
                t.setDaemon(true);
                return t;
            }
        });
        s.http.setExecutor(s.pool);
        final BackendServer self = s;
        s.http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                self.handle(exchange);
            }
        });
        s.http.start();
        return s;
    }

    /** The port the server listens on. */
    public int port() {
        return http.getAddress().getPort();
    }

    /** "http://127.0.0.1:port" (no trailing slash). */
    public String url() {
        return "http://127.0.0.1:" + port();
    }

    /** The state (synchronise on it when reading or changing it from outside a route). */
    public Store store() {
        return store;
    }

    /** Prints one line per request to stderr when on. */
    public void setVerbose(boolean on) {
        verbose = on;
    }

    /** Stops the server; its state is dropped with it. */
    public void stop() {
        if (http != null) {
            http.stop(0);
        }
        if (pool != null) {
            pool.shutdownNow();
            try {
                pool.awaitTermination(2, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Registers {@code r} for {@code path} (case-insensitive). A path registered twice is an error. */
    public void route(String path, Route r) {
        String key = key(path);
        synchronized (routes) {
            if (routes.containsKey(key)) {
                throw new IllegalStateException("Path registered twice: " + path + " and " + routeNames.get(key));
            }
            routes.put(key, r);
            routeNames.put(key, path);
        }
    }

    /** Loads an area's seed file (a class-path resource, e.g. "backend/usage.json") into the state. */
    public void seed(String resource) {
        synchronized (store) {
            store.load(resource);
        }
    }

    /** Lower case, no repeated or trailing slashes, leading slash. */
    static String key(String path) {
        String p = path == null ? "" : path.trim();
        p = p.replaceAll("/{2,}", "/");
        while (p.length() > 1 && p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        if (!p.startsWith("/")) {
            p = "/" + p;
        }
        return p.toLowerCase(Locale.ROOT);
    }

    private void handle(HttpExchange ex) {
        String path = ex.getRequestURI().getPath();
        int code;
        JSONObject answer;
        try {
            if (path.startsWith(FILES)) {
                sendFile(ex, path.substring(FILES.length()));
                return;
            }
            JSONObject body;
            try {
                body = readBody(ex);
                addQuery(body, ex.getRequestURI().getRawQuery());
            } catch (JSONException e) {
                send(ex, 400, Reply.fail("400", "Body is not a JSON object: " + e.getMessage()));
                return;
            }
            Route r;
            synchronized (routes) {
                r = routes.get(key(path));
            }
            if (r == null) {
                code = 404;
                answer = Reply.fail("404", "Not found");
            } else {
                try {
                    synchronized (store) {
                        answer = r.answer(body, store);
                    }
                    code = 200;
                    if (answer == null) {
                        code = 500;
                        answer = Reply.fail("500", "The route gave no answer");
                    }
                } catch (Reply.Failure f) {
                    code = 200;
                    answer = f.reply();
                } catch (Exception e) {
                    code = 500;
                    answer = Reply.fail("500", "Server error: " + e);
                }
            }
            if (verbose) {
                System.err.println("[backend] " + ex.getRequestMethod() + " " + path + " " + body + " -> "
                        + code + " " + answer);
            }
            send(ex, code, answer);
        } catch (Throwable t) {
            try {
                send(ex, 500, Reply.fail("500", "Server error: " + t));
            } catch (Throwable ignored) {
                // the exchange is gone
            }
        } finally {
            ex.close();
        }
    }

    private static JSONObject readBody(HttpExchange ex) throws IOException, JSONException {
        InputStream in = ex.getRequestBody();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        String text = new String(out.toByteArray(), StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) {
            return new JSONObject();
        }
        if (!text.startsWith("{")) {
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if ((type != null && type.toLowerCase(Locale.ROOT).startsWith("application/x-www-form-urlencoded"))
                    || text.contains("=")) {
                JSONObject form = new JSONObject();
                addQuery(form, text);
                return form;
            }
        }
        return new JSONObject(text);
    }

    private static void addQuery(JSONObject body, String rawQuery) throws JSONException {
        if (rawQuery == null || rawQuery.isEmpty()) {
            return;
        }
        for (String pair : rawQuery.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            body.put(name, value);
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    private static void send(HttpExchange ex, int code, JSONObject answer) throws IOException {
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        if ("HEAD".equalsIgnoreCase(ex.getRequestMethod())) {
            ex.sendResponseHeaders(code, -1);
            return;
        }
        ex.sendResponseHeaders(code, bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
        out.flush();
    }

    /** Answers the seed picture stubs/backend/files/{@code name} (a PNG), or HTTP 404. */
    private static void sendFile(HttpExchange ex, String name) throws IOException {
        InputStream in = name.matches("[\\w-]+\\.png")
                ? BackendServer.class.getClassLoader().getResourceAsStream("backend/files/" + name) : null;
        if (in == null) {
            send(ex, 404, Reply.fail("404", "Not found"));
            return;
        }
        byte[] bytes;
        try {
            bytes = in.readAllBytes();
        } finally {
            in.close();
        }
        ex.getResponseHeaders().set("Content-Type", "image/png");
        ex.sendResponseHeaders(200, bytes.length);
        ex.getResponseBody().write(bytes);
    }

    /** Runs the server on port args[0] (default 8089) until the process is stopped. */
    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0].trim()) : 8089;
        final BackendServer s = start(port);
        s.setVerbose(true);
        Runtime.getRuntime().addShutdownHook(new Thread(new Runnable() {
            @Override
            public void run() {
                s.stop();
            }
        }));
        System.out.println("Backend stand-in listening on " + s.url() + "/");
        System.out.flush();
        Thread.currentThread().join();
    }
}
