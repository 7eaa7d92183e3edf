/*
 * Per-user boolean callbacks for document auth, PPT trigger and teacher status.
 */
package com.bokecc.sskt.base.callback;

public interface OnOperationDocListener {
    void onAuth(String userId, boolean allowed);

    void onPPTTigger(String userId, boolean allowed);

    void onSetTeacherStatus(String userId, boolean teacher);
}
