/*
 * Caches two lists for each forum group in its own preference file as Gson JSON. Each key is a
 * prefix plus the group id, so one group's list is read and replaced as a whole.
 */
package com.evdanix.ssx.lib_common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.evdanix.duiba.luntan.label.entity.LabelLunTanHomeSearch;
import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneralTop3;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * The last forum labels and pinned topics loaded for each forum group, shown when a load fails.
 */
public class ForumCacheUtils {
    private static final String PREFS = "ssx_forum_cache";

    public static List<LabelLunTanHomeSearch> getTopics(Context context, int groupId) {
        // With no entry, the null default goes to Gson, which returns null for null input. Callers
        // therefore get null, not an empty list.
        return new Gson().fromJson(prefs(context).getString("topics_" + groupId, null),
                new TypeToken<List<LabelLunTanHomeSearch>>() { }.getType());
    }

    public static void saveTopics(Context context, int groupId, List<LabelLunTanHomeSearch> topics) {
        prefs(context).edit().putString("topics_" + groupId, new Gson().toJson(topics)).apply();
    }

    public static List<TopicGeneralTop3> getHotTopics(Context context, int groupId) {
        return new Gson().fromJson(prefs(context).getString("hot_topics_" + groupId, null),
                new TypeToken<List<TopicGeneralTop3>>() { }.getType());
    }

    public static void saveHotTopics(Context context, int groupId, List<TopicGeneralTop3> topics) {
        prefs(context).edit().putString("hot_topics_" + groupId, new Gson().toJson(topics)).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
