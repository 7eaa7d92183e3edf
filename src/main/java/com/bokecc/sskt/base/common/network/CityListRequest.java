/*
 * Fetches the regional servers for a user as a CCCityListSet of area code and domain pairs. The
 * constructor sends a GET with this request as its own listener. onParserBody builds the set from
 * the list array, and the outcome is forwarded to the callback.
 */
package com.bokecc.sskt.base.common.network;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.sskt.base.bean.CCCityInteractBean;
import com.bokecc.sskt.base.bean.CCCityListSet;
import java.util.ArrayList;
import java.util.HashMap;
import org.json.JSONArray;
import org.json.JSONObject;

/** The regional servers that the user may join through. */
public class CityListRequest extends CCBaseRequest implements RequestListener {

    public CityListRequest(String userId, CCRequestCallback<CCCityListSet> callback) {
        super(callback);
        HashMap<String, Object> params = new HashMap<>();
        params.put("userid", userId);
        onGet(ServerUrls.BASE_URL + "/api/dispatch/city_list", params, this);
    }

    @Override
    public Object onParserBody(JSONObject data) throws Exception {
        CCCityListSet set = new CCCityListSet();
        ArrayList<CCCityInteractBean> list = new ArrayList<>();
        JSONArray array = data.optJSONArray("list");
        // A missing list gives an empty set rather than a failure.
        for (int i = 0; array != null && i < array.length(); i++) {
            // getJSONObject throws if an element is not an object, and the exception leaves
            // onParserBody.
            JSONObject item = array.getJSONObject(i);
            CCCityInteractBean city = new CCCityInteractBean();
            // A missing dataareacode or domain becomes an empty string.
            city.setDataareacode(item.optString("dataareacode"));
            city.setDomain(item.optString("domain"));
            list.add(city);
        }
        set.setLiveListSet(list);
        return set;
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
