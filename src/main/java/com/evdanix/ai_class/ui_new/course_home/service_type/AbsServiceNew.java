/*
 * Base for one entry in the course-home service grid. Subclasses supply an icon, a name, an alias
 * and a click action. The base holds the visibility and past-class flags that MyServiceUtilsNew
 * sets.
 */
package com.evdanix.ai_class.ui_new.course_home.service_type;

import android.content.Context;

import com.evdanix.tool_core.helper.ContextHelper;

public abstract class AbsServiceNew {
    /**
     * Starts true, and MyServiceUtilsNew clears it to filter the entry out.
     */
    private boolean isShow = true;
    private boolean isPast = false;
    public abstract int getDrawableRes();
    public abstract String getName();
    public abstract String getAlias();
    public abstract void execute(Context context);

    /**
     * Resolves through the app-wide context from ContextHelper, not the Context passed to execute.
     */
    public String getString(int id){
        return ContextHelper.getContext().getString(id);
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public boolean isPast() {
        return isPast;
    }

    /**
     * Returns this so the call can be chained onto the constructor, as getDefaultService does.
     */
    public AbsServiceNew setPast(boolean past) {
        isPast = past;
        return this;
    }
}
