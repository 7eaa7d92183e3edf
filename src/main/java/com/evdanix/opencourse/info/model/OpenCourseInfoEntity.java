/*
 * Holds the detail answer for one open class, used by OpenCourseDetailActivity: the class, its
 * introduction and the advertised class id, read-only through getters.
 */
package com.evdanix.opencourse.info.model;

import com.evdanix.tool_core.entity.OpenClassesEntity;

/**
 * An open class's detail: the class (with the user's subscription state), its introduction, and the id of
 * another open class it advertises (0 when none).
 */
public class OpenCourseInfoEntity {
    private OpenClassesEntity openClass;
    private String introduction;
    /**
     * A positive value makes the ad line visible on the detail page, and tapping that line loads
     * this class.
     */
    private long adClassId;

    public OpenClassesEntity getOpenClass() {
        return openClass;
    }

    public String getIntroduction() {
        return introduction;
    }

    public long getAdClassId() {
        return adClassId;
    }
}
