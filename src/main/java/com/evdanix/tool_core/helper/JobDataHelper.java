/*
 * One lazily made instance parses the kept job file into an array of categories. getJobData
 * flattens it into parallel name lists. The other lookups scan the same array, map between ids,
 * names and positions, and use the same order, so the positions they give index getJobData's
 * lists. All methods lock the instance, so a reload never lands mid-lookup.
 */
package com.evdanix.tool_core.helper;

import com.evdanix.tool_core.utils.FileUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * The job categories of the resume data, each with its jobs (category rows of id, name and jobs of
 * id and name), read from the copy that ReuseCoreApi.getMapJson keeps.
 */
public class JobDataHelper {

    private static volatile JobDataHelper instance;

    private JsonArray categories = new JsonArray();

    private JobDataHelper() {
        reload();
    }

    public static JobDataHelper getInstance() {
        if (instance == null) {
            synchronized (JobDataHelper.class) {
                if (instance == null) {
                    // Double-checked locking; volatile makes a fully built instance visible to
                    // other threads.
                    instance = new JobDataHelper();
                }
            }
        }
        return instance;
    }

    /** Reads the kept copy again (empty when there is none). */
    public synchronized void reload() {
        String json = FileUtils.readFile(FileUtils.getResumeDataPath("job"), null);
        // No file gives an empty array; malformed JSON or a non-array top level throws from Gson.
        categories = json == null ? new JsonArray() : JsonParser.parseString(json).getAsJsonArray();
    }

    /** The category names, then one list of job names a category (new lists); null when there are none. */
    public synchronized List<Object> getJobData() {
        // Null, not an empty list, when there are no categories, so callers must check.
        if (categories.size() == 0) {
            return null;
        }
        List<String> names = new ArrayList<>();
        List<List<String>> jobs = new ArrayList<>();
        for (JsonElement category : categories) {
            names.add(category.getAsJsonObject().get("name").getAsString());
            List<String> jobNames = new ArrayList<>();
            // Every category needs a name and a "jobs" array, and every job a name; a missing
            // field throws.
            for (JsonElement job : category.getAsJsonObject().getAsJsonArray("jobs")) {
                jobNames.add(job.getAsJsonObject().get("name").getAsString());
            }
            jobs.add(jobNames);
        }
        // A two-element list: index 0 holds the category names, and index 1 the job lists in the
        // same order. For one category 3 "IT" with jobs 31 "Dev" and 32 "QA", it gives [["IT"],
        // [["Dev", "QA"]]].
        List<Object> result = new ArrayList<>();
        result.add(names);
        result.add(jobs);
        return result;
    }

    /** The category's and the job's positions in getJobData; -1 and 0 when not found. */
    public synchronized int[] findJobIndexes(int cateId, int jobId) {
        // With the category above, (3, 32) gives {0, 1}. An unknown job such as (3, 99) gives {0,
        // 0}, the category's first job. An unknown category gives {-1, 0}.
        for (int i = 0; i < categories.size(); i++) {
            JsonObject category = categories.get(i).getAsJsonObject();
            if (category.get("id").getAsInt() == cateId) {
                JsonArray jobs = category.getAsJsonArray("jobs");
                for (int j = 0; j < jobs.size(); j++) {
                    if (jobs.get(j).getAsJsonObject().get("id").getAsInt() == jobId) {
                        return new int[]{i, j};
                    }
                }
                return new int[]{i, 0};
            }
        }
        return new int[]{-1, 0};
    }

    /** The category's and the job's ids by their names; 0 where a name is not found. */
    public synchronized int[] getJobIds(String cateName, String jobName) {
        int[] ids = new int[]{0, 0};
        for (JsonElement element : categories) {
            JsonObject category = element.getAsJsonObject();
            // The scan does not stop at a match, so a later category or job with the same name
            // replaces the id taken earlier.
            if (category.get("name").getAsString().equals(cateName)) {
                ids[0] = category.get("id").getAsInt();
                for (JsonElement job : category.getAsJsonArray("jobs")) {
                    if (job.getAsJsonObject().get("name").getAsString().equals(jobName)) {
                        ids[1] = job.getAsJsonObject().get("id").getAsInt();
                    }
                }
            }
        }
        // With the category above, ("IT", "QA") gives {3, 32}, and ("IT", "X") gives {3, 0}.
        return ids;
    }

    /** The category's and the job's names by their ids, null when either is not found. */
    public synchronized String[] getJobNames(int cateId, int jobId) {
        // Both ids must match: (3, 31) gives {"IT", "Dev"}, while (3, 99) or an unknown category
        // gives null.
        for (JsonElement element : categories) {
            JsonObject category = element.getAsJsonObject();
            if (category.get("id").getAsInt() == cateId) {
                for (JsonElement job : category.getAsJsonArray("jobs")) {
                    if (job.getAsJsonObject().get("id").getAsInt() == jobId) {
                        return new String[]{category.get("name").getAsString(), job.getAsJsonObject().get("name").getAsString()};
                    }
                }
            }
        }
        return null;
    }
}
