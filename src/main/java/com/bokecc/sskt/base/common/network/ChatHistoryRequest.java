/*
 * Reads the room's chat history as a list of raw message strings. The constructor builds the query
 * and passes it to onGet with the request itself as listener. The parsed ChatMsgHistory then goes
 * through CCBaseRequest.finishTask to the callback.
 */
package com.bokecc.sskt.base.common.network;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.sskt.base.bean.ChatMsgHistory;
import java.util.ArrayList;
import java.util.HashMap;
import org.json.JSONArray;
import org.json.JSONObject;

/** The chat messages of the room so far. */
public class ChatHistoryRequest extends CCBaseRequest implements RequestListener {

    /**
     * All three ids are sent as query parameters of a GET.
     */
    public ChatHistoryRequest(String sessionId, String roomId, String liveRoomId, CCRequestCallback callback) {
        super(callback);
        HashMap<String, Object> params = new HashMap<>();
        params.put("sessionid", sessionId);
        params.put("roomid", roomId);
        params.put("liveroomid", liveRoomId);
        onGet(ServerUrls.BASE_URL + "/api/chat/history", params, this);
    }

    @Override
    public Object onParserBody(JSONObject data) throws Exception {
        ChatMsgHistory history = new ChatMsgHistory();
        ArrayList<String> messages = new ArrayList<>();
        JSONArray array = data.optJSONArray("messages");
        // A missing messages array gives an empty list. Each element goes in as its toString text,
        // so an object element arrives as its JSON text.
        for (int i = 0; array != null && i < array.length(); i++) {
            messages.add(array.get(i).toString());
        }
        history.setMessages(messages);
        return history;
    }

    @Override
    public void onRequestSuccess(Object result) {
        callback.onSuccess(result);
    }

    @Override
    public void onRequestFailed(int errorCode, String errorMsg) {
        callback.onFailure(errorCode, errorMsg);
    }

    @Override
    public void onRequestCancel() {
    }

    /**
     * Returning false lets finishTask dispatch to onRequestSuccess or onRequestFailed.
     */
    @Override
    public boolean onHandleCode(int errorCode, String errorMsg, Object result) {
        return false;
    }
}
