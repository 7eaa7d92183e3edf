package standin.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the app's backend, which can't be had here: a small HTTP server on 127.0.0.1 that
 * answers the app's form POSTs with {state, stateInfo, resInfo}. Its data are tables (JSON arrays
 * of rows) read from a data file that the run or the test gives; each endpoint is a query on those
 * tables by the request's parameters. Point the app at it with the setting ssx.api.host.
 */
public class ApiStandInServer {

    /** An endpoint: answers the resInfo for the request's parameters, or throws to answer an error. */
    public interface Endpoint {
        JsonElement handle(Map<String, JsonArray> tables, Map<String, String> params);
    }

    private final Map<String, JsonArray> tables = new HashMap<>();
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private HttpServer server;

    public ApiStandInServer(InputStream data) {
        JsonObject root = JsonParser.parseReader(new InputStreamReader(data, StandardCharsets.UTF_8)).getAsJsonObject();
        for (Map.Entry<String, JsonElement> table : root.entrySet()) {
            tables.put(table.getKey(), table.getValue().getAsJsonArray());
        }
        // the skus offered for an app type
        endpoints.put("/ssx/sku/getBigMainList", (t, p) -> where(t.get("skus"), "appType", p.get("appType")));
        // the address of an audio resource
        endpoints.put("/audio/getAudioUrl", (t, p) -> first(where(t.get("audios"), "resourceId", p.get("resourceId"))));
        // a lesson's extra information (live room, replay, schedule ids), by the lesson and the class type
        endpoints.put("/classes/course/extraInfo", (t, p) -> first(where(where(t.get("courseExtraInfo"),
                "courseId", p.get("courseId")), "classTypeId", p.get("classTypeId"))));
    }

    /** The rows of a table whose column equals the value (compared as text). */
    static JsonArray where(JsonArray table, String column, String value) {
        JsonArray rows = new JsonArray();
        if (table == null) {
            return rows;
        }
        for (JsonElement row : table) {
            JsonElement cell = row.getAsJsonObject().get(column);
            if (cell != null && !cell.isJsonNull() && cell.getAsString().equals(value)) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** The first row, or an error answer when there is none. */
    static JsonElement first(JsonArray rows) {
        if (rows.size() == 0) {
            throw new IllegalArgumentException("no such row");
        }
        return rows.get(0);
    }

    /** Starts on a free port of 127.0.0.1 and returns the base URL, for the setting ssx.api.host. */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serve);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        Map<String, String> params = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            params.putAll(parseForm(query));
        }
        JsonObject answer = new JsonObject();
        Endpoint endpoint = endpoints.get(exchange.getRequestURI().getPath());
        int status = 200;
        if (endpoint == null) {
            status = 404;
            answer.addProperty("state", -1);
            answer.addProperty("stateInfo", "no such endpoint");
        } else {
            try {
                answer.add("resInfo", endpoint.handle(tables, params));
                answer.addProperty("state", 0);
                answer.addProperty("stateInfo", "success");
            } catch (RuntimeException e) {
                answer.addProperty("state", -1);
                answer.addProperty("stateInfo", String.valueOf(e.getMessage()));
            }
        }
        byte[] body = new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static Map<String, String> parseForm(String form) {
        Map<String, String> params = new HashMap<>();
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }
}
