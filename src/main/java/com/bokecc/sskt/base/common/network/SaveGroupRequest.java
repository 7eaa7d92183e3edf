/*
 * Posts the room's grouping in one form. The group list is flattened by toJson into a JSON array
 * string under groups, and the reply data goes unparsed to the callback.
 */
package com.bokecc.sskt.base.common.network;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.sskt.base.bean.CCGroupInfo;
import java.util.HashMap;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

/** Saves the room's groups. */
public class SaveGroupRequest extends CCBaseRequest implements RequestListener {

    /**
     * groupType and groupAction are sent as type and action.
     */
    public SaveGroupRequest(int groupType, int groupAction, String roomId, String userId, String sessionId, String liveId, List<CCGroupInfo> groupInfos, CCRequestCallback callback) {
        super(callback);
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", groupType);
        params.put("action", groupAction);
        params.put("roomid", roomId);
        params.put("userid", userId);
        params.put("sessionid", sessionId);
        params.put("liveid", liveId);
        // groups goes as a single string parameter, not as nested form fields.
        params.put("groups", toJson(groupInfos));
        onPost(ServerUrls.BASE_URL + "/api/group/save", params, this);
    }

    @Override
    public Object onParserBody(JSONObject data) throws Exception {
        return data;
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

    @Override
    public boolean onHandleCode(int errorCode, String errorMsg, Object result) {
        return false;
    }

    /**
     * A null list gives "[]". Two groups produce
     * [{"name":1,"userids":["a"]},{"name":2,"userids":["b","c"]}].
     */
    private static String toJson(List<CCGroupInfo> groups) {
        JSONArray array = new JSONArray();
        if (groups != null) {
            for (CCGroupInfo group : groups) {
                JSONObject item = new JSONObject();
                // A JSONException is swallowed, so an entry may go in with fewer keys.
                try {
                    // The name is written as the int from getGroupName.
                    item.put("name", group.getGroupName());
                    item.put("userids", new JSONArray(group.getUserIds()));
                } catch (org.json.JSONException ignored) {
                }
                array.put(item);
            }
        }
        return array.toString();
    }
}
