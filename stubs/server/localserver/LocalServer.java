// Stand-in for the servers the app calls (ad-control JSON, analytics collector, OAID report/query,
// IAP verification, A/B config image, …), which cannot be had here. One small local server: it
// answers every host named in stubs/server/hosts (the JVM's hosts file maps them to this machine and
// its certificate is trusted; see tools/prepare.py and the surefire argLine), serves the files under
// stubs/server/data/<host>/<path>, replies a run sets, and records every request with its body.
// The IAP verification endpoint is a billing server: it answers unpaid unless a test's own call sets
// it with setPaid(true).
package localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class LocalServer {
    public static final String IAP_VERIFY_PATH = "/sdk-api/sdk/pay/verify";

    /** A request the server received. */
    public static final class Request {
        public final String method, host, path, query, body;

        Request(String method, String host, String path, String query, String body) {
            this.method = method;
            this.host = host;
            this.path = path;
            this.query = query;
            this.body = body;
        }

        @Override
        public String toString() {
            return method + " " + host + path + (query == null ? "" : "?" + query) + (body.isEmpty() ? "" : " " + body);
        }
    }

    // Robolectric loads this class once per sandbox (e.g. per graphics mode) in one JVM, but the
    // server runs once per JVM: its state lives in JDK types under one system property, so every
    // copy of the class sees the same server, requests, replies and paid answer.
    @SuppressWarnings("unchecked")
    private static final Map<String, Object> state = (Map<String, Object>) System.getProperties()
            .computeIfAbsent("local.server.state", k -> new ConcurrentHashMap<String, Object>());
    @SuppressWarnings("unchecked")
    private static final List<String[]> requests = (List<String[]>) state.computeIfAbsent("requests", k -> new ArrayList<String[]>());
    @SuppressWarnings("unchecked")
    private static final Map<String, String[]> replies = (Map<String, String[]>) state.computeIfAbsent("replies", k -> new ConcurrentHashMap<String, String[]>());
    private static final AtomicBoolean paid = (AtomicBoolean) state.computeIfAbsent("paid", k -> new AtomicBoolean());

    private LocalServer() {
    }

    /** Starts the server once per JVM: https on 443 and http on 80 of the address the hosts file names. */
    public static void start() throws Exception {
        synchronized (state) {
            if (state.containsKey("started")) {
                return;
            }
            serve();
            state.put("started", Boolean.TRUE);
        }
    }

    private static void serve() throws Exception {
        InetAddress address = InetAddress.getByName(System.getProperty("local.server.ip", "127.0.0.1"));
        HttpsServer https = HttpsServer.create(new InetSocketAddress(address, 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        HttpServer http = HttpServer.create(new InetSocketAddress(address, 80), 0);
        for (HttpServer server : new HttpServer[]{https, http}) {
            server.createContext("/", LocalServer::handle);
            server.start();
        }
    }

    /** Everything received so far, oldest first. */
    public static List<Request> requests() {
        List<Request> all = new ArrayList<>();
        synchronized (requests) {
            for (String[] r : requests) {
                all.add(new Request(r[0], r[1], r[2], r[3], r[4]));
            }
        }
        return all;
    }

    /** The requests received for one path. */
    public static List<Request> requests(String path) {
        List<Request> found = new ArrayList<>();
        for (Request request : requests()) {
            if (request.path.equals(path)) {
                found.add(request);
            }
        }
        return found;
    }

    /** Forgets the recorded requests, the replies set by reply() and the paid answer. */
    public static void reset() {
        synchronized (requests) {
            requests.clear();
        }
        replies.clear();
        paid.set(false);
    }

    /** Answers host + path with this status and body instead of the data files. */
    public static void reply(String host, String path, int status, String body) {
        replies.put(host + path, new String[]{String.valueOf(status), body});
    }

    /** Billing: whether the IAP verification answers paid. Only a test's own call sets it. */
    public static void setPaid(boolean isPaid) {
        paid.set(isPaid);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String host = exchange.getRequestHeaders().getFirst("Host");
        host = host == null ? "" : host.replaceFirst(":\\d+$", "");
        // The path as sent (a "//" stays a path, not an authority).
        String path = exchange.getRequestURI().toString().split("\\?", 2)[0];
        String body;
        try (InputStream in = exchange.getRequestBody()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        synchronized (requests) {
            requests.add(new String[]{exchange.getRequestMethod(), host, path, exchange.getRequestURI().getQuery(), body});
        }

        String[] set = replies.get(host + path);
        File file = new File(System.getProperty("local.server.data", "stubs/server/data"), host + path);
        if (set != null) {
            send(exchange, Integer.parseInt(set[0]), set[1].getBytes(StandardCharsets.UTF_8));
        } else if (path.equals(IAP_VERIFY_PATH)) {
            send(exchange, paid.get() ? 200 : 402, (paid.get() ? "{\"code\":0,\"msg\":\"paid\"}"
                    : "{\"code\":402,\"msg\":\"unpaid\"}").getBytes(StandardCharsets.UTF_8));
        } else if (file.isFile()) {
            send(exchange, 200, Files.readAllBytes(file.toPath()));
        } else if (exchange.getRequestMethod().equals("POST")) {
            send(exchange, 200, "{}".getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 404, new byte[0]);
        }
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static SSLContext sslContext() throws Exception {
        char[] password = System.getProperty("local.server.password", "changeit").toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("local.server.keystore"))) {
            keys.load(in, password);
        }
        KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        factory.init(keys, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(factory.getKeyManagers(), null, null);
        return context;
    }
}
