package com.evdanix.ssx.app_ssx;

/**
 * The app's resources under the names the newer files use: each nested class holds the R ids of one type.
 */
public final class AppResources {

    private AppResources() {
    }

    public static final class Layout {
        public static final int ssx_activity_learning_planner = R.layout.ssx_activity_learning_planner;
        public static final int ssx_dialog_focus_on_learning_planner_a = R.layout.ssx_dialog_focus_on_learning_planner_a;
        public static final int ssx_dialog_focus_on_learning_planner_b = R.layout.ssx_dialog_focus_on_learning_planner_b;
        public static final int ssx_dialog_focus_on_learning_planner_c = R.layout.ssx_dialog_focus_on_learning_planner_c;
    }

    public static final class Id {
        public static final int cl_dialog = R.id.cl_dialog;
        public static final int dialog_bg = R.id.dialog_bg;
        public static final int fl_dialog = R.id.fl_dialog;
        public static final int iv_close = R.id.iv_close;
        public static final int tv_care_btn = R.id.tv_care_btn;
        public static final int tv_skip = R.id.tv_skip;
    }

    public static final class Style {
        public static final int CustomBottomSheetDialogTheme = R.style.CustomBottomSheetDialogTheme;
    }

    public static final class string {
        public static final int net_error = R.string.net_error;
    }
}
