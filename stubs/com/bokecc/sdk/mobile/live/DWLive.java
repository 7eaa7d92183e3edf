// Stand-in for the CC live-viewer SDK's room client. It logs in to the classroom server (setting
// bokecc.server; the stand-in is classroom.standin.ClassroomServer) with the room id, the account id and the
// viewer token as password, joins the session, and then follows the room over its socket (the join's chat
// URL, namespace /<roomid>): chat messages ("chat_message"), online counts ("room_user_count"), kick-out
// ("kick_out") and stream end ("stream_end") reach the listener on the main thread. The player is handed
// the room's stream when the room is live. Documents are not rendered: the doc view reports a blank
// whiteboard.
package com.bokecc.sdk.mobile.live;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.ChatMessage;
import com.bokecc.sdk.mobile.live.pojo.LoginInfo;
import com.bokecc.sdk.mobile.live.pojo.PublishInfo;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.pojo.Viewer;
import com.bokecc.sdk.mobile.live.widget.DocView;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import io.socket.client.IO;
import io.socket.client.Socket;

public class DWLive {
    public enum PlayStatus { PLAYING, PREPARING }

    public enum DocModeType { NORMAL_MODE, FREE_MODE }

    /** The room's host when no setting names one. */
    static final String DEFAULT_SERVER = "https://api.classroom.example";
    /** The role of a viewer in the classroom's users table. */
    static final int ROLE_AUDIENCE = 2;

    private static final DWLive INSTANCE = new DWLive();

    private final Handler main = new Handler(Looper.getMainLooper());
    private DWLiveLoginListener loginListener;
    private LoginInfo loginInfo;
    private DWLiveListener listener;
    private DocView docView;
    private DWLivePlayer player;
    private TemplateInfo templateInfo;
    private JSONObject joined;
    private Socket socket;
    private DocModeType docMode = DocModeType.NORMAL_MODE;

    public static DWLive getInstance() {
        return INSTANCE;
    }

    public void setDWLiveLoginParams(DWLiveLoginListener loginListener, LoginInfo loginInfo) {
        this.loginListener = loginListener;
        this.loginInfo = loginInfo;
    }

    public void startLogin() {
        final DWLiveLoginListener l = loginListener;
        final LoginInfo info = loginInfo;
        new Thread(() -> {
            try {
                JSONObject auth = get("/api/room/auth?roomid=" + enc(info.getRoomId()) + "&userid=" + enc(info.getUserId())
                        + "&role=" + ROLE_AUDIENCE + "&password=" + enc(info.getViewerToken()));
                if (!"OK".equals(auth.optString("result"))) {
                    answerLogin(l, () -> l.onException(new DWLiveException(auth.optInt("errorcode"), auth.optString("msg"))));
                    return;
                }
                JSONObject join = get("/api/room/join?sessionid=" + enc(auth.getJSONObject("data").getString("sessionid")));
                if (!"OK".equals(join.optString("result"))) {
                    answerLogin(l, () -> l.onException(new DWLiveException(join.optInt("errorcode"), join.optString("msg"))));
                    return;
                }
                JSONObject data = join.getJSONObject("data");
                answerLogin(l, () -> {
                    joined = data;
                    templateInfo = new TemplateInfo(joined.optJSONObject("room").optString("pdfview", "1"));
                    // Viewer, RoomInfo and PublishInfo are passed empty here, where the SDK fills
                    // them with the viewer's and the room's details.
                    l.onLogin(templateInfo, new Viewer(), new RoomInfo(), new PublishInfo());
                });
            } catch (Exception e) {
                answerLogin(l, () -> l.onException(new DWLiveException(-1, String.valueOf(e.getMessage()))));
            }
        }, "DWLive-login").start();
    }

    /** The login's answer reaches its room on the main thread, unless the room has been left (onDestroy) meanwhile. */
    private void answerLogin(DWLiveLoginListener l, Runnable answer) {
        main.post(() -> {
            if (l == loginListener) answer.run();
        });
    }

    public void setDWLivePlayParams(DWLiveListener listener, Context context, DocView docView, DWLivePlayer player) {
        this.listener = listener;
        this.docView = docView;
        this.player = player;
    }

    public void setDWLivePlayDocView(DocView docView) {
        this.docView = docView;
        loadDoc();
    }

    /** Starts playing the logged-in room: its stream when it is live, and its socket. */
    public void start(Surface surface) {
        // The surface is never used in this stub, so nothing is drawn on it, whereas the SDK
        // renders the stream onto it.
        if (joined == null) return;
        final boolean live = joined.optJSONObject("live").optInt("status") == 1;
        final DWLiveListener l = listener;
        main.post(() -> {
            if (l != null) l.onLiveStatus(live ? PlayStatus.PLAYING : PlayStatus.PREPARING);
        });
        if (live) openStream();
        loadDoc();
        connect();
    }

    public void reloadVideo() {
        if (joined != null && joined.optJSONObject("live").optInt("status") == 1) openStream();
    }

    private void openStream() {
        // The size passed is always 640 by 360, whatever the stream is, so the player reports that
        // size rather than the decoded video's.
        if (player != null) player.prepare(joined.optJSONObject("live").optString("id"), 640, 360);
    }

    private void loadDoc() {
        final DocView d = docView;
        main.post(() -> {
            if (d != null && d.getDocViewListener() != null) d.getDocViewListener().docLoadCompleteFailedWithIndex(8);
        });
    }

    private void connect() {
        try {
            IO.Options options = new IO.Options();
            options.transports = new String[]{"polling"};
            options.forceNew = true;
            options.query = "sessionid=" + enc(joined.optJSONObject("user").optString("sessionid"));
            socket = IO.socket(joined.optString("chat_url") + "/" + joined.optJSONObject("room").optString("id"), options);
            socket.on("chat_message", args -> {
                try {
                    ChatMessage m = ChatMessage.fromJson(new JSONObject(String.valueOf(args[0])));
                    post(l -> l.onPublicChatMessage(m));
                } catch (org.json.JSONException ignored) {
                }
            });
            socket.on("chat_history", args -> {
                try {
                    org.json.JSONArray a = new org.json.JSONArray(String.valueOf(args[0]));
                    ArrayList<ChatMessage> list = new ArrayList<>();
                    for (int i = 0; i < a.length(); i++) list.add(ChatMessage.fromJson(a.getJSONObject(i)));
                    post(l -> l.onHistoryChatMessage(list));
                } catch (org.json.JSONException ignored) {
                }
            });
            socket.on("room_user_count", args -> {
                try {
                    int n = new JSONObject(String.valueOf(args[0])).optInt("classCount");
                    post(l -> l.onUserCountMessage(n));
                } catch (org.json.JSONException ignored) {
                }
            });
            // a lottery's draw {lotteryId, code, winnerId, winnerName}: won when the winner is this viewer
            socket.on("lottery_result", args -> {
                try {
                    JSONObject r = new JSONObject(String.valueOf(args[0]));
                    boolean won = r.optString("winnerId").equals(joined.optJSONObject("user").optString("id"));
                    post(l -> l.onLotteryResult(won, r.optString("code"), r.optString("lotteryId"), r.optString("winnerName")));
                } catch (org.json.JSONException ignored) {
                }
            });
            socket.on("kick_out", args -> post(l -> l.onKickOut(0)));
            socket.on("stream_end", args -> post(l -> l.onStreamEnd(true)));
            socket.connect();
        } catch (Exception e) {
            post(l -> l.onException(new DWLiveException(-1, String.valueOf(e.getMessage()))));
        }
    }

    /** Sends a chat message to the room. */
    public void sendPublicChatMsg(String msg) {
        if (socket == null || loginInfo == null) return;
        try {
            socket.emit("chat_message", new JSONObject().put("username", loginInfo.getViewerName()).put("msg", msg)
                    .put("groupid", loginInfo.getGroupId() == null ? "" : loginInfo.getGroupId()).toString());
        } catch (org.json.JSONException ignored) {
        }
    }

    private interface Call {
        void to(DWLiveListener l);
    }

    private void post(Call call) {
        final DWLiveListener l = listener;
        main.post(() -> {
            if (l != null) call.to(l);
        });
    }

    public TemplateInfo getTemplateInfo() {
        return templateInfo;
    }

    /** Documents are not rendered, so their background has nothing to colour. */
    public void changeDocBackgroundColor(String color) {
    }

    public void changeDocModeType(DocModeType type) {
        docMode = type;
    }

    public DocModeType getDocModeType() {
        return docMode;
    }

    public void changePageTo(String docId, int page) {
    }

    public void disConnectSpeak() {
    }

    public void stop() {
        if (socket != null) {
            socket.off();
            socket.disconnect();
            socket = null;
        }
        if (player != null) player.stop();
    }

    public void onDestroy() {
        stop();
        loginListener = null;
        listener = null;
        docView = null;
        player = null;
        joined = null;
    }

    private static String enc(String s) throws java.io.UnsupportedEncodingException {
        return URLEncoder.encode(s == null ? "" : s, "UTF-8");
    }

    private static JSONObject get(String path) throws Exception {
        String server = System.getProperty("bokecc.server", DEFAULT_SERVER);
        HttpURLConnection c = (HttpURLConnection) new URL(server + path).openConnection();
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return new JSONObject(out.toString(StandardCharsets.UTF_8.name()));
        } finally {
            c.disconnect();
        }
    }
}
