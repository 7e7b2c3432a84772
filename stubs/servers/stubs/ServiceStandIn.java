// Stand-in for the app's web service (the base URL setting bagikuota.service.url points the app at
// it): account migration requests and their status, and the latest APK. It runs on 127.0.0.1 with
// the JDK's HttpServer and keeps its state in memory.
package stubs;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class ServiceStandIn implements AutoCloseable {
    //region fields

    private final HttpServer server;
    private final Path latestApk;
    private final Gson gson = new Gson();
    /**
     * Migration requests by the user id they migrate to.
     */
    private final Map<String, Map<String, Object>> requestsByUser = new HashMap<>();
    private volatile String lastCookieHeader;

    //endregion

    //region constructors

    /**
     * Serves under /api on a free port. latestApk is the file that the update endpoint sends.
     */
    public ServiceStandIn(Path latestApk) throws IOException {
        this.latestApk = latestApk;
        this.server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        this.server.createContext("/api/", this::handle);
        this.server.start();
    }

    //endregion

    //region methods

    public String getBaseUrl() {
        return "http://127.0.0.1:" + this.server.getAddress().getPort() + "/api";
    }

    /**
     * The Cookie header of the last request, or null when it had none.
     */
    public String getLastCookieHeader() {
        return this.lastCookieHeader;
    }

    @Override
    public void close() {
        this.server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        this.lastCookieHeader = exchange.getRequestHeaders().getFirst("Cookie");
        if (this.lastCookieHeader == null || !this.lastCookieHeader.contains("sid=")) {
            // Each new client gets a session cookie, which it sends back from then on.
            exchange.getResponseHeaders().add("Set-Cookie", "sid=" + UUID.randomUUID() + "; Path=/");
        }
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        String method = exchange.getRequestMethod();
        try {
            if (method.equals("POST") && path.equals("/api/migrate")) {
                this.migrate(exchange, query.get("toUserId"), query.get("fromFbId"));
            } else if (method.equals("GET") && path.equals("/api/migrate/status")) {
                this.status(exchange, query.get("toUserId"));
            } else if (method.equals("GET") && path.equals("/api/update/latest")) {
                this.send(exchange, 200, "application/vnd.android.package-archive", Files.readAllBytes(this.latestApk));
            } else {
                this.send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            this.send(exchange, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private synchronized void migrate(HttpExchange exchange, String toUserId, String fromFbId) throws IOException {
        if (toUserId == null || toUserId.isEmpty()) {
            this.sendError(exchange, "TO_USER_ID_NOT_PROVIDED", "toUserId is required");
            return;
        }
        if (fromFbId == null || fromFbId.isEmpty()) {
            this.sendError(exchange, "FROM_FB_ID_NOT_PROVIDED", "fromFbId is required");
            return;
        }
        if (this.requestsByUser.containsKey(toUserId)) {
            this.sendError(exchange, "TO_USER_ALREADY_REQUESTED_MIGRATION", "User " + toUserId + " already requested a migration");
            return;
        }
        for (Map<String, Object> request : this.requestsByUser.values()) {
            if (fromFbId.equals(request.get("facebook_id"))) {
                this.sendError(exchange, "FROM_FB_ALREADY_REQUESTED_MIGRATION", "Facebook id " + fromFbId + " already requested a migration");
                return;
            }
        }
        Map<String, Object> request = new LinkedHashMap<>();
        request.put("status", "pending");
        request.put("facebook_id", fromFbId);
        request.put("user_id", toUserId);
        this.requestsByUser.put(toUserId, request);
        this.sendJson(exchange, 200, request);
    }

    private synchronized void status(HttpExchange exchange, String toUserId) throws IOException {
        if (toUserId == null || toUserId.isEmpty()) {
            this.sendError(exchange, "TO_USER_ID_NOT_PROVIDED", "toUserId is required");
        } else if (!this.requestsByUser.containsKey(toUserId)) {
            this.sendError(exchange, "USER_MIGRATION_UPDATE_NOT_FOUND", "No migration request for user " + toUserId);
        } else {
            this.sendJson(exchange, 200, this.requestsByUser.get(toUserId));
        }
    }

    private void sendError(HttpExchange exchange, String code, String message) throws IOException {
        Map<String, Object> error = new LinkedHashMap<>();
        error.put("code", code);
        error.put("message", message);
        this.sendJson(exchange, 400, error);
    }

    private void sendJson(HttpExchange exchange, int status, Object body) throws IOException {
        this.send(exchange, status, "application/json", this.gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return query;
    }

    //endregion
}
