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
 * API under /app/; {code, msg, data} for the red packets and the planner under /robot/). Its data are tables (JSON arrays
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
    private final java.util.Random random = new java.util.Random();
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
        // AI class course screens: a class's chapters with their lessons (chapters rows of the class, or of
        // the audited class when one is named), a sku's reminder lead times (entry_times), the user's
        // placement appointment in a class (interview_appoints), and the mock-exam entry reports
        // (mock_statistics; answers how many rows it has)
        endpoints.put("/classes/courses", (t, p) -> where(t.get("chapters"), "classId",
                p.containsKey("auditClassId") ? p.get("auditClassId") : p.get("classId")));
        endpoints.put("/common/getEntryTime", (t, p) -> firstOrNull(where(t.get("entry_times"), "skuId", p.get("skuId"))));
        endpoints.put("/classes/getClassInterviewAppoint", (t, p) -> firstOrNull(where(where(t.get("interview_appoints"),
                "classId", p.get("classId")), "userId", p.get("userId"))));
        endpoints.put("/classes/mockStatistic", (t, p) -> {
            synchronized (t) {
                JsonArray rows = t.computeIfAbsent("mock_statistics", k -> new JsonArray());
                rows.add(new Gson().toJsonTree(p));
                return new JsonPrimitive(String.valueOf(rows.size()));
            }
        });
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
        // home tab and forum: a forum group's labels and pinned topics; the topics of a list type with a label; one topic
        endpoints.put("/bbs/label/getHomeLabels", (t, p) -> where(t.get("forum_labels"), "groupId", p.get("groupId")));
        endpoints.put("/bbs/topic/getTopTopics", (t, p) -> where(where(t.get("forum_topics"),
                "groupId", p.get("groupId")), "top", "1"));
        endpoints.put("/bbs/topic/getTopicsByLabel", (t, p) -> where(where(where(t.get("forum_topics"),
                "typeId", p.get("typeId")), "labelType", p.get("labelType")), "labelValue", p.get("labelValue")));
        // forum tabs: a page of a group's topics of a list type; those whose title holds the words; a new topic
        endpoints.put("/bbs/topic/getTopics", (t, p) -> page(where(where(t.get("forum_topics"),
                "groupId", p.get("groupId")), "typeId", p.get("typeId")),
                Integer.parseInt(p.get("page")), Integer.parseInt(p.get("pageSize"))));
        endpoints.put("/bbs/topic/searchTopics", (t, p) -> {
            JsonArray found = new JsonArray();
            for (JsonElement row : where(where(t.get("forum_topics"), "groupId", p.get("groupId")), "typeId", p.get("typeId"))) {
                JsonElement title = row.getAsJsonObject().get("title");
                if (title != null && !title.isJsonNull() && title.getAsString().contains(p.get("keyword"))) {
                    found.add(row);
                }
            }
            return found;
        });
        endpoints.put("/bbs/topic/sendTopic", (t, p) -> {
            JsonArray rows = t.computeIfAbsent("forum_topics", k -> new JsonArray());
            long id = 0;
            for (JsonElement row : rows) {
                id = Math.max(id, row.getAsJsonObject().get("id").getAsLong());
            }
            JsonObject topic = new JsonObject();
            topic.addProperty("id", id + 1);
            for (String column : new String[] {"groupId", "typeId", "userId", "title", "content"}) {
                topic.addProperty(column, p.get(column));
            }
            topic.addProperty("top", "0");
            topic.addProperty("createTime", System.currentTimeMillis());
            rows.add(topic);
            return topic;
        });
        endpoints.put("/bbs/topic/getTopic", (t, p) -> first(where(t.get("forum_topics"), "id", p.get("id"))));
        // home tab: a sku's free videos (of a subject for app type 8), mock switches and popups, inspiration
        // categories; a user's special areas, clock-in count and received activity gifts
        // free videos: video_courses {appType, skuId (the sku, or subject, that the app sends as id), id (the video's own)}
        endpoints.put("/ssx/video/getVideoCourses", (t, p) -> where(where(t.get("video_courses"),
                "appType", p.get("appType")), "skuId", p.get("id")));
        endpoints.put("/ssx/mock/getMockConfig", (t, p) -> first(where(t.get("mock_configs"), "skuId", p.get("skuId"))));
        endpoints.put("/ssx/mock/getMockTips", (t, p) -> {
            JsonObject tips = new JsonObject();
            JsonArray rows = where(t.get("mock_tips"), "skuId", p.get("skuId"));
            tips.add("mock", firstOrNull(where(rows, "tab", "0")));
            tips.add("estimate", firstOrNull(where(rows, "tab", "1")));
            return tips;
        });
        endpoints.put("/ssx/inspiration/getCategories", (t, p) -> where(t.get("inspiration_categories"), "skuId", p.get("skuId")));
        endpoints.put("/ssx/special/getUserSpecialArea", (t, p) -> {
            JsonArray skuIds = new JsonArray();
            for (JsonElement row : where(where(t.get("user_special_areas"), "userId", p.get("userId")), "appType", p.get("appType"))) {
                skuIds.add(row.getAsJsonObject().get("skuId"));
            }
            JsonObject area = new JsonObject();
            area.add("skuIds", skuIds);
            return area;
        });
        endpoints.put("/ssx/sign/getSignReturns", (t, p) -> {
            JsonObject signs = new JsonObject();
            signs.addProperty("signCount", where(t.get("sign_records"), "userId", p.get("userId")).size());
            return signs;
        });
        // learning planner (paths under /robot/, envelope {code, data, msg}): whether the user has added the planner's
        // WeChat, and whether the user's teacher is busy. The user is the request's encryptName: the {mobile, appType}
        // that the app encrypts with the key of its setting ssx.robot.publicKey, read here with the private key of
        // planner_keys {privateKey (Base64 PKCS#8)}; planner_users {mobile, appType, addedWx, teacherBusy}. A user
        // without a row, or a request that names none (no key set), is one the planner does not follow up: added, with
        // a free teacher.
        java.util.function.BiFunction<Map<String, JsonArray>, Map<String, String>, JsonArray> plannerUser = (t, p) -> {
            JsonArray keys = t.get("planner_keys");
            String name = URLDecoder.decode(p.getOrDefault("encryptName", ""), StandardCharsets.UTF_8);
            if (keys == null || keys.size() == 0 || name.isEmpty()) {
                return new JsonArray();
            }
            try {
                javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("RSA/ECB/PKCS1Padding");
                cipher.init(javax.crypto.Cipher.DECRYPT_MODE, java.security.KeyFactory.getInstance("RSA").generatePrivate(
                        new java.security.spec.PKCS8EncodedKeySpec(java.util.Base64.getDecoder().decode(
                                text(keys.get(0).getAsJsonObject(), "privateKey")))));
                JsonObject user = JsonParser.parseString(new String(cipher.doFinal(java.util.Base64.getDecoder().decode(name)),
                        StandardCharsets.UTF_8)).getAsJsonObject();
                return where(where(t.get("planner_users"), "mobile", text(user, "mobile")), "appType", text(user, "appType"));
            } catch (java.security.GeneralSecurityException e) {
                throw new IllegalArgumentException("unreadable encryptName", e);
            }
        };
        for (String[] flag : new String[][] {{"/robot/user/getUserAddWxNew", "addedWx", "true"},
                {"/robot/teacher/getTeacherStatus", "teacherBusy", "false"}}) {
            endpoints.put(flag[0], (t, p) -> {
                JsonArray user = plannerUser.apply(t, p);
                return new JsonPrimitive("true".equals(user.size() > 0 ? text(user.get(0).getAsJsonObject(), flag[1]) : flag[2]));
            });
        }
        endpoints.put("/ssx/activity/checkReceived", (t, p) -> new JsonPrimitive(where(where(t.get("activity_receipts"),
                "userId", p.get("userId")), "activityId", p.get("activityId")).size() > 0));
        // main screen: the public classes of a sku, each with "state" 1 when the user has booked it
        endpoints.put("/ssx/publicClass/getPublicClasses", (t, p) ->
                booked(t, where(t.get("public_classes"), "skuId", p.get("skuId")), p.get("userId")));
        // main screen: books a public class for a user (a row of public_class_bookings); answers how many it holds
        endpoints.put("/ssx/publicClass/book", (t, p) -> {
            JsonArray rows = t.computeIfAbsent("public_class_bookings", k -> new JsonArray());
            if (where(where(rows, "classId", p.get("classId")), "userId", p.get("userId")).size() == 0) {
                JsonObject row = new JsonObject();
                row.addProperty("classId", p.get("classId"));
                row.addProperty("userId", p.get("userId"));
                rows.add(row);
            }
            return new JsonPrimitive(rows.size());
        });
        // main screen: the renewal coupon of a sku and app type with the largest discount
        endpoints.put("/ssx/coupon/getMaxBookCoupon", (t, p) -> {
            JsonElement best = JsonNull.INSTANCE;
            for (JsonElement row : where(where(t.get("book_coupons"), "skuId", p.get("skuId")), "appType", p.get("appType"))) {
                if (best.isJsonNull() || row.getAsJsonObject().get("discount").getAsDouble()
                        > best.getAsJsonObject().get("discount").getAsDouble()) {
                    best = row;
                }
            }
            return best;
        });
        // teaching-material tab: one page (pageIndex from 1) of a sku's books and materials
        endpoints.put("/ssx/material/getMaterials", (t, p) -> page(where(t.get("materials"), "skuId", p.get("skuId")),
                Integer.parseInt(p.get("pageIndex")), Integer.parseInt(p.get("pageSize"))));
        // open classes: a class with the user's subscription (state 1) and its subscriber count, its detail, the
        // subscription itself (type 0 subscribes, others cancel; answers the new count), the red-packet texts
        endpoints.put("/opencourse/getLivingDateById", (t, p) -> first(where(t.get("open_classes"), "id", p.get("classId"))));
        endpoints.put("/opencourse/getOpenCourseInfo", (t, p) -> {
            JsonObject openClass = first(where(t.get("open_classes"), "id", p.get("serial"))).getAsJsonObject().deepCopy();
            openClass.addProperty("subscribeNum", subscriberCount(t, p.get("serial")));
            openClass.addProperty("state", where(where(t.get("open_class_subscriptions"), "classId", p.get("serial")),
                    "userId", p.get("userId")).size() > 0 ? 1 : 0);
            JsonObject info = firstOrNull(where(t.get("open_course_infos"), "id", p.get("serial"))).isJsonNull()
                    ? new JsonObject() : first(where(t.get("open_course_infos"), "id", p.get("serial"))).getAsJsonObject().deepCopy();
            info.add("openClass", openClass);
            return info;
        });
        endpoints.put("/opencourse/subscribeOpenClass", (t, p) -> {
            JsonArray rows = t.computeIfAbsent("open_class_subscriptions", k -> new JsonArray());
            JsonArray mine = where(where(rows, "classId", p.get("classId")), "userId", p.get("userId"));
            if ("0".equals(p.get("subscribeType")) && mine.size() == 0) {
                JsonObject row = new JsonObject();
                row.addProperty("classId", p.get("classId"));
                row.addProperty("userId", p.get("userId"));
                rows.add(row);
            } else if (!"0".equals(p.get("subscribeType"))) {
                mine.forEach(rows::remove);
            }
            return new JsonPrimitive(String.valueOf(subscriberCount(t, p.get("classId"))));
        });
        endpoints.put("/live/getRedCopywritings", (t, p) -> {
            JsonArray texts = new JsonArray();
            if (t.get("red_copywritings") != null) {
                t.get("red_copywritings").forEach(row -> texts.add(row.getAsJsonObject().get("text")));
            }
            return texts;
        });
        // courses tab (com.android.duia.courses): public classes with the user's bookings, booking,
        // courses on sale, banners, live records
        endpoints.put("/course/publicClass/list", (t, p) -> booked(t, where(t.get("public_classes"), "skuId", p.get("skuId")), p.get("userId")));
        endpoints.put("/course/publicClass/today", (t, p) -> {
            JsonArray today = new JsonArray();
            long dayStart = java.time.LocalDate.now().atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
            for (JsonElement row : where(t.get("public_classes"), "skuId", p.get("skuId"))) {
                long day = row.getAsJsonObject().get("startDate").getAsLong();
                if (day >= dayStart && day < dayStart + 24L * 3600 * 1000) {
                    today.add(row);
                }
            }
            return booked(t, today, p.get("userId"));
        });
        endpoints.put("/course/publicClass/subscribe", (t, p) -> {
            JsonArray bookings = t.computeIfAbsent("public_class_bookings", k -> new JsonArray());
            if (where(where(bookings, "classId", p.get("id")), "userId", p.get("userId")).size() == 0) {
                JsonObject booking = new JsonObject();
                booking.addProperty("classId", p.get("id"));
                booking.addProperty("userId", p.get("userId"));
                bookings.add(booking);
            }
            return new JsonPrimitive(where(bookings, "classId", p.get("id")).size());
        });
        endpoints.put("/course/goods/listByType", (t, p) -> where(where(t.get("goods"), "skuId", p.get("skuId")), "courseType", p.get("courseType")));
        endpoints.put("/course/banner/list", (t, p) -> where(where(where(t.get("course_banners"),
                "appType", p.get("appType")), "skuId", p.get("skuId")), "position", p.get("position")));
        endpoints.put("/course/live/record", (t, p) -> {
            JsonArray rows = t.computeIfAbsent("live_records", k -> new JsonArray());
            rows.add(new Gson().toJsonTree(p));
            return new JsonPrimitive(rows.size());
        });
        // login: users {id, mobile, password, username, ..., devices: the device ids the
        // account has logged in from, comma-separated (absent: any device)}; sms_codes: each code sent
        // {phone, code, sendType, codeType}; students {userId, studentId, name}; vips {studentId, skuId, state}
        endpoints.put("/user/sendCode", (t, p) -> {
            sendCode(t, p.get("phone"), p.get("sendType"), p.get("codeType"));
            return JsonNull.INSTANCE;
        });
        endpoints.put("/user/login", (t, p) -> {
            JsonObject user = userByMobile(t, p.get("phone"));
            if (!p.get("password").equals(text(user, "password"))) {
                throw new IllegalArgumentException("账号或密码错误");
            }
            return knownDevice(t, user, p.get("deviceId"));
        });
        // the answer's mobile is Base64-encoded, as the code login's protocol has it
        endpoints.put("/user/codeLogin", (t, p) -> {
            checkCode(t, p.get("phone"), p.get("code"));
            JsonObject user = knownDevice(t, userByMobile(t, p.get("phone")), p.get("deviceId")).deepCopy();
            user.addProperty("mobile", java.util.Base64.getEncoder().encodeToString(
                    text(user, "mobile").getBytes(StandardCharsets.UTF_8)));
            return user;
        });
        endpoints.put("/user/deviceLogin", (t, p) -> {
            checkCode(t, p.get("phone"), p.get("code"));
            JsonObject user = userByMobile(t, p.get("phone"));
            user.addProperty("devices", text(user, "devices") + "," + p.get("deviceId"));
            return user;
        });
        // the carrier's one-key token stands for the SIM's number
        endpoints.put("/user/oneKeyLogin", (t, p) -> userByMobile(t, p.get("token")));
        endpoints.put("/user/resetPassword", (t, p) -> {
            checkCode(t, p.get("phone"), p.get("code"));
            userByMobile(t, p.get("phone")).addProperty("password", p.get("password"));
            return new JsonPrimitive("");
        });
        endpoints.put("/user/getStudent", (t, p) -> first(where(t.get("students"), "userId", p.get("userId"))));
        endpoints.put("/user/getUserVip", (t, p) -> {
            JsonObject vip = new JsonObject();
            vip.add("skuIds", where(t.get("vips"), "studentId", p.get("studentId")));
            return vip;
        });
        endpoints.put("/user/loginOut", (t, p) -> {
            first(where(t.get("users"), "id", p.get("userId")));
            return new JsonPrimitive("");
        });
        // the login holds while the password is the one it was made with
        endpoints.put("/user/singleKeepStatus", (t, p) -> {
            if (!text(first(where(t.get("users"), "id", p.get("userId"))).getAsJsonObject(), "password").equals(p.get("password"))) {
                throw new IllegalArgumentException("登录已失效，请重新登录");
            }
            return new JsonPrimitive("");
        });
        endpoints.put("/user/checkNick", (t, p) -> {
            if (where(t.get("users"), "username", p.get("nick")).size() > 0) {
                throw new Refusal(-1, "昵称已被占用", takenNick());
            }
            JsonArray names = new JsonArray();
            names.add(p.get("nick"));
            return names;
        });
        // a third-party login's new account (its avatar kept as sent, Base64)
        endpoints.put("/user/thirdUserRegis", (t, p) -> {
            checkCode(t, p.get("phone"), p.get("code"));
            if (where(t.get("users"), "mobile", p.get("phone")).size() > 0) {
                throw new IllegalArgumentException("该手机号已注册");
            }
            JsonArray users = table("users");
            int id = 1;
            for (JsonElement row : users) {
                id = Math.max(id, row.getAsJsonObject().get("id").getAsInt() + 1);
            }
            JsonObject user = new JsonObject();
            user.addProperty("id", id);
            user.addProperty("mobile", p.get("phone"));
            user.addProperty("password", p.get("password"));
            user.addProperty("username", p.get("nick"));
            user.addProperty("sdkName", p.get("sdkName"));
            user.addProperty("avatar", p.get("avatar"));
            users.add(user);
            return user;
        });
        endpoints.put("/user/updateUserName", (t, p) -> {
            // taken: another account has the nickname
            for (JsonElement row : where(t.get("users"), "username", p.get("nick"))) {
                if (!text(row.getAsJsonObject(), "id").equals(p.get("userId"))) {
                    throw new Refusal(-2, "昵称已被占用", takenNick());
                }
            }
            first(where(t.get("users"), "id", p.get("userId"))).getAsJsonObject().addProperty("username", p.get("nick"));
            JsonArray names = new JsonArray();
            names.add(p.get("nick"));
            return names;
        });
        // bind phone: the logged-in account (userId) takes the phone the code was sent to,
        // unless another account has it; answered with the account's row
        endpoints.put("/user/bindPhone", (t, p) -> {
            checkCode(t, p.get("phone"), p.get("code"));
            for (JsonElement row : where(t.get("users"), "mobile", p.get("phone"))) {
                if (!text(row.getAsJsonObject(), "id").equals(p.get("userId"))) {
                    throw new IllegalArgumentException("该手机号已绑定其他账号");
                }
            }
            JsonObject user = first(where(t.get("users"), "id", p.get("userId"))).getAsJsonObject();
            user.addProperty("mobile", p.get("phone"));
            return user;
        });
        // user centre: profile, post count, footprints (newest day first), flash sale, cart
        endpoints.put("/ssx/user/getUserInfo", (t, p) -> first(where(t.get("users"), "id", p.get("userId"))));
        endpoints.put("/ssx/user/getInvitation", (t, p) -> {
            JsonObject count = new JsonObject();
            count.addProperty("viewNum", where(t.get("invitations"), "userId", p.get("userId")).size());
            return count;
        });
        for (String tracks : new String[] {"/ssx/user/getUserTracks", "/ssx/user/getFootprints"}) {
            endpoints.put(tracks, (t, p) -> newestFirst(where(where(t.get("footprints"),
                    "userId", p.get("userId")), "skuId", p.get("skuId")), "dayTime"));
        }
        endpoints.put("/ssx/goods/getFlashSale", (t, p) -> first(where(t.get("flash_sales"), "sku", p.get("sku"))));
        // the acquisition link (a WeChat account) of a sku's page and place; the sku's default one when asked
        endpoints.put("/ssx/acq/getAcqLink", (t, p) -> {
            JsonArray sku = where(t.get("acq_links"), "skuId", p.get("skuId"));
            JsonArray own = where(where(sku, "scene", p.get("scene")), "position", p.get("position"));
            JsonArray rows = own.size() > 0 || !"true".equals(p.get("useDefault")) ? own : where(sku, "scene", "default");
            return first(rows).getAsJsonObject().get("link");
        });
        endpoints.put("/ssx/cart/add", (t, p) -> {
            JsonArray rows = t.computeIfAbsent("carts", k -> new JsonArray());
            rows.add(new Gson().toJsonTree(p));
            return new JsonPrimitive(rows.size());
        });
        // live room (duia/living): the watch-time reports, each a row of watch_reports (the decoded
        // "track" JSON of the body); answers how many rows it has
        endpoints.put("/track/v1/000000001/video", (t, p) -> {
            String track = new String(java.util.Base64.getDecoder().decode(p.get("track")), StandardCharsets.UTF_8);
            JsonArray rows = t.computeIfAbsent("watch_reports", k -> new JsonArray());
            rows.add(com.google.gson.JsonParser.parseString(track));
            return new JsonPrimitive(String.valueOf(rows.size()));
        });
        // live and replay rooms' scoring tab: a user's ratings of a lesson (course_grades rows), and a new one
        endpoints.put("/classes/getClassCourseGrade", (t, p) -> where(where(t.get("course_grades"),
                "userId", p.get("userId")), "liveId", p.get("liveId")));
        endpoints.put("/classes/classCourseGrade", (t, p) -> {
            JsonObject row = new JsonObject();
            for (String column : new String[] {"userId", "liveId", "score1", "score2", "score3", "score4"}) {
                row.addProperty(column, p.get(column));
            }
            row.addProperty("content", p.get("commentText"));
            JsonArray rows = t.computeIfAbsent("course_grades", k -> new JsonArray());
            rows.add(row);
            return new JsonPrimitive(String.valueOf(rows.size()));
        });
        // live room: the goods entry of a lesson (picture, show time, type)
        endpoints.put("/live/getDouyinInfo", (t, p) -> first(where(t.get("douyin_infos"), "courseId", p.get("courseId"))));
        // live room's goods sheet (the billing module's goods list): a course's goods, course_goods {courseId, comId, name}
        endpoints.put("/pay/goods/getCourseGoods", (t, p) -> where(t.get("course_goods"), "courseId", p.get("courseId")));
        // live room: a room's red packet (redpackets rows: roomId, redPackId, status 1 open / 2 all
        // taken, count of grabs, amount of each); a room without one answers status -1
        endpoints.put("/redpackRecordDetail/getRedPackStatus", (t, p) -> {
            JsonArray rows = where(t.get("redpackets"), "roomId", p.get("roomId"));
            if (rows.size() > 0) {
                return rows.get(rows.size() - 1);
            }
            JsonObject none = new JsonObject();
            none.addProperty("status", -1);
            return none;
        });
        // live room: a grab of a red packet by a user, once per user and packet, while grabs are
        // left; each grab is a row of redpack_receives
        endpoints.put("/redpackRecordDetail/receiveRedpack", (t, p) -> {
            JsonObject packet = first(where(t.get("redpackets"), "redPackId", p.get("redpackRecordDetail"))).getAsJsonObject();
            JsonArray receives = t.computeIfAbsent("redpack_receives", k -> new JsonArray());
            JsonArray taken = where(receives, "redPackId", p.get("redpackRecordDetail"));
            if (where(taken, "userName", p.get("userName")).size() > 0) {
                throw new IllegalArgumentException("already received");
            }
            JsonObject row = new JsonObject();
            row.addProperty("redPackId", p.get("redpackRecordDetail"));
            row.addProperty("userName", p.get("userName"));
            row.addProperty("money", taken.size() < packet.get("count").getAsInt() ? packet.get("amount").getAsString() : "0");
            receives.add(row);
            JsonObject answer = new JsonObject();
            answer.add("amount", row.get("money"));
            return answer;
        });
        // live room: the chat's sensitive words of a kind (chat_keywords rows: type, word)
        endpoints.put("/chatApp/getChatKeyWord", (t, p) -> {
            JsonArray words = new JsonArray();
            for (JsonElement row : where(t.get("chat_keywords"), "type", p.get("type"))) {
                words.add(row.getAsJsonObject().get("word"));
            }
            return words;
        });
        // live room: the grabs of a red packet
        endpoints.put("/redpackRecordDetail/getRecordDetail", (t, p) -> where(t.get("redpack_receives"), "redPackId", p.get("redpackRecordId")));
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
        // AI-class learning records: the user's forum topics (bbs_records rows by uid, newest first)
        // and question-bank papers (tiku_records rows by userId)
        endpoints.put("/duiaBbs/bbsTopic/m-v-t", (t, p) -> newestFirst(where(t.get("bbs_records"), "uid", p.get("uid")), "create_time"));
        endpoints.put("/tiku/tikuRecord-V3", (t, p) -> where(t.get("tiku_records"), "userId", p.get("userId")));
        // the study calendar (calendar_courses: a user's lessons, each on its day "date", yyyy-MM-dd): a month
        // answers its days that have lessons, each with them; a day answers its lessons
        endpoints.put("/classes/month/course", (t, p) -> {
            java.util.Map<String, JsonArray> days = new java.util.TreeMap<>();
            for (JsonElement row : where(t.get("calendar_courses"), "userId", p.get("userId"))) {
                String date = row.getAsJsonObject().get("date").getAsString();
                if (date.compareTo(day(p.get("startTime"))) >= 0 && date.compareTo(day(p.get("endTime"))) <= 0) {
                    days.computeIfAbsent(date, k -> new JsonArray()).add(row);
                }
            }
            JsonArray out = new JsonArray();
            days.forEach((date, courses) -> out.add(dayOfLessons(date, courses)));
            JsonObject month = new JsonObject();
            month.add("days", out);
            return month;
        });
        endpoints.put("/classes/day/course", (t, p) -> dayOfLessons(day(p.get("todayTime")),
                where(where(t.get("calendar_courses"), "userId", p.get("userId")), "date", day(p.get("todayTime")))));
        // the courseware (handout) reading records (courseware_records): an upload (classRecords, a JSON
        // array) replaces the uploading user's row of each handout
        endpoints.put("/classes/uploadClassCoursewareRecord", (t, p) -> {
            synchronized (t) {
                JsonArray records = t.computeIfAbsent("courseware_records", k -> new JsonArray());
                JsonArray uploaded = JsonParser.parseString(p.get("classRecords")).getAsJsonArray();
                for (JsonElement element : uploaded) {
                    JsonObject row = element.getAsJsonObject().deepCopy();
                    row.addProperty("userId", p.get("userId"));
                    for (JsonElement old : where(where(where(records, "userId", p.get("userId")),
                            "classId", row.get("classId").getAsString()), "classScheduleCourseId", row.get("classScheduleCourseId").getAsString())) {
                        records.remove(old);
                    }
                    records.add(row);
                }
                return new JsonPrimitive(String.valueOf(uploaded.size()));
            }
        });

        // AI class home and roll card (ai_class ui_new): a class's service list state (class_services
        // rows by classStudentId); a student's insurance (insurances rows by insureId); the user's roll
        // card (students rows by userId), written by the roll-card form; the user's resume job
        // intention (resumes rows by userId)
        endpoints.put("/classes/getStudentServiceAndStatus", (t, p) -> firstOrNull(where(t.get("class_services"),
                "classStudentId", p.get("classStudentId"))));
        endpoints.put("/studentInsurance/findStudentInsure", (t, p) -> first(where(t.get("insurances"),
                "insureId", p.get("insureId"))));
        endpoints.put("/classes/getStudent", (t, p) -> firstOrNull(where(t.get("students"), "userId", p.get("userId"))));
        // AI class home (ui_new course_home): a student class's short info (class_short_infos by
        // classStudentId); a class's mock exams (mock_exams by classId) with the user's records of
        // them (mock_exam_records by userId); a class's teacher dialogue (teacher_dialogues by
        // classId) with the user's subscription (dialogue_subscriptions, written by saveUserSubscribe);
        // a student class's agreement status (class_agreements by classStudentId); whether a
        // student's roll card is filled (students by studentId); the user's privilege parameters
        // (pro_up_params by userId); the user's service feedback to rate (service_feedbacks by userId,
        // rated by saveServiceEvaluate into service_evaluations); the banners of an ad position
        // (banners by appType, skuId, position)
        endpoints.put("/classes/shortInfo", (t, p) -> firstOrNull(where(t.get("class_short_infos"),
                "classStudentId", p.get("classStudentId"))));
        endpoints.put("/classes/classMockExam", (t, p) -> {
            JsonObject pack = new JsonObject();
            JsonArray exams = where(t.get("mock_exams"), "classId", p.get("classId"));
            pack.add("classMockExams", exams);
            JsonArray records = new JsonArray();
            for (JsonElement record : where(t.get("mock_exam_records"), "userId", p.get("userId"))) {
                if (where(exams, "id", record.getAsJsonObject().get("mockId").getAsString()).size() > 0) {
                    records.add(record);
                }
            }
            pack.add("classMockExamRecord", records);
            return pack;
        });
        endpoints.put("/classes/classfamousDialogue", (t, p) -> {
            JsonElement dialogue = firstOrNull(where(t.get("teacher_dialogues"), "classId", p.get("classId")));
            if (dialogue.isJsonObject()) {
                JsonObject copy = dialogue.deepCopy().getAsJsonObject();
                JsonArray subs = t.computeIfAbsent("dialogue_subscriptions", k -> new JsonArray());
                boolean subscribed = where(where(subs, "rid", copy.get("id").getAsString()), "userId", p.get("userId")).size() > 0;
                copy.addProperty("subscribeStatus", subscribed ? 1 : 0);
                copy.addProperty("subscribCount", where(subs, "rid", copy.get("id").getAsString()).size());
                return copy;
            }
            return dialogue;
        });
        // deleting an expired class removes the user's class row (classes by classStudentId; answers its id);
        // a mock exam's live room (mock_rooms by mockId; null when the exam has none)
        endpoints.put("/classes/delEndClass", (t, p) -> {
            synchronized (t) {
                JsonElement row = first(where(t.get("classes"), "classStudentId", p.get("classStudentId")));
                t.get("classes").remove(row);
                return row.getAsJsonObject().get("classStudentId");
            }
        });
        endpoints.put("/classes/getMockPlay", (t, p) -> firstOrNull(where(t.get("mock_rooms"), "mockId", p.get("mockId"))));
        // the class's teacher dialogues, each with how many subscribed and whether this user did
        endpoints.put("/classes/classfamousDialogueList", (t, p) -> {
            JsonArray list = new JsonArray();
            JsonArray subs = t.computeIfAbsent("dialogue_subscriptions", k -> new JsonArray());
            for (JsonElement dialogue : where(where(t.get("teacher_dialogues"), "classId", p.get("classId")), "skuId", p.get("skuId"))) {
                JsonObject copy = dialogue.deepCopy().getAsJsonObject();
                JsonArray ofDialogue = where(subs, "rid", copy.get("id").getAsString());
                copy.addProperty("subscribeStatus", where(ofDialogue, "userId", p.get("userId")).size() > 0 ? 1 : 0);
                copy.addProperty("subscribCount", ofDialogue.size());
                list.add(copy);
            }
            return list;
        });
        // learning report: the user's report of a class, the user's rank in it (0 when unranked)
        endpoints.put("/classes/classLearningReportNew_V2", (t, p) -> first(where(where(t.get("learn_reports"),
                "classId", p.get("classId")), "userId", p.get("userId"))));
        endpoints.put("/classes/findUserPosition", (t, p) -> {
            JsonElement rank = firstOrNull(where(where(t.get("class_ranks"), "classId", p.get("classId")), "userId", p.get("userId")));
            return rank.isJsonObject() ? rank.getAsJsonObject().get("rank") : new JsonPrimitive(0);
        });
        // the user's homework of a class: the teacher-set (list) and the AI homework (ailist)
        endpoints.put("/tiku/homework/list", (t, p) -> {
            JsonArray rows = where(where(t.get("class_homework"), "classId", p.get("classId")), "userId", p.get("userId"));
            JsonObject pack = new JsonObject();
            pack.add("list", where(rows, "ai", "0"));
            pack.add("ailist", where(rows, "ai", "1"));
            return pack;
        });
        // one page (pageIndex from 1, limit) of the user's question-bank papers of a sku
        endpoints.put("/tiku/recordOfDoing", (t, p) -> page(where(where(t.get("tiku_records"),
                "skuId", p.get("skuId")), "userId", p.get("userId")),
                Integer.parseInt(p.get("pageIndex")), Integer.parseInt(p.get("limit"))));
        endpoints.put("/classes/saveUserSubscribe", (t, p) -> {
            synchronized (t) {
                JsonArray subs = t.computeIfAbsent("dialogue_subscriptions", k -> new JsonArray());
                JsonArray mine = where(where(subs, "rid", p.get("rid")), "userId", p.get("userId"));
                if ("0".equals(p.get("type")) && mine.size() == 0) {
                    JsonObject row = new JsonObject();
                    row.addProperty("rid", p.get("rid"));
                    row.addProperty("userId", p.get("userId"));
                    subs.add(row);
                } else if (!"0".equals(p.get("type"))) {
                    for (JsonElement row : mine) {
                        subs.remove(row);
                    }
                }
                return new JsonPrimitive(String.valueOf(where(subs, "rid", p.get("rid")).size()));
            }
        });
        // a class type's textbooks (textbooks rows of the class type)
        endpoints.put("/classes/getClassTypeTextbooks", (t, p) -> where(t.get("textbooks"), "classTypeId", p.get("classTypeId")));
        // a user's class messages (class_messages rows of the user, 20 a page); reading one or all sets their
        // readStatus 1; deleting all removes the user's rows
        endpoints.put("/classes/getAllMessage", (t, p) -> page(where(t.get("class_messages"), "userId", p.get("userId")),
                Integer.parseInt(p.get("page")), 20));
        endpoints.put("/classes/readMessage", (t, p) -> {
            synchronized (t) {
                JsonObject message = first(where(t.get("class_messages"), "id", p.get("msgId"))).getAsJsonObject();
                message.addProperty("readStatus", 1);
                return message;
            }
        });
        endpoints.put("/classes/readAllMessage", (t, p) -> {
            synchronized (t) {
                for (JsonElement message : where(t.get("class_messages"), "userId", p.get("userId"))) {
                    message.getAsJsonObject().addProperty("readStatus", 1);
                }
                return new JsonPrimitive("success");
            }
        });
        endpoints.put("/classes/delAllMessage", (t, p) -> {
            synchronized (t) {
                JsonArray rows = t.computeIfAbsent("class_messages", k -> new JsonArray());
                for (JsonElement message : where(rows, "userId", p.get("userId"))) {
                    rows.remove(message);
                }
                return new JsonPrimitive("success");
            }
        });
        endpoints.put("/classes/checkClassAgreementStatus", (t, p) -> firstOrNull(where(t.get("class_agreements"),
                "classStudentId", p.get("classStudentId"))));
        endpoints.put("/classStudentDetail/getFill", (t, p) -> {
            JsonObject fill = new JsonObject();
            fill.addProperty("fill", where(t.get("students"), "studentId", p.get("id")).size() > 0 ? 1 : 0);
            return fill;
        });
        endpoints.put("/privilege/getProUpParam", (t, p) -> firstOrNull(where(t.get("pro_up_params"), "userId", p.get("userId"))));
        endpoints.put("/member/getServiceFeedback", (t, p) -> {
            for (JsonElement row : where(t.get("service_feedbacks"), "userId", p.get("userId"))) {
                String id = row.getAsJsonObject().get("id").getAsString();
                if (where(t.get("service_evaluations"), "recordId", id).size() == 0) {
                    return row;
                }
            }
            return JsonNull.INSTANCE;
        });
        endpoints.put("/member/saveServiceEvaluate", (t, p) -> {
            synchronized (t) {
                t.computeIfAbsent("service_evaluations", k -> new JsonArray()).add(new Gson().toJsonTree(p));
                return new JsonPrimitive(true);
            }
        });
        endpoints.put("/banner/getBanner", (t, p) -> where(where(where(t.get("banners"),
                "appType", p.get("appType")), "skuId", p.get("skuId")), "position", p.get("position")));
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
        // the resume pickers' data: the dictionary (resume_dicts rows of type, id, name), the job
        // categories with their jobs (resume_jobs) and the provinces with their cities (resume_cities);
        // a user's job intention saved by the roll card (resumes rows by userId)
        endpoints.put("/resume/getMapJson", (t, p) -> {
            JsonObject map = new JsonObject();
            map.add("dict", t.computeIfAbsent("resume_dicts", k -> new JsonArray()));
            map.add("job", t.computeIfAbsent("resume_jobs", k -> new JsonArray()));
            map.add("city", t.computeIfAbsent("resume_cities", k -> new JsonArray()));
            return map;
        });
        endpoints.put("/resume/recommendJob/resumeJobIntension/save", (t, p) -> {
            synchronized (t) {
                JsonArray resumes = t.computeIfAbsent("resumes", k -> new JsonArray());
                for (JsonElement old : where(resumes, "userId", p.get("userId"))) {
                    resumes.remove(old);
                }
                JsonObject row = new JsonObject();
                row.addProperty("userId", Long.parseLong(p.get("userId")));
                row.addProperty("job", p.get("job"));
                row.addProperty("province", p.get("province"));
                row.addProperty("city", p.get("city"));
                for (String number : new String[] {"salary", "pid", "cid", "cateId", "sationId"}) {
                    if (p.get(number) != null) {
                        row.addProperty(number, Long.parseLong(p.get(number)));
                    }
                }
                resumes.add(row);
                return JsonNull.INSTANCE;
            }
        });
        // the question bank's figures, chapters, papers and exams: a user's figures in a sku (qbank_user_infos
        // {userId, sku, doTitleCount}), a sku's chapters under a parent (qbank_chapters {sku, parentId, id, name}), a
        // subject's papers of a type (qbank_papers {subId, type, id, name}), a sku's exams (qbank_exams {sku, examName,
        // examDate}), a handed-in paper's report (qbank_reports {userPaperId, correct, count, rightCount, pointInfos})
        // and exam points by id (qbank_exam_points {id, pointName}; ids comma-joined)
        // (a user without a row in the sku has done no question: doTitleCount 0)
        endpoints.put("/qbank/userInfo", (t, p) -> {
            JsonArray rows = where(where(t.get("qbank_user_infos"), "userId", p.get("userId")), "sku", p.get("sku"));
            if (rows.size() > 0) {
                return rows.get(0);
            }
            JsonObject none = new JsonObject();
            none.addProperty("doTitleCount", 0);
            return none;
        });
        endpoints.put("/qbank/testChapters", (t, p) -> where(where(t.get("qbank_chapters"), "sku", p.get("sku")), "parentId", p.get("parentId")));
        endpoints.put("/qbank/papers", (t, p) -> {
            JsonObject answer = new JsonObject();
            answer.add("papers", where(where(t.get("qbank_papers"), "subId", p.get("subId")), "type", p.get("type")));
            return answer;
        });
        endpoints.put("/qbank/examInfos", (t, p) -> where(t.get("qbank_exams"), "sku", p.get("sku")));
        endpoints.put("/qbank/reportPop", (t, p) -> first(where(t.get("qbank_reports"), "userPaperId", p.get("userPaperId"))));
        endpoints.put("/qbank/aiInfos", (t, p) -> {
            JsonArray points = new JsonArray();
            for (String id : p.get("ids").split(",")) {
                points.addAll(where(t.get("qbank_exam_points"), "id", id));
            }
            return points;
        });
        // the question bank: a subject's modules; the user's wrong, collected and done questions of a
        // sku and subject (a, b), of the paper types c ("2,3," or one type), paged by d and e
        endpoints.put("/qbank/getSubjects", (t, p) -> {
            JsonObject answer = new JsonObject();
            answer.add("as", where(where(t.get("qbank_subjects"), "sku", p.get("sku")), "subject", p.get("subject")));
            return answer;
        });
        endpoints.put("/qbank/errorList", (t, p) -> qbankPage(t.get("qbank_errors"), p, "as"));
        endpoints.put("/qbank/collectList", (t, p) -> qbankPage(t.get("qbank_collects"), p, "list"));
        endpoints.put("/qbank/removeError", (t, p) -> removeRow(t.get("qbank_errors"), p.get("userId"), p.get("f")));
        endpoints.put("/qbank/removeCollect", (t, p) -> removeRow(t.get("qbank_collects"), p.get("userId"), p.get("f")));
        endpoints.put("/qbank/testRecords", (t, p) -> {
            JsonArray rows = where(where(where(t.get("qbank_test_records"), "userId", p.get("userId")), "sku", p.get("a")), "subject", p.get("b"));
            JsonObject answer = new JsonObject();
            answer.add("as", "12".equals(p.get("c")) ? rows : where(rows, "c", p.get("c")));
            return answer;
        });
        // the share content of a kind (8: the open classes), and the tasks a user has done
        endpoints.put("/opencourse/getShareInfo", (t, p) -> first(where(t.get("share_infos"), "shareType", p.get("shareType"))));
        endpoints.put("/task/completeTasks", (t, p) -> {
            JsonObject row = new JsonObject();
            row.addProperty("userId", p.get("userId"));
            row.addProperty("taskType", p.get("taskType"));
            row.addProperty("taskId", p.get("taskId"));
            t.computeIfAbsent("completed_tasks", k -> new JsonArray()).add(row);
            return JsonNull.INSTANCE;
        });
        // teacher says: the videos of a sku, and the videos a user collected
        endpoints.put("/tspeak/getVideos", (t, p) -> where(t.get("teacher_videos"), "skuId", p.get("skuId")));
        endpoints.put("/tspeak/getCollects", (t, p) -> {
            JsonArray videos = new JsonArray();
            for (JsonElement collect : where(t.get("teacher_video_collects"), "userId", p.get("userId"))) {
                videos.addAll(where(t.get("teacher_videos"), "id", text(collect.getAsJsonObject(), "videoId")));
            }
            return videos;
        });
        // clock-in awards: the user's awards, and the QQ number an award is redeemed for
        endpoints.put("/clockin/award/list", (t, p) -> where(t.get("clock_awards"), "userId", p.get("userId")));
        endpoints.put("/clockin/award/convertInfo", (t, p) -> {
            JsonElement row = firstOrNull(where(where(t.get("clock_award_converts"), "userId", p.get("userId")), "giftId", p.get("giftId")));
            return row.isJsonNull() ? row : row.getAsJsonObject().get("qq");
        });
        endpoints.put("/clockin/award/convert", (t, p) -> {
            JsonArray awards = where(where(t.get("clock_awards"), "userId", p.get("userId")), "giftId", p.get("giftId"));
            if (awards.size() == 0 || "1".equals(text(awards.get(0).getAsJsonObject(), "status"))) {
                throw new IllegalArgumentException("该奖品不可兑换");
            }
            String qq = p.get("qq");
            if (qq == null || !qq.matches("\\d{5,}")) {
                throw new IllegalArgumentException("QQ号格式不正确");
            }
            JsonObject row = new JsonObject();
            row.addProperty("userId", p.get("userId"));
            row.addProperty("giftId", p.get("giftId"));
            row.addProperty("qq", qq);
            t.computeIfAbsent("clock_award_converts", k -> new JsonArray()).add(row);
            awards.get(0).getAsJsonObject().addProperty("status", 1);
            return JsonNull.INSTANCE;
        });
    }

    /** A page (d, size e) of the user's rows of sku a and subject b whose type c is among the types p.c, under the key. */
    static JsonObject qbankPage(JsonArray table, Map<String, String> p, String key) {
        java.util.List<String> types = java.util.Arrays.asList(p.get("c").split(","));
        JsonArray rows = new JsonArray();
        for (JsonElement row : where(where(where(table, "userId", p.get("userId")), "sku", p.get("a")), "subject", p.get("b"))) {
            if (types.contains(text(row.getAsJsonObject(), "c"))) {
                rows.add(row);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add(key, page(rows, Integer.parseInt(p.get("d")), Integer.parseInt(p.get("e"))));
        return answer;
    }

    /** Removes the user's row of the id. */
    static JsonElement removeRow(JsonArray table, String userId, String id) {
        for (JsonElement row : where(where(table, "userId", userId), "a", id)) {
            table.remove(row);
        }
        return JsonNull.INSTANCE;
    }

    /** The local day ("yyyy-MM-dd") of a time in milliseconds. */
    static String day(String millis) {
        return java.time.Instant.ofEpochMilli(Long.parseLong(millis)).atZone(java.time.ZoneId.systemDefault()).toLocalDate().toString();
    }

    /** A calendar day: its date and its lessons. */
    static JsonObject dayOfLessons(String date, JsonArray courses) {
        JsonObject day = new JsonObject();
        day.addProperty("date", date);
        day.add("courses", courses);
        return day;
    }

    /** The rows ordered by a number column, largest first. */
    static JsonArray newestFirst(JsonArray rows, String column) {
        java.util.List<JsonElement> list = new java.util.ArrayList<>();
        rows.forEach(list::add);
        list.sort((a, b) -> Long.compare(b.getAsJsonObject().get(column).getAsLong(),
                a.getAsJsonObject().get(column).getAsLong()));
        JsonArray out = new JsonArray();
        list.forEach(out::add);
        return out;
    }

    /** An open class's subscribers: its base count and the users subscribed here. */
    static int subscriberCount(Map<String, JsonArray> tables, String classId) {
        JsonElement row = firstOrNull(where(tables.get("open_classes"), "id", classId));
        int base = row.isJsonNull() || !row.getAsJsonObject().has("subscribeNum") ? 0 : row.getAsJsonObject().get("subscribeNum").getAsInt();
        return base + where(tables.get("open_class_subscriptions"), "classId", classId).size();
    }

    /** Copies of the public classes with state 1 where the user has booked the class, else 0. */
    static JsonArray booked(Map<String, JsonArray> tables, JsonArray classes, String userId) {
        JsonArray out = new JsonArray();
        for (JsonElement row : classes) {
            JsonObject copy = row.getAsJsonObject().deepCopy();
            boolean isBooked = where(where(tables.get("public_class_bookings"), "classId",
                    copy.get("id").getAsString()), "userId", userId).size() > 0;
            copy.addProperty("state", isBooked ? 1 : 0);
            out.add(copy);
        }
        return out;
    }

    /** An error answer with its own state (and resInfo), e.g. -4: the login needs a device check. */
    public static class Refusal extends RuntimeException {
        final int state;
        final JsonElement resInfo;

        public Refusal(int state, String message, JsonElement resInfo) {
            super(message);
            this.state = state;
            this.resInfo = resInfo;
        }
    }

    /** A taken nickname's refusal: the message in a list, as the app reads these answers (a list of names). */
    private static JsonArray takenNick() {
        JsonArray message = new JsonArray();
        message.add("昵称已被占用");
        return message;
    }

    /** The rows of a table, e.g. for a test to read what the app wrote. */
    public JsonArray table(String name) {
        // under the lock that the server's own writes take: a table that the server creates meanwhile (file_requests) is not lost
        synchronized (tables) {
            return tables.computeIfAbsent(name, k -> new JsonArray());
        }
    }

    private static String text(JsonObject row, String column) {
        JsonElement cell = row.get(column);
        return cell == null || cell.isJsonNull() ? "" : cell.getAsString();
    }

    private static JsonObject userByMobile(Map<String, JsonArray> t, String phone) {
        JsonArray rows = where(t.get("users"), "mobile", phone);
        if (rows.size() == 0) {
            throw new IllegalArgumentException("该手机号未注册");
        }
        return rows.get(0).getAsJsonObject();
    }

    /** Sends (records) a new six-digit code to the phone. */
    private void sendCode(Map<String, JsonArray> t, String phone, String sendType, String codeType) {
        if (phone == null || !phone.matches("1\\d{10}")) {
            throw new IllegalArgumentException("手机号格式不正确");
        }
        JsonObject row = new JsonObject();
        row.addProperty("phone", phone);
        row.addProperty("code", String.format("%06d", random.nextInt(1000000)));
        row.addProperty("sendType", sendType);
        row.addProperty("codeType", codeType);
        t.computeIfAbsent("sms_codes", k -> new JsonArray()).add(row);
    }

    /** The last code sent to the phone must be the one given. */
    private static void checkCode(Map<String, JsonArray> t, String phone, String code) {
        JsonArray sent = where(t.get("sms_codes"), "phone", phone);
        if (sent.size() == 0 || !text(sent.get(sent.size() - 1).getAsJsonObject(), "code").equals(code)) {
            throw new IllegalArgumentException("验证码错误");
        }
    }

    /** The user, when the device is one the account knows; otherwise a code goes to its phone and -4 asks for the device check. */
    private JsonObject knownDevice(Map<String, JsonArray> t, JsonObject user, String deviceId) {
        String devices = text(user, "devices");
        if (!devices.isEmpty() && !java.util.Arrays.asList(devices.split(",")).contains(deviceId)) {
            sendCode(t, text(user, "mobile"), "1", "12");
            JsonObject who = new JsonObject();
            who.addProperty("mobile", text(user, "mobile"));
            throw new Refusal(-4, "新设备登录，请验证手机号", who);
        }
        return user;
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
        if (exchange.getRequestURI().getPath().startsWith("/files/")) {
            serveFile(exchange);
            return;
        }
        String requestBody = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> params = new HashMap<>();
        if (requestBody.startsWith("{")) {
            // a JSON body: its top-level fields are the parameters
            com.google.gson.JsonParser.parseString(requestBody).getAsJsonObject().entrySet()
                    .forEach(e -> params.put(e.getKey(), e.getValue().getAsString()));
        } else {
            params.putAll(parseForm(requestBody));
        }
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            params.putAll(parseForm(query));
        }
        JsonObject answer = new JsonObject();
        String path = exchange.getRequestURI().getPath();
        // the poster API (paths under /app/) names the envelope's fields {code, message, data}; the
        // live room's red-packet API and the learning planner (/robot/) {code, msg, data} with code 200 for success
        boolean posterApi = path.startsWith("/app/");
        boolean livingApi = path.startsWith("/redpackRecordDetail/") || path.startsWith("/robot/");
        String state = posterApi || livingApi ? "code" : "state";
        String stateInfo = posterApi ? "message" : livingApi ? "msg" : "stateInfo";
        Endpoint endpoint = endpoints.get(path);
        int status = 200;
        if (endpoint == null) {
            status = 404;
            answer.addProperty(state, -1);
            answer.addProperty(stateInfo, "no such endpoint");
        } else {
            try {
                answer.add(posterApi || livingApi ? "data" : "resInfo", endpoint.handle(tables, params));
                answer.addProperty(state, livingApi ? 200 : 0);
                answer.addProperty(stateInfo, "success");
            } catch (Refusal e) {
                answer.addProperty(state, e.state);
                answer.addProperty(stateInfo, e.getMessage());
                answer.add(posterApi ? "data" : "resInfo", e.resInfo);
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

    /**
     * A file of the table files {path, data (Base64), rate (bytes a second, as a slow network sends
     * them; absent: at once)}. A Range "bytes=N-" is answered with the bytes from N (206), or 416 when
     * N is past the end. Each request is a row of file_requests {path, range}.
     */
    private void serveFile(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String range = exchange.getRequestHeaders().getFirst("Range");
        JsonObject request = new JsonObject();
        request.addProperty("path", path);
        request.addProperty("range", range);
        synchronized (tables) {
            tables.computeIfAbsent("file_requests", k -> new JsonArray()).add(request);
        }
        JsonArray rows = where(tables.get("files"), "path", path);
        if (rows.size() == 0) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        JsonObject file = rows.get(0).getAsJsonObject();
        byte[] data = java.util.Base64.getDecoder().decode(text(file, "data"));
        int from = 0;
        if (range != null && range.startsWith("bytes=")) {
            String start = range.substring(6, range.indexOf('-'));
            from = start.isEmpty() ? 0 : Integer.parseInt(start);
        }
        if (from > 0 && from >= data.length) {
            exchange.getResponseHeaders().set("Content-Range", "bytes */" + data.length);
            exchange.sendResponseHeaders(416, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
        if (range != null) {
            exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (data.length - 1) + "/" + data.length);
        }
        exchange.sendResponseHeaders(range != null ? 206 : 200, data.length - from);
        int rate = file.has("rate") ? file.get("rate").getAsInt() : 0;
        int chunk = rate > 0 ? Math.max(1, rate / 10) : data.length;
        try (OutputStream out = exchange.getResponseBody()) {
            for (int at = from; at < data.length; at += chunk) {
                out.write(data, at, Math.min(chunk, data.length - at));
                out.flush();
                if (rate > 0) {
                    Thread.sleep(100);
                }
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (IOException e) {
            // the client went away (a paused download)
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
