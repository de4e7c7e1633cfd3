package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the college's web API (campus.example, college.example and the other hosts that stubs/hosts names,
 * and the book-cover host reached through the http proxy setting): one small server, HTTP on 127.0.0.1:80 and HTTPS
 * on 127.0.0.1:443 with the self-signed certificate in stubs/stub.p12, started once per test JVM. Every answer is
 * computed from the request and its data, which start from the seed files in stubs/server/data and change with the
 * app's writes.
 */
public final class StubServer {

    /** An endpoint: the body it answers, a String (JSON or text) or a byte[] (an image); null for a 404. */
    public interface Route {
        Object answer(Request request) throws Exception;
    }

    /** A request as the routes see it: the host, the path's segments after the route's prefix, the form or body. */
    public static final class Request {
        public final String method, host, path, body;
        public final List<String> segments = new ArrayList<String>();
        public final Map<String, String> form = new HashMap<String, String>();

        Request(String method, String host, String path, String body) {
            this.method = method;
            this.host = host;
            this.path = path;
            this.body = body;
            for (String pair : body.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    form.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
                }
            }
        }

        /** The i-th path segment after the route's prefix, decoded; "" when the path is shorter. */
        public String segment(int i) {
            return i < segments.size() ? segments.get(i) : "";
        }
    }

    private static final class Entry {
        final String method, host, prefix;
        final Route route;

        Entry(String method, String host, String prefix, Route route) {
            this.method = method;
            this.host = host;
            this.prefix = prefix;
            this.route = route;
        }
    }

    /** The server's data: one array of records per name, as the seed files give them. */
    public static JSONObject data;
    /** A path part whose requests fail with a server error, set by a test's own call; none at each start. */
    public static String failing;
    private static final List<Entry> routes = new ArrayList<Entry>();
    private static boolean started;

    private StubServer() {
    }

    /** Starts the server once, and (re)loads the seed data for each caller, so that each test starts afresh. */
    public static synchronized void start() throws Exception {
        data = seed();
        failing = null;
        if (started) {
            return;
        }
        Accounts.register();
        Fees.register();
        Students.register();
        Suggestions.register();
        Library.register();
        Notices.register();
        Attendance.register();
        Lectures.register();
        News.register();
        Reports.register();

        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        http.createContext("/", StubServer::handle);
        http.start();
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream("stubs/stub.p12")) {
            keyStore.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance("SunX509");
        keys.init(keyStore, "changeit".toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS", "SunJSSE");
        tls.init(keys.getKeyManagers(), null, null);
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        https.createContext("/", StubServer::handle);
        https.start();
        started = true;
    }

    private static JSONObject seed() throws Exception {
        JSONObject seed = new JSONObject();
        File[] files = new File("stubs/server/data").listFiles((dir, name) -> name.endsWith(".json"));
        Arrays.sort(files);
        for (File file : files) {
            JSONObject part = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            for (String key : iterable(part.keys())) {
                seed.put(key, part.get(key));
            }
        }
        return seed;
    }

    /** Registers a route: a method ("GET" or "POST"), a host and a path prefix; the longest matching prefix wins. */
    public static void on(String method, String host, String prefix, Route route) {
        routes.add(new Entry(method, host, prefix, route));
    }

    private static void handle(HttpExchange exchange) {
        try {
            String host = exchange.getRequestHeaders().getFirst("Host");
            if (exchange.getRequestURI().getHost() != null) {
                host = exchange.getRequestURI().getHost();
            }
            host = host.replaceFirst(":\\d+$", "");
            String path = exchange.getRequestURI().getRawPath();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            exchange.getRequestBody().transferTo(bytes);
            Request request = new Request(exchange.getRequestMethod(), host, path,
                    new String(bytes.toByteArray(), StandardCharsets.UTF_8));
            Entry best = null;
            for (Entry entry : routes) {
                if (entry.method.equals(request.method) && entry.host.equals(host) && path.startsWith(entry.prefix)
                        && (best == null || entry.prefix.length() > best.prefix.length())) {
                    best = entry;
                }
            }
            Object answer;
            int status = 200;
            if (failing != null && path.contains(failing)) {
                status = 500;
                answer = "server error";
            } else if (best == null) {
                status = 404;
                answer = "no route for " + request.method + " " + host + path;
            } else {
                for (String segment : path.substring(best.prefix.length()).split("/", -1)) {
                    request.segments.add(decode(segment));
                }
                synchronized (StubServer.class) {
                    answer = best.route.answer(request);
                }
                if (answer == null) {
                    status = 404;
                    answer = "not found: " + host + path;
                }
            }
            byte[] body;
            if (answer instanceof byte[]) {
                body = (byte[]) answer;
                exchange.getResponseHeaders().set("Content-Type", "image/jpeg");
            } else {
                body = String.valueOf(answer).getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            }
            exchange.sendResponseHeaders(status, body.length);
            exchange.getResponseBody().write(body);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                exchange.sendResponseHeaders(500, -1);
            } catch (Exception ignored) {
                // the exchange is closed below
            }
        } finally {
            exchange.close();
        }
    }

    static String decode(String text) {
        try {
            return URLDecoder.decode(text.replace("+", "%2B"), "UTF-8");
        } catch (Exception e) {
            return text;
        }
    }

    // ---- helpers for the routes

    /** The records kept under a name. */
    public static JSONArray table(String name) {
        return data.optJSONArray(name);
    }

    /** The first record of a table whose field equals the value (ignoring case), or null. */
    public static JSONObject find(String table, String field, String value) {
        for (JSONObject row : rows(table)) {
            if (row.optString(field).equalsIgnoreCase(value)) {
                return row;
            }
        }
        return null;
    }

    /** The records of a table, to loop over. */
    public static List<JSONObject> rows(String table) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        JSONArray array = table(table);
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(array.optJSONObject(i));
        }
        return list;
    }

    /** A JSON string literal, as the API answers its messages: "\"No Data Found\"". */
    public static String quoted(String message) {
        return JSONObject.quote(message);
    }

    /** The API's usual answer: {"Table":[records]}. */
    public static String tableOf(JSONArray records) throws Exception {
        return new JSONObject().put("Table", records).toString();
    }

    /** A copy of a record without the given fields. */
    public static JSONObject without(JSONObject record, String... fields) throws Exception {
        JSONObject copy = new JSONObject(record.toString());
        for (String field : fields) {
            copy.remove(field);
        }
        return copy;
    }

    @SuppressWarnings("unchecked")
    static Iterable<String> iterable(java.util.Iterator<?> keys) {
        return () -> (java.util.Iterator<String>) keys;
    }
}
