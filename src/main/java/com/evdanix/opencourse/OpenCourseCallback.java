/*
 * Lists what the open-course module needs from the host app, which registers it once through
 * OpenCourseHelper.init; getCallback reads it back.
 */
package com.evdanix.opencourse;

import com.evdanix.tool_core.entity.OpenClassesEntity;

/**
 * What the open-course module asks of the app: which skus it serves, how to play a class, and
 * a few display settings.
 */
public interface OpenCourseCallback {

    boolean isSkuSupported(long skuId);

    /**
     * The detail page calls this for a class whose states is 2, and playLiving for states 1.
     */
    void playRecord(OpenClassesEntity entity);

    void playLiving(OpenClassesEntity entity);

    int getStyle();

    void onError();

    String getXnType();

    int getSource();

    boolean isEnabled();
}
