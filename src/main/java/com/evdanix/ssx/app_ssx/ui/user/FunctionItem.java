/*
 * An immutable holder for one grid entry. getIcon returns the same iconRes field, so code reading
 * either name always gets the same icon.
 */
package com.evdanix.ssx.app_ssx.ui.user;

/**
 * One entry of a function grid: its type (which the adapter maps to an action), its title and
 * its icon. The user centre reads the icon as iconRes, the home grid as icon: one value.
 */
public class FunctionItem {
    public final int type;
    public final String title;
    public final int iconRes;

    public FunctionItem(int type, String title, int iconRes) {
        this.type = type;
        this.title = title;
        this.iconRes = iconRes;
    }

    public int getIcon() {
        return iconRes;
    }
}
