package com.bokecc.sskt.base.listener;

import org.json.JSONArray;

public interface CCDomSyncBackupListener {
    void onDocDomOperationSync(JSONArray jSONArray);
}
