package cn.jpush.android.api;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the JPush push SDK entry point. Tags are only recorded here; nothing is sent to a
 * push service and no result callback is ever made.
 */
public class JPushInterface {
    private static final Set<String> tags = new HashSet<>();

    /** Replaces the recorded tag set, as the SDK replaces the device's whole tag set. */
    public static void setTags(Context context, int sequence, Set<String> newTags) {
        record(newTags);
    }

    /** Replaces the recorded tag set; the callback is not called, since nothing is sent. */
    public static void setTags(Context context, Set<String> newTags, TagAliasCallback callback) {
        record(newTags);
    }

    /**
     * This clears only the local set; the SDK clears the device's tags at the push service.
     */
    public static void cleanTags(Context context, int sequence) {
        synchronized (tags) {
            tags.clear();
        }
    }

    private static void record(Set<String> newTags) {
        synchronized (tags) {
            tags.clear();
            if (newTags != null) tags.addAll(newTags);
        }
    }
}
