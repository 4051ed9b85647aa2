// Stand-in for the app's backend: one loopback server with the BFF under /bff, IAM under /iam and the product websocket, state in memory from seed.json.
package com.soldatix.backend;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.channels.ServerSocketChannel;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BackendServer {

    private static final DateTimeFormatter TIMESTAMP =
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);

    final JSONObject seed;
    final Map<String, JSONObject> users = new LinkedHashMap<>();
    final Map<String, JSONObject> products = new LinkedHashMap<>();
    final Map<String, Session> accessTokens = new HashMap<>();
    final Map<String, Session> refreshTokens = new HashMap<>();
    /** Calls to a path (e.g. "/bff/homescreen/productDetails") answered with this status instead, for a test. */
    public final Map<String, Integer> faults = new java.util.concurrent.ConcurrentHashMap<>();
    /** Mails sent, as "to: text", for a test to follow a link as the user would. */
    public final java.util.List<String> mails = new java.util.concurrent.CopyOnWriteArrayList<>();
    private final IamHandler iam = new IamHandler(this);
    private final BffHandler bff = new BffHandler(this);
    /** The other areas of the backend, each answering the calls that are its own. */
    private final Area[] areas = {new AddProductArea(this), new ProductArea(this), new MaintenanceArea(this),
            new SupportArea(this), new DealerArea(this), new CommerceArea(this), new GatewayArea(this)};
    private HttpServer http;
    private ProductSocket socket;
    private String host;

    public BackendServer() throws IOException, JSONException {
        try (InputStream in = BackendServer.class.getResourceAsStream("seed.json")) {
            seed = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        JSONArray list = seed.getJSONArray("users");
        for (int i = 0; i < list.length(); i++) users.put(list.getJSONObject(i).getString("id"), list.getJSONObject(i));
        list = seed.getJSONArray("products");
        for (int i = 0; i < list.length(); i++) products.put(list.getJSONObject(i).getString("iprId"), list.getJSONObject(i));
    }

    /** Port 0 takes any free port; otherwise the websocket listens on port + 1. */
    public BackendServer start(int port) throws IOException {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        http = HttpServer.create(new InetSocketAddress(loopback, port), 0);
        http.createContext("/iam", exchange -> serve(exchange, "/iam"));
        http.createContext("/bff", exchange -> serve(exchange, "/bff"));
        for (String prefix : new String[]{"/iot", "/maps", "/googleapis"}) {
            http.createContext(prefix, exchange -> serve(exchange, prefix));
        }
        http.setExecutor(Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "backend-http");
            thread.setDaemon(true);
            return thread;
        }));
        ServerSocketChannel channel = ServerSocketChannel.open();
        channel.bind(new InetSocketAddress(loopback, port == 0 ? 0 : port + 1));
        socket = new ProductSocket(this, channel);
        http.start();
        socket.start();
        host = loopback.getHostAddress();
        return this;
    }

    public void stop() {
        http.stop(0);
        for (Area area : areas) area.stop();
        try {
            socket.stop(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public String getBffUrl() {
        return "http://" + host + ":" + http.getAddress().getPort() + "/bff";
    }

    public String getIamUrl() {
        return "http://" + host + ":" + http.getAddress().getPort() + "/iam";
    }

    /** The IoT REST API (soldatix.iot.url), Google's web APIs (soldatix.google.maps.url, soldatix.google.apis.url). */
    public String getUrl(String prefix) {
        return "http://" + host + ":" + http.getAddress().getPort() + prefix;
    }

    /** One area of the backend, for a test to look into (e.g. GatewayArea's LwM2M server). */
    public <T> T area(Class<T> type) {
        for (Area area : areas) {
            if (type.isInstance(area)) return type.cast(area);
        }
        return null;
    }

    /** Sets a product's state entry (ConnectedState, FotaState, ...) and pushes it to the websocket's subscribers. */
    public synchronized void pushState(String iprId, String key, String dataType, Object value) throws JSONException {
        products.get(iprId).getJSONObject("state").put(key, obj("dataType", dataType, "value", value));
        socket.publish(products.get(iprId), true, key);
    }

    /** Sets a product's value (HvaDevice.TotalMotorRunningTime, ...) and pushes it to the websocket's data subscribers. */
    public synchronized void pushValue(String iprId, String valueId, String value) throws JSONException {
        products.get(iprId).getJSONObject("values").put(valueId, obj("value", value, "valueType", ""));
        socket.publish(products.get(iprId), false, valueId);
    }

    /** Closes the open websockets with this code (1001: going away). */
    public void closeSockets(int code) {
        socket.getConnections().forEach(conn -> conn.close(code));
    }

    public String getWsUrl() {
        return "ws://" + host + ":" + socket.port + "/ws";
    }

    public static void main(String[] args) throws Exception {
        BackendServer server = new BackendServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("-Dsoldatix.bff.url=" + server.getBffUrl() + " -Dsoldatix.iam.url=" + server.getIamUrl()
                + " -Dsoldatix.ws.url=" + server.getWsUrl());
    }

    private void serve(HttpExchange exchange, String prefix) throws IOException {
        Reply reply;
        try {
            Call call = new Call(exchange, prefix);
            synchronized (this) {
                reply = faults.containsKey(exchange.getRequestURI().getPath())
                        ? Reply.error(faults.get(exchange.getRequestURI().getPath()), "fault") : null;
                for (Area area : areas) {
                    if (reply == null) reply = area.handle(call);
                }
                if (reply == null) reply = prefix.equals("/iam") ? iam.handle(call) : bff.handle(call);
            }
        } catch (JSONException | IllegalArgumentException e) {
            reply = Reply.error(400, "invalid.request");
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.error(500, "server.error");
        }
        exchange.getResponseHeaders().set("Content-Type", reply.body != null && reply.body.startsWith("<") ? "text/html; charset=utf-8" : "application/json; charset=utf-8");
        byte[] body = reply.body == null ? new byte[0] : reply.body.getBytes(reply.file ? StandardCharsets.ISO_8859_1 : StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(reply.status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    // --- shared state helpers (called with the server's lock held)

    Session newSession(String userId) {
        Session session = new Session(userId, UUID.randomUUID().toString());
        refreshTokens.put(session.refreshToken, session);
        return session;
    }

    String newAccessToken(Session session) {
        String token = UUID.randomUUID().toString();
        accessTokens.put(token, session);
        return token;
    }

    JSONObject userOf(String accessToken) {
        Session session = accessToken == null ? null : accessTokens.get(accessToken);
        return session == null || session.ended ? null : users.get(session.userId);
    }

    JSONObject userByName(String username) throws JSONException {
        for (JSONObject user : users.values()) {
            if (user.getString("username").equalsIgnoreCase(username)) return user;
        }
        return null;
    }

    boolean ownsProduct(JSONObject user, String iprId) throws JSONException {
        return indexOf(user.getJSONArray("products"), iprId) >= 0 && products.containsKey(iprId);
    }

    JSONObject country(String code) throws JSONException {
        JSONArray countries = seed.getJSONArray("countries");
        for (int i = 0; i < countries.length(); i++) {
            if (countries.getJSONObject(i).getString("countryCode").equals(code)) return countries.getJSONObject(i);
        }
        return null;
    }

    JSONArray latestContracts(String country) throws JSONException {
        JSONArray all = seed.getJSONArray("contracts"), latest = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            if (indexOf(all.getJSONObject(i).getJSONArray("countries"), country) >= 0) latest.put(all.getJSONObject(i));
        }
        return latest;
    }

    JSONArray contracts(JSONObject user, boolean approved) throws JSONException {
        JSONArray from = approved ? seed.getJSONArray("contracts") : latestContracts(user.optString("country"));
        JSONArray accepted = user.getJSONArray("approvedContracts"), result = new JSONArray();
        for (int i = 0; i < from.length(); i++) {
            if (indexOf(accepted, from.getJSONObject(i).getString("documentId")) >= 0 == approved) result.put(from.getJSONObject(i));
        }
        return result;
    }

    /** Stands in for sending an e-mail: the message goes to standard output and to the outbox {@link #mails}. */
    void mail(String to, String text) {
        System.out.println("[backend] mail to " + to + ": " + text);
        mails.add(to + ": " + text);
    }

    static int indexOf(JSONArray array, String value) throws JSONException {
        for (int i = 0; i < array.length(); i++) {
            if (array.getString(i).equals(value)) return i;
        }
        return -1;
    }

    static JSONObject obj(Object... keysAndValues) throws JSONException {
        JSONObject object = new JSONObject();
        for (int i = 0; i < keysAndValues.length; i += 2) object.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return object;
    }

    static JSONObject copy(JSONObject object, String... without) throws JSONException {
        JSONObject copy = new JSONObject(object.toString());
        for (String key : without) copy.remove(key);
        return copy;
    }

    /** The product's name as the user sees it: its alias, or its model name until the user renames it. */
    static String alias(JSONObject product) throws JSONException {
        return product.optString("alias", product.getString("name"));
    }

    static String now() {
        return TIMESTAMP.format(Instant.now());
    }

    static final class Session {
        final String userId;
        final String refreshToken;
        boolean ended;

        Session(String userId, String refreshToken) {
            this.userId = userId;
            this.refreshToken = refreshToken;
        }
    }

    /** Routes of one area of the backend; answers null for a call that is not its own. */
    interface Area {
        Reply handle(Call call) throws JSONException;

        default void stop() {
        }
    }

    static final class Call {
        final String prefix;
        final String method;
        final String[] path;
        final Map<String, String> query = new HashMap<>();
        final String body;
        final Headers headers;

        Call(HttpExchange exchange, String prefix) throws IOException {
            this.prefix = prefix;
            method = exchange.getRequestMethod();
            path = Arrays.stream(exchange.getRequestURI().getPath().substring(prefix.length()).split("/"))
                    .filter(segment -> !segment.isEmpty()).toArray(String[]::new);
            String raw = exchange.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String pair : raw.split("&")) {
                    int at = pair.indexOf('=');
                    query.put(decode(at < 0 ? pair : pair.substring(0, at)), at < 0 ? "" : decode(pair.substring(at + 1)));
                }
            }
            body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            headers = exchange.getRequestHeaders();
        }

        private static String decode(String text) {
            return URLDecoder.decode(text, StandardCharsets.UTF_8);
        }

        /** Matches the method and the path segments; "*" matches any one segment. */
        boolean is(String method, String... pattern) {
            if (!this.method.equals(method) || pattern.length != path.length) return false;
            for (int i = 0; i < pattern.length; i++) {
                if (!pattern[i].equals("*") && !pattern[i].equals(path[i])) return false;
            }
            return true;
        }

        String query(String name) {
            return query.get(name);
        }

        JSONObject json() throws JSONException {
            return new JSONObject(body);
        }

        JSONObject attributes() throws JSONException {
            return json().getJSONObject("data").getJSONObject("attributes");
        }

        String bearer() {
            String authorization = headers.getFirst("Authorization");
            return authorization != null && authorization.startsWith("Bearer ") ? authorization.substring(7) : null;
        }
    }

    static final class Reply {
        final int status;
        final String body;
        boolean file;

        Reply(int status, Object body) {
            this.status = status;
            this.body = body == null ? null : body.toString();
        }

        /** A file's bytes, sent as they are. */
        static Reply file(byte[] bytes) {
            Reply reply = new Reply(200, new String(bytes, StandardCharsets.ISO_8859_1));
            reply.file = true;
            return reply;
        }

        static Reply ok(Object body) {
            return new Reply(200, body);
        }

        static Reply error(int status, String code) {
            return new Reply(status, "{\"errors\":[{\"code\":\"" + code + "\"}]}");
        }
    }
}
