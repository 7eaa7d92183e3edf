package com.evdanix.ssx.app_ssx;

/**
 * The app's resources under the names the newer files use: each nested class holds the R ids of one type.
 */
public final class AppResources {

    private AppResources() {
    }

    public static final class Layout {
        public static final int ssx_home_functions_item = R.layout.ssx_home_functions_item;
        public static final int ssx_item_live_course = R.layout.ssx_item_live_course;
        public static final int ssx_item_tops = R.layout.ssx_item_tops;
        public static final int ssx_item_category = R.layout.ssx_item_category;
        public static final int ssx_activity_learning_planner = R.layout.ssx_activity_learning_planner;
        public static final int ssx_dialog_focus_on_learning_planner_a = R.layout.ssx_dialog_focus_on_learning_planner_a;
        public static final int ssx_dialog_focus_on_learning_planner_b = R.layout.ssx_dialog_focus_on_learning_planner_b;
        public static final int ssx_dialog_focus_on_learning_planner_c = R.layout.ssx_dialog_focus_on_learning_planner_c;
    }

    public static final class Id {
        public static final int ssx_home_fun_iv_state = R.id.ssx_home_fun_iv_state;
        public static final int ssx_tv_home_functions_item = R.id.ssx_tv_home_functions_item;
        public static final int ssx_item_iv_red_packet = R.id.ssx_item_iv_red_packet;
        public static final int ssx_item_tv_live_title = R.id.ssx_item_tv_live_title;
        public static final int ssx_item_tv_subscribe_num = R.id.ssx_item_tv_subscribe_num;
        public static final int ssx_item_tv_live_period = R.id.ssx_item_tv_live_period;
        public static final int ssx_item_tv_live_state = R.id.ssx_item_tv_live_state;
        public static final int ssx_item_iv_control = R.id.ssx_item_iv_control;
        public static final int ssx_item_iv_live_avatar = R.id.ssx_item_iv_live_avatar;
        public static final int cl_ssx_home_live_item = R.id.cl_ssx_home_live_item;
        public static final int ssx_home_forum_remark = R.id.ssx_home_forum_remark;
        public static final int ssx_home_forum_post_time = R.id.ssx_home_forum_post_time;
        public static final int ssx_home_tv_bbs_title = R.id.ssx_home_tv_bbs_title;
        public static final int ssx_home_iv_bbs_cover = R.id.ssx_home_iv_bbs_cover;
        public static final int ssx_home_cl_bbs_item = R.id.ssx_home_cl_bbs_item;
        public static final int tv_bbs_category = R.id.tv_bbs_category;
        public static final int cv_bbs_category_item = R.id.cv_bbs_category_item;
        public static final int iv_bbs_category_cover = R.id.iv_bbs_category_cover;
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

    public static final class Drawable {
        public static final int ssx_live_item_state_record = R.drawable.ssx_live_item_state_record;
        public static final int ssx_live_item_state_booked = R.drawable.ssx_live_item_state_booked;
        public static final int ssx_home_live_pla = R.drawable.ssx_home_live_pla;
        public static final int ssx_home_fun_ic_live_living = R.drawable.ssx_home_fun_ic_live_living;
        public static final int ssx_home_fun_ic_live_hot = R.drawable.ssx_home_fun_ic_live_hot;
        public static final int ssx_free_ic = R.drawable.ssx_free_ic;
        public static final int ssx_video_pla = R.drawable.ssx_video_pla;
        public static final int ssx_forum_cat_pla = R.drawable.ssx_forum_cat_pla;
    }

    public static final class Animator {
        public static final int ani_ssx_home_living_shaking_zoom = R.animator.ani_ssx_home_living_shaking_zoom;
    }
}
