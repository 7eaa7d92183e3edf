/*
 * Gives the notice module one shared entry object for its stored push tags and messages.
 */
package com.evdanix.notice.utils;

import android.content.Context;

import com.evdanix.notice.dao.JpushMessageEntityDao;

import java.util.ArrayList;
import java.util.List;

/**
 * Access to the notice module's stored data.
 */
public class NoticeDbHelper {

    private static NoticeDbHelper instance;

    /**
     * Created on first call and returned from then on.
     */
    public static NoticeDbHelper getInstance() {
        if (instance == null) {
            instance = new NoticeDbHelper();
        }
        return instance;
    }

    /**
     * The push tags that the notice module has subscribed for this sku, user and VIP state. The
     * notice subscriptions come with the notice module; until then none are stored, so the list is
     * empty.
     */
    public List<String> getPushTags(long skuId, long userId, boolean isVip) {
        // The arguments are not read; every call returns a new, empty, mutable list, so a caller
        // may add to it without affecting other callers.
        return new ArrayList<>();
    }

    /** The stored push messages. */
    public JpushMessageEntityDao getMessageDao(Context context) {
        // A new dao on each call; all of them share one preferences file, so they see the same
        // messages.
        return new JpushMessageEntityDao(context);
    }
}
