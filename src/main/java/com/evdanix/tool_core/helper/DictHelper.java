/*
 * One lazily made instance parses the kept dictionary file into a JsonArray at construction. Each
 * lookup scans the rows of one type, in file order, returning the first match. All reads and
 * reload lock the instance, so a reload swaps the whole array between lookups, never during one.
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
 * The resume dictionary (rows of type, id and name; 12034 salaries, 12040 course basics ...), read
 * from the copy that ReuseCoreApi.getMapJson keeps.
 */
public class DictHelper {

    private static volatile DictHelper instance;

    private JsonArray rows = new JsonArray();

    private DictHelper() {
        reload();
    }

    public static DictHelper getInstance() {
        // Double-checked locking; volatile makes a fully built instance visible to other threads.
        if (instance == null) {
            synchronized (DictHelper.class) {
                if (instance == null) {
                    instance = new DictHelper();
                }
            }
        }
        return instance;
    }

    /** Reads the kept copy again (empty when there is none). */
    public synchronized void reload() {
        String json = FileUtils.readFile(FileUtils.getResumeDataPath("dict"), null);
        // No file gives an empty array, so lookups return an empty list, 0 or null. Malformed JSON
        // or a non-array top level throws from Gson.
        rows = json == null ? new JsonArray() : JsonParser.parseString(json).getAsJsonArray();
    }

    /** The names of a type in their order, in a new list. */
    public synchronized List<String> getListByType(int type) {
        List<String> names = new ArrayList<>();
        for (JsonObject row : ofType(type)) {
            // Every row of the type needs a name; a missing field throws.
            names.add(row.get("name").getAsString());
        }
        return names;
    }

    /** The id of the name in the type, 0 when there is none. */
    public synchronized int getDictId(String name, int type) {
        for (JsonObject row : ofType(type)) {
            if (row.get("name").getAsString().equals(name)) {
                return row.get("id").getAsInt();
            }
        }
        return 0;
    }

    /** The name of the id in the type, null when there is none. */
    public synchronized String getDictName(int id, int type) {
        for (JsonObject row : ofType(type)) {
            if (row.get("id").getAsInt() == id) {
                return row.get("name").getAsString();
            }
        }
        return null;
    }

    /**
     * Scans every row and builds a new list on each call, so cost grows with the whole dictionary.
     */
    private List<JsonObject> ofType(int type) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonElement row : rows) {
            if (row.getAsJsonObject().get("type").getAsInt() == type) {
                result.add(row.getAsJsonObject());
            }
        }
        return result;
    }
}
