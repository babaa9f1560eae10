/*
 * Stand-in for the co-operative's server, which can't be had here: the REST API that
 * api/API_Calls.java calls and the payment gateway of api/PaymentAPI_Calls.java. Our own small
 * program, written from the app's callers: the JDK's HttpsServer and Gson, on this machine's
 * loopback, over TLS with the key that keytool makes at build time. Its state lives in memory,
 * loaded at start from data.json beside it; each endpoint does on that state the work that its
 * callers expect. Errors come back as the app reads them: [{"message": ...}] with a non-2xx status.
 *
 * Usage: java -cp GSON:CLASSES standin.StandInServer DATA.json KEYSTORE.p12 PASSWORD [API_PORT [GATEWAY_PORT]]
 * (ports default to any free port and 443; a negative gateway port leaves the gateway out)
 * Prints "PORT n" (the API's port) and serves until its standard input closes.
 * GET /standin/state answers the whole state, so that tests can read what the server now holds;
 * POST /standin/state/{key}/{field} with a JSON value sets that field of a top-level object, so that
 * a test can change the server (e.g. site/maintenance true, or site/unavailable "..." to refuse).
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StandInServer {
    static final Gson GSON = new GsonBuilder().serializeNulls().create();
    static final SecureRandom RANDOM = new SecureRandom();

    /** The whole state: data.json as loaded, then changed by the requests. */
    final JsonObject state;
    /** Access token -> member number of the signed-in user; refresh token -> the same. */
    final Map<String, String> accessTokens = new HashMap<>();
    final Map<String, String> refreshTokens = new HashMap<>();
    private final List<Route> routes = new ArrayList<>();

    StandInServer(JsonObject state) {
        this.state = state;
        route("GET", "standin/state", r -> state);
        route("POST", "standin/state/{}/{}", r -> {
            state.getAsJsonObject(r.param(0)).add(r.param(1), new JsonParser().parse(r.bodyText));
            return null;
        });
        SignIn.register(this);
        Accounts.register(this);
        Payments.register(this);
        Bills.register(this);
        Autopay.register(this);
        Outages.register(this);
    }

    /** A request: its path parameters, query, headers and JSON body. */
    static final class Req {
        final String method;
        final List<String> params = new ArrayList<>();
        final Map<String, String> query = new HashMap<>();
        final HttpExchange exchange;
        final String bodyText;

        Req(HttpExchange exchange, String bodyText) {
            this.exchange = exchange;
            this.method = exchange.getRequestMethod();
            this.bodyText = bodyText;
            String q = exchange.getRequestURI().getRawQuery();
            if (q != null) {
                for (String pair : q.split("&")) {
                    int i = pair.indexOf('=');
                    if (i > 0) query.put(decode(pair.substring(0, i)).toLowerCase(), decode(pair.substring(i + 1)));
                }
            }
        }

        String param(int i) {
            return params.get(i);
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        JsonObject body() {
            JsonElement e = new JsonParser().parse(bodyText.isEmpty() ? "null" : bodyText);
            if (!e.isJsonObject()) throw new Fail(400, "A JSON object is expected.");
            return e.getAsJsonObject();
        }

        JsonArray bodyArray() {
            JsonElement e = new JsonParser().parse(bodyText.isEmpty() ? "null" : bodyText);
            if (!e.isJsonArray()) throw new Fail(400, "A JSON array is expected.");
            return e.getAsJsonArray();
        }
    }

    /** A refusal, sent as [{"message": ...}] with its status. */
    static final class Fail extends RuntimeException {
        final int status;

        Fail(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** A reply that is not JSON: raw bytes with a content type. */
    static final class Raw {
        final byte[] bytes;
        final String type;

        Raw(byte[] bytes, String type) {
            this.bytes = bytes;
            this.type = type;
        }
    }

    private static final class Route {
        final String method;
        final Pattern path;
        final Function<Req, Object> handler;

        Route(String method, Pattern path, Function<Req, Object> handler) {
            this.method = method;
            this.path = path;
            this.handler = handler;
        }
    }

    /** Registers a handler; "{}" in the path stands for one path segment, handed in as a param. */
    void route(String method, String path, Function<Req, Object> handler) {
        String regex = Pattern.quote(path).replace("{}", "\\E([^/]+)\\Q");
        routes.add(new Route(method, Pattern.compile("/*" + regex + "/?"), handler));
    }

    void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        byte[] out;
        String type = "application/json; charset=utf-8";
        try {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Object result = dispatch(exchange, body);
            if (result instanceof Raw) {
                out = ((Raw) result).bytes;
                type = ((Raw) result).type;
            } else {
                synchronized (this) {
                    out = GSON.toJson(result == null ? JsonNull.INSTANCE : (JsonElement) result).getBytes(StandardCharsets.UTF_8);
                }
            }
        } catch (Fail f) {
            status = f.status;
            out = error(f.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            out = error(String.valueOf(e));
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private Object dispatch(HttpExchange exchange, String body) {
        String path = exchange.getRequestURI().getRawPath();
        boolean pathFound = false;
        for (Route route : routes) {
            Matcher m = route.path.matcher(path);
            if (!m.matches()) continue;
            pathFound = true;
            if (!route.method.equals(exchange.getRequestMethod())) continue;
            Req req = new Req(exchange, body);
            for (int i = 1; i <= m.groupCount(); i++) req.params.add(decode(m.group(i)));
            synchronized (this) {
                return route.handler.apply(req);
            }
        }
        throw new Fail(pathFound ? 405 : 404, "No such service: " + exchange.getRequestMethod() + " " + path);
    }

    static byte[] error(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("message", message);
        JsonArray a = new JsonArray();
        a.add(o);
        return GSON.toJson(a).getBytes(StandardCharsets.UTF_8);
    }

    static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    // ---- helpers shared by the endpoint classes ----

    /** The client credentials (HTTP Basic) that the app sends before anyone signs in. */
    void requireClient(Req r) {
        JsonObject client = state.getAsJsonObject("client");
        String expected = "Basic " + java.util.Base64.getEncoder().encodeToString(
                (str(client, "id") + ":" + str(client, "secret")).getBytes(StandardCharsets.UTF_8));
        if (!expected.equals(r.header("Authorization"))) throw new Fail(401, "The application is not authorized.");
    }

    /** The signed-in member that the Bearer token stands for. */
    String requireMember(Req r) {
        String auth = r.header("Authorization");
        String member = auth != null && auth.startsWith("Bearer ") ? accessTokens.get(auth.substring(7)) : null;
        if (member == null) throw new Fail(401, "Your session has expired. Please sign in again.");
        return member;
    }

    /** The signed-in member, who must own the given account. */
    JsonObject requireAccount(Req r, String accountNumber) {
        String member = requireMember(r);
        JsonObject account = account(accountNumber);
        if (!member.equals(str(account, "memberNumber"))) throw new Fail(403, "This account does not belong to you.");
        return account;
    }

    JsonObject member(String memberNumber) {
        JsonElement m = state.getAsJsonObject("members").get(memberNumber);
        if (m == null) throw new Fail(404, "No member " + memberNumber + " was found.");
        return m.getAsJsonObject();
    }

    JsonObject account(String accountNumber) {
        JsonElement a = state.getAsJsonObject("accounts").get(accountNumber);
        if (a == null) throw new Fail(404, "No account " + accountNumber + " was found.");
        return a.getAsJsonObject();
    }

    /** The member's accounts, in the member's own order. */
    List<JsonObject> accountsOf(String memberNumber) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement n : member(memberNumber).getAsJsonArray("accounts")) list.add(account(n.getAsString()));
        return list;
    }

    String newToken() {
        byte[] b = new byte[24];
        RANDOM.nextBytes(b);
        return java.util.Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }

    /** Records a message that the server "sends" (e-mail, text): tests read it from the state. */
    void send(String to, String text) {
        JsonObject mail = new JsonObject();
        mail.addProperty("to", to);
        mail.addProperty("text", text);
        state.getAsJsonArray("outbox").add(mail);
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static JsonObject obj(Object... keyValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            Object v = keyValues[i + 1];
            o.add((String) keyValues[i], v instanceof JsonElement ? (JsonElement) v : GSON.toJsonTree(v));
        }
        return o;
    }

    static JsonPrimitive text(String s) {
        return new JsonPrimitive(s);
    }

    static HttpsServer listen(SSLContext tls, int port, StandInServer app) throws IOException {
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/", app::handle);
        server.setExecutor(java.util.concurrent.Executors.newFixedThreadPool(4));
        server.start();
        return server;
    }

    public static void main(String[] args) throws Exception {
        JsonObject state = new JsonParser().parse(new String(Files.readAllBytes(Paths.get(args[0])), StandardCharsets.UTF_8)).getAsJsonObject();
        char[] password = args[2].toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(args[1])) {
            keys.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, password);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);

        StandInServer app = new StandInServer(state);
        HttpsServer api = listen(tls, args.length > 3 ? Integer.parseInt(args[3]) : 0, app);
        // The app drops the port of the gateway URL it is served, so the gateway answers on 443.
        // A negative gateway port leaves the gateway out (for runs that pay nothing).
        int gatewayPort = args.length > 4 ? Integer.parseInt(args[4]) : 443;
        // Another run on this machine may hold that port for a while: wait for it, and end the
        // JVM (the API's threads would keep it alive) if it stays taken.
        HttpsServer gateway = null;
        for (long end = System.currentTimeMillis() + 120_000; gatewayPort >= 0 && gateway == null; ) {
            try {
                gateway = listen(tls, gatewayPort, app);
            } catch (java.net.BindException e) {
                if (System.currentTimeMillis() > end) {
                    e.printStackTrace();
                    System.exit(1);
                }
                Thread.sleep(300);
            }
        }
        System.out.println("PORT " + api.getAddress().getPort());
        System.out.flush();
        while (System.in.read() != -1) {
            // serve until our standard input closes
        }
        api.stop(0);
        if (gateway != null) gateway.stop(0);
        System.exit(0); // the executors' threads would keep the JVM alive
    }
}
