// Stand-in for the classroom's room socket server (socket.io 1.x/2.x protocol, engine.io 3 over
// HTTP long-polling only): clients join the namespace /<roomid>; the server keeps what each room's
// clients emit and can emit events to a room. Events on the default namespace (the IM socket's)
// go to an event listener, which can answer them (ack) and send events to single clients. It runs
// inside ClassroomServer on 127.0.0.1.
package classroom.standin;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Serves socket.io over engine.io 3 long-polling. A GET without sid opens a session, POSTs carry
 * the client's packets into onPacket, and a GET with sid waits up to 20 seconds for queued
 * outgoing packets. Sessions end only on a client's close or disconnect packet, and unlike
 * engine.io, missed pings never time them out. Unlike socket.io, binary packets are not handled.
 */
public class SocketIoRoom {
    /** engine.io session id -> session */
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();
    /** namespace ("/room") -> events the room's clients emitted, as [name, data] arrays */
    private final Map<String, List<JSONArray>> received = new ConcurrentHashMap<>();
    private Listener listener;
    private EventListener eventListener;

    /** What the server does when a client joins a room. */
    public interface Listener {
        void onJoin(SocketIoRoom server, String room, String query);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** What the server does with an event on the default namespace (ack is -1 when none is asked). */
    public interface EventListener {
        void onEvent(SocketIoRoom server, String sid, JSONArray args, int ack);
    }

    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    private static class Session {
        final LinkedBlockingQueue<String> out = new LinkedBlockingQueue<>();
        final List<String> rooms = new ArrayList<>();
        String id;
        /** the parameters of the client's handshake (the socket URL's query) */
        final Map<String, String> query = new ConcurrentHashMap<>();
    }

    /** The connected clients' session ids. */
    public List<String> sessionIds() {
        return new ArrayList<>(sessions.keySet());
    }

    /** A handshake parameter of the client's session (null when the session or parameter is unknown). */
    public String query(String sid, String name) {
        Session s = sessions.get(sid);
        return s == null ? null : s.query.get(name);
    }

    /** Sends an event (name and arguments) to one client on the default namespace. */
    public void send(String sid, JSONArray event) {
        Session s = sessions.get(sid);
        if (s != null) s.out.add("42" + event);
    }

    /** Answers a client's event that asked for an acknowledgement. */
    public void ack(String sid, int ack, JSONArray args) {
        Session s = sessions.get(sid);
        if (s != null) s.out.add("43" + ack + args);
    }

    /** Emits an event with one text argument to every client of the room. */
    public void emit(String room, String event, String data) {
        String packet = "42/" + room + "," + new JSONArray().put(event).put(data);
        for (Session s : sessions.values()) {
            if (s.rooms.contains(room)) s.out.add(packet);
        }
    }

    public int clients(String room) {
        int n = 0;
        for (Session s : sessions.values()) if (s.rooms.contains(room)) n++;
        return n;
    }

    /** The data of the events named event that the room's clients emitted. */
    public List<String> received(String room, String event) {
        List<String> out = new ArrayList<>();
        List<JSONArray> list = received.get(room);
        if (list != null) {
            for (JSONArray a : list) {
                if (event.equals(a.optString(0))) out.add(a.optString(1));
            }
        }
        return out;
    }

    void handle(HttpExchange ex) throws IOException {
        String query = ex.getRequestURI().getRawQuery();
        String sid = null;
        if (query != null) {
            for (String p : query.split("&")) {
                if (p.startsWith("sid=")) sid = p.substring(4);
            }
        }
        if (sid == null) {
            String id = UUID.randomUUID().toString().replace("-", "");
            Session s = new Session();
            s.id = id;
            for (String p : query == null ? new String[0] : query.split("&")) {
                int eq = p.indexOf('=');
                if (eq > 0) {
                    s.query.put(java.net.URLDecoder.decode(p.substring(0, eq), StandardCharsets.UTF_8),
                            java.net.URLDecoder.decode(p.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
            sessions.put(id, s);
            s.out.add("40");
            reply(ex, "0{\"sid\":\"" + id + "\",\"upgrades\":[],\"pingInterval\":25000,\"pingTimeout\":60000}");
            return;
        }
        Session s = sessions.get(sid);
        if (s == null) {
            // An unknown sid gets an empty 400, where engine.io sends a JSON error body naming the
            // unknown session.
            ex.sendResponseHeaders(400, -1);
            ex.close();
            return;
        }
        if ("POST".equals(ex.getRequestMethod())) {
            String body = read(ex.getRequestBody());
            for (String packet : decode(body)) {
                onPacket(s, packet);
            }
            reply(ex, null);
            return;
        }
        List<String> packets = new ArrayList<>();
        try {
            String first = s.out.poll(20, TimeUnit.SECONDS);
            if (first != null) {
                packets.add(first);
                s.out.drainTo(packets);
            }
        } catch (InterruptedException ignored) {
        }
        if (packets.isEmpty()) packets.add("6");
        StringBuilder payload = new StringBuilder();
        for (String p : packets) payload.append(p.length()).append(':').append(p);
        replyRaw(ex, payload.toString());
    }

    private void onPacket(Session s, String packet) {
        if (packet.equals("2")) {
            s.out.add("3");
        } else if (packet.startsWith("40/")) {
            String room = packet.substring(3);
            String q = "";
            int cut = indexOfAny(room, "?,");
            if (cut >= 0) {
                int qm = room.indexOf('?');
                if (qm >= 0) q = room.substring(qm + 1).replaceAll(",$", "");
                room = room.substring(0, cut);
            }
            s.rooms.add(room);
            s.out.add("40/" + room);
            if (listener != null) listener.onJoin(this, room, q);
        } else if (packet.startsWith("42/")) {
            int comma = packet.indexOf(',');
            String room = packet.substring(3, comma);
            // The ack id of an event on a room namespace is skipped and never answered, where
            // socket.io hands it to the event handler so the event can be acknowledged.
            String rest = packet.substring(comma + 1);
            int bracket = rest.indexOf('[');
            try {
                JSONArray args = new JSONArray(rest.substring(bracket));
                received.computeIfAbsent(room, k -> new java.util.concurrent.CopyOnWriteArrayList<>()).add(args);
            } catch (org.json.JSONException ignored) {
            }
        } else if (packet.startsWith("41/")) {
            s.rooms.remove(packet.substring(3).replaceAll(",$", ""));
        } else if (packet.startsWith("42")) {
            // an event on the default namespace: 42[ack id][name, args...]
            int bracket = packet.indexOf('[');
            try {
                JSONArray args = new JSONArray(packet.substring(bracket));
                int ack = bracket > 2 ? Integer.parseInt(packet.substring(2, bracket)) : -1;
                if (eventListener != null) eventListener.onEvent(this, s.id, args, ack);
            } catch (RuntimeException | org.json.JSONException ignored) {
            }
        } else if (packet.equals("41") || packet.equals("1")) {
            sessions.remove(s.id);
            // a noop ends the closed client's held poll at once
            s.out.add("6");
        }
    }

    private static int indexOfAny(String s, String chars) {
        for (int i = 0; i < s.length(); i++) if (chars.indexOf(s.charAt(i)) >= 0) return i;
        return -1;
    }

    /** Splits an engine.io 3 text payload ("len:packet" repeated) into packets. */
    private static List<String> decode(String payload) {
        List<String> packets = new ArrayList<>();
        int i = 0;
        while (i < payload.length()) {
            int colon = payload.indexOf(':', i);
            if (colon < 0) break;
            int len = Integer.parseInt(payload.substring(i, colon));
            packets.add(payload.substring(colon + 1, colon + 1 + len));
            i = colon + 1 + len;
        }
        return packets;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void reply(HttpExchange ex, String packet) throws IOException {
        replyRaw(ex, packet == null ? "ok" : packet.length() + ":" + packet);
    }

    private static void replyRaw(HttpExchange ex, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
        ex.getResponseHeaders().set("Access-Control-Allow-Origin", "*");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
