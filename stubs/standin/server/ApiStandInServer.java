package standin.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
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
 * answers the app's form POSTs with {state, stateInfo, resInfo} ({code, message, data} for the poster
 * API under /app/). Its data are tables (JSON arrays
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
        // posters: those of an ad position (app type, display area, position)
        endpoints.put("/app/ad/getPosterByPosition", (t, p) -> where(where(where(t.get("posters"),
                "appType", p.get("appType")), "displayArea", p.get("displayArea")), "position", p.get("position")));
        // one page (pageIndex from 1, pageSize) of the important notices of an app type and terminal type
        endpoints.put("/app/ad/getPosterNotice", (t, p) -> page(where(where(t.get("poster_notices"),
                "appType", p.get("appType")), "terminalType", p.get("terminalType")),
                Integer.parseInt(p.get("pageIndex")), Integer.parseInt(p.get("pageSize"))));
        // the startup page of an app type, terminal type and user status; null when there is none
        endpoints.put("/app/ad/getStartupPage", (t, p) -> firstOrNull(where(where(where(t.get("startup_pages"),
                "appType", p.get("appType")), "terminalType", p.get("terminalType")), "userStatus", p.get("userStatus"))));
        // the poster reports: each one a row of poster_reports; answers how many rows it has
        for (String report : new String[] {"posterNoticeStatistics", "posterAdPositionStatistics", "startupPageStatistics"}) {
            endpoints.put("/app/ad/" + report, (t, p) -> {
                JsonObject row = new Gson().toJsonTree(p).getAsJsonObject();
                row.addProperty("report", report);
                JsonArray rows = t.computeIfAbsent("poster_reports", k -> new JsonArray());
                rows.add(row);
                return new JsonPrimitive(String.valueOf(rows.size()));
            });
        }
        // the share texts of an app type (appId) and share type (shareTypeId)
        endpoints.put("/app/share/getShareContent", (t, p) -> firstOrNull(where(where(t.get("share_contents"),
                "appId", p.get("appType")), "shareTypeId", p.get("shareType"))));

        // AI class (ai_class): the user's classes; the pinned classes (class_tops rows, newest pin
        // first), pinned (topStatus 1) and unpinned (0) by classes/saveTop
        endpoints.put("/classes/class/list", (t, p) -> {
            JsonObject answer = new JsonObject();
            answer.add("classList", where(t.get("classes"), "userId", p.get("userId")));
            return answer;
        });
        endpoints.put("/classes/userClassTopList", (t, p) -> classTops(t, p.get("userId")));
        endpoints.put("/classes/saveTop", (t, p) -> {
            synchronized (t) {
                JsonArray tops = t.computeIfAbsent("class_tops", k -> new JsonArray());
                for (JsonElement row : where(tops, "userId", p.get("userId"))) {
                    if (row.getAsJsonObject().get("classStudentId").getAsString().equals(p.get("classStudentId"))) {
                        tops.remove(row);
                    }
                }
                if ("1".equals(p.get("topStatus"))) {
                    JsonObject row = new JsonObject();
                    row.addProperty("userId", Long.parseLong(p.get("userId")));
                    row.addProperty("classStudentId", Integer.parseInt(p.get("classStudentId")));
                    JsonArray newest = new JsonArray();
                    newest.add(row);
                    newest.addAll(tops);
                    t.put("class_tops", newest);
                }
                return classTops(t, p.get("userId"));
            }
        });
        // the video study records (class_records): an upload (classRecords, a JSON array) replaces the
        // student's row of each lesson; a download answers the student's rows updated since time
        endpoints.put("/classes/uploadClassRecord", (t, p) -> {
            synchronized (t) {
                JsonArray records = t.computeIfAbsent("class_records", k -> new JsonArray());
                JsonArray uploaded = JsonParser.parseString(p.get("classRecords")).getAsJsonArray();
                for (JsonElement element : uploaded) {
                    JsonObject in = element.getAsJsonObject();
                    JsonObject row = new JsonObject();
                    for (String column : new String[]{"studentId", "classId", "classScheduleCourseId", "maxProgress",
                            "videoLength", "updateTime", "type"}) {
                        row.add(column, in.get(column));
                    }
                    row.add("progress", in.get("watchProgress"));
                    for (JsonElement old : where(where(where(records, "studentId", row.get("studentId").getAsString()),
                            "classId", row.get("classId").getAsString()), "classScheduleCourseId", row.get("classScheduleCourseId").getAsString())) {
                        records.remove(old);
                    }
                    records.add(row);
                }
                return new JsonPrimitive(String.valueOf(uploaded.size()));
            }
        });
        endpoints.put("/classes/downLoadClassRecord", (t, p) -> {
            JsonArray rows = new JsonArray();
            long since = Long.parseLong(p.get("time"));
            for (JsonElement row : where(t.get("class_records"), "studentId", p.get("studentId"))) {
                if (row.getAsJsonObject().get("updateTime").getAsLong() >= since) {
                    rows.add(row);
                }
            }
            return rows;
        });
        // the insurance page's video: the addresses of a video (videoId) on a line (videoLine)
        endpoints.put("/video/getInsuranceVideoUrl", (t, p) -> where(where(t.get("insurance_videos"),
                "videoId", p.get("videoId")), "videoLine", p.get("videoLine")));

        // AI class home and roll card (ai_class ui_new): a class's service list state (class_services
        // rows by classStudentId); a student's insurance (insurances rows by insureId); the user's roll
        // card (students rows by userId), written by the roll-card form; the user's resume job
        // intention (resumes rows by userId)
        endpoints.put("/classes/getStudentServiceAndStatus", (t, p) -> firstOrNull(where(t.get("class_services"),
                "classStudentId", p.get("classStudentId"))));
        endpoints.put("/studentInsurance/findStudentInsure", (t, p) -> first(where(t.get("insurances"),
                "insureId", p.get("insureId"))));
        endpoints.put("/classes/getStudent", (t, p) -> firstOrNull(where(t.get("students"), "userId", p.get("userId"))));
        endpoints.put("/classStudentDetail/updateStudentInfo-V3", (t, p) -> {
            synchronized (t) {
                JsonArray students = t.computeIfAbsent("students", k -> new JsonArray());
                JsonArray mine = where(students, "userId", p.get("userId"));
                JsonObject row = mine.size() > 0 ? mine.get(0).getAsJsonObject() : new JsonObject();
                if (mine.size() == 0) {
                    row.addProperty("userId", Long.parseLong(p.get("userId")));
                    students.add(row);
                }
                for (String text : new String[] {"sid", "name", "level"}) {
                    if (p.containsKey(text)) {
                        row.addProperty(text, p.get(text));
                    }
                }
                for (String number : new String[] {"id", "levelId", "recommendWork"}) {
                    if (p.containsKey(number)) {
                        row.addProperty(number, Long.parseLong(p.get(number)));
                    }
                }
                return new JsonPrimitive(String.valueOf(row.get("id")));
            }
        });
        endpoints.put("/resume/getMyResumeData", (t, p) -> firstOrNull(where(t.get("resumes"), "userId", p.get("userId"))));
    }

    /** The user's pinned classes: {classStudentIdList}. */
    static JsonObject classTops(Map<String, JsonArray> tables, String userId) {
        JsonArray ids = new JsonArray();
        for (JsonElement row : where(tables.get("class_tops"), "userId", userId)) {
            ids.add(row.getAsJsonObject().get("classStudentId"));
        }
        JsonObject answer = new JsonObject();
        answer.add("classStudentIdList", ids);
        return answer;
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

    /** The first row, or null when there is none. */
    static JsonElement firstOrNull(JsonArray rows) {
        return rows.size() == 0 ? JsonNull.INSTANCE : rows.get(0);
    }

    /** The rows of the page (numbered from 1) of the given size. */
    static JsonArray page(JsonArray rows, int page, int size) {
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * size; i >= 0 && i < rows.size() && i < page * size; i++) {
            out.add(rows.get(i));
        }
        return out;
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
        String path = exchange.getRequestURI().getPath();
        // the poster API (paths under /app/) names the envelope's fields {code, message, data}
        boolean posterApi = path.startsWith("/app/");
        String state = posterApi ? "code" : "state";
        String stateInfo = posterApi ? "message" : "stateInfo";
        Endpoint endpoint = endpoints.get(path);
        int status = 200;
        if (endpoint == null) {
            status = 404;
            answer.addProperty(state, -1);
            answer.addProperty(stateInfo, "no such endpoint");
        } else {
            try {
                answer.add(posterApi ? "data" : "resInfo", endpoint.handle(tables, params));
                answer.addProperty(state, 0);
                answer.addProperty(stateInfo, "success");
            } catch (RuntimeException e) {
                answer.addProperty(state, -1);
                answer.addProperty(stateInfo, String.valueOf(e.getMessage()));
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
