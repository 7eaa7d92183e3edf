/*
 * Fetches the room's groups and the grouping type through a GET. onParserBody rebuilds them as a
 * CCGroupListInfo whose groups each hold an int name and a list of user ids, and the result goes
 * to the callback.
 */
package com.bokecc.sskt.base.common.network;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.sskt.base.bean.CCGroupInfo;
import com.bokecc.sskt.base.bean.CCGroupListInfo;
import java.util.HashMap;
import org.json.JSONArray;
import org.json.JSONObject;

/** The room's groups. */
public class GroupListRequest extends CCBaseRequest implements RequestListener {

    public GroupListRequest(String roomId, String sessionId, CCRequestCallback callback) {
        super(callback);
        HashMap<String, Object> params = new HashMap<>();
        params.put("roomid", roomId);
        params.put("sessionid", sessionId);
        onGet(ServerUrls.BASE_URL + "/api/group/list", params, this);
    }

    @Override
    public Object onParserBody(JSONObject data) throws Exception {
        CCGroupListInfo info = new CCGroupListInfo();
        // A missing type reads as 0.
        info.setGroupdType(data.optInt("type"));
        JSONArray groups = data.optJSONArray("groups");
        for (int i = 0; groups != null && i < groups.length(); i++) {
            JSONObject item = groups.getJSONObject(i);
            CCGroupInfo group = new CCGroupInfo();
            // The group name is read as an int, with 0 when absent.
            group.setGroupName(item.optInt("name"));
            JSONArray ids = item.optJSONArray("userids");
            // A group without userids is still added, with no ids. For example,
            // {"name":2,"userids":["a","b"]} adds group 2 with a and b.
            for (int j = 0; ids != null && j < ids.length(); j++) {
                group.getUserIds().add(ids.getString(j));
            }
            info.getGroups().add(group);
        }
        return info;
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
     * Returning false keeps the normal success and failure dispatch.
     */
    @Override
    public boolean onHandleCode(int errorCode, String errorMsg, Object result) {
        return false;
    }
}
