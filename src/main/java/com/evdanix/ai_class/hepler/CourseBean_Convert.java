/*
 * Converts a list of courseware download entries to a Gson JSON string for storage and back again.
 * The Object overloads cast their argument and delegate to the typed ones.
 */
package com.evdanix.ai_class.hepler;

import com.evdanix.ai_class.entity.CoursewareDownloadEntity;
import com.evdanix.tool_core.utils.CollectionUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class CourseBean_Convert {
    public Object convertToDatabaseValue(Object entityProperty) {
        // The unchecked cast only verifies List at runtime; a non-List argument throws
        // ClassCastException.
        return this.convertToDatabaseValue((List<CoursewareDownloadEntity>) entityProperty);
    }

    public Object convertToEntityProperty(Object databaseValue) {
        return this.convertToEntityProperty((String) databaseValue);
    }

    public List<CoursewareDownloadEntity> convertToEntityProperty(String databaseValue) {
        List<CoursewareDownloadEntity> courseList = null;
        if (CollectionUtils.hasContent(databaseValue)) {
            // The anonymous TypeToken keeps the element type, so Gson builds
            // CoursewareDownloadEntity objects rather than maps.
            TypeToken<List<CoursewareDownloadEntity>> typeToken = new TypeToken<List<CoursewareDownloadEntity>>() {
            };
            courseList = new Gson().fromJson(databaseValue, typeToken.getType());
        }
        return courseList;
    }

    public String convertToDatabaseValue(List<CoursewareDownloadEntity> entityProperty) {
        String json = null;
        // A null or empty list is stored as null rather than "[]", so reading it back yields null
        // instead of an empty list.
        if (CollectionUtils.hasItems(entityProperty)) {
            json = new Gson().toJson(entityProperty);
        }
        return json;
    }
}
