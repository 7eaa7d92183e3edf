/*
 * Reports a started flag together with a list of user ids.
 */
package com.bokecc.sskt.base.callback;

import java.util.ArrayList;

public interface OnStartNamedListener {
    void onStartNamedResult(boolean started, ArrayList<String> userIds);
}
