package com.bokecc.sskt.base.bean;

import org.json.JSONObject;

/** One courseware drawing operation (add, delete, clear, move, ...) with its item. */
public class CCCoursewareInfo {
    private final String type;
    private final JSONObject jsonObject;

    public CCCoursewareInfo(String type, JSONObject jsonObject) {
        this.type = type;
        this.jsonObject = jsonObject;
    }

    public String getType() {
        return type;
    }

    public String getPathId() {
        return jsonObject == null ? "" : jsonObject.optString("pathId");
    }

    /** The item that was added or changed. */
    public JSONObject getJsonObject() {
        return jsonObject;
    }

    /** The item that a delete removes, or null for the other operations. */
    public JSONObject getDeleteJsonObject() {
        return "delete".equals(type) ? jsonObject : null;
    }
}
