/*
 * Keeps notice messages as Gson JSON strings in a private SharedPreferences file, keyed by the
 * decimal text of the message id; load() reads and decodes one entry, and update() rewrites an
 * existing one.
 */
package com.evdanix.notice.dao;

import android.content.Context;
import android.content.SharedPreferences;

import com.evdanix.notice.model.JpushMessageEntity;
import com.google.gson.Gson;

/** The notice module's stored push messages, one record per message id. */
public class JpushMessageEntityDao {

    private static final String PREFS = "notice_messages";
    private final SharedPreferences store;
    private final Gson gson = new Gson();

    public JpushMessageEntityDao(Context context) {
        // The application context keeps the dao from holding an activity; every instance opens the
        // same file and sees the same entries.
        store = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The stored message of this id, or null. */
    public JpushMessageEntity load(Long id) {
        // A null id returns null without reading; an id of 42 reads the key "42".
        String json = id == null ? null : store.getString(String.valueOf(id), null);
        return json == null ? null : gson.fromJson(json, JpushMessageEntity.class);
    }

    /** Rewrites a stored message; one that is not stored stays so. */
    public void update(JpushMessageEntity entity) {
        // The contains check means update never creates an entry, so a message whose id is absent
        // stays absent; apply() writes to disk asynchronously, while load() sees the new value at
        // once from the in-memory preferences.
        if (store.contains(String.valueOf(entity.getId()))) {
            store.edit().putString(String.valueOf(entity.getId()), gson.toJson(entity)).apply();
        }
    }
}
