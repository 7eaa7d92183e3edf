/*
 * Copies R ids into nested holder classes grouped by resource type, so other code can write
 * AppResources.Layout.x where it would write R.layout.x. Every field is a static final int set
 * from the matching R field when its holder class initialises, and no other code runs here. Each
 * field keeps the exact name of its R entry. Renaming a resource therefore means editing both the
 * resource and the field here.
 */
package com.evdanix.ssx.app_ssx;

/**
 * The app's resources under the names the newer files use: each nested class holds the R ids of one type.
 */
public final class AppResources {

    /**
     * The private constructor means the class is used only through its static nested holders.
     */
    private AppResources() {
    }

    /**
     * Each field holds an R.layout id with the same name, for inflating or setContentView.
     */
    public static final class Layout {
        /**
         * The field name matches the layout file's name exactly and must stay that way for the R
         * reference to compile.
         */
        public static final int ssx_actiivty_bang = R.layout.ssx_actiivty_bang;
        public static final int ssx_fragment_new_homepage = R.layout.ssx_fragment_new_homepage;
        public static final int ssx_activity_recruit = R.layout.ssx_activity_recruit;
        public static final int ssx_home_functions_item = R.layout.ssx_home_functions_item;
        public static final int ssx_item_live_course = R.layout.ssx_item_live_course;
        public static final int ssx_item_tops = R.layout.ssx_item_tops;
        public static final int ssx_item_category = R.layout.ssx_item_category;
        public static final int ssx_activity_learning_planner = R.layout.ssx_activity_learning_planner;
        public static final int ssx_dialog_focus_on_learning_planner_a = R.layout.ssx_dialog_focus_on_learning_planner_a;
        public static final int ssx_dialog_focus_on_learning_planner_b = R.layout.ssx_dialog_focus_on_learning_planner_b;
        public static final int ssx_dialog_focus_on_learning_planner_c = R.layout.ssx_dialog_focus_on_learning_planner_c;
        public static final int ssx_activity_footprint = R.layout.ssx_activity_footprint;
        public static final int ssx_item_footprint = R.layout.ssx_item_footprint;
        public static final int ssx_layout_user_center_functions = R.layout.ssx_layout_user_center_functions;
        public static final int ssx_layout_usercenter_zikao = R.layout.ssx_layout_usercenter_zikao;
        public static final int ssx_load_net_error_view = R.layout.ssx_load_net_error_view;
        public static final int ssx_load_nothing_view = R.layout.ssx_load_nothing_view;
        public static final int ssx_user_center_fragment = R.layout.ssx_user_center_fragment;
        public static final int ssx_user_function_item = R.layout.ssx_user_function_item;
    }

    /**
     * Each field holds an R.id view id, used with findViewById on views inflated from the layouts
     * above or elsewhere.
     */
    public static final class Id {
        public static final int fl_page = R.id.fl_page;
        public static final int cl_ssx_loading = R.id.cl_ssx_loading;
        public static final int fl_main_container = R.id.fl_main_container;
        public static final int fl_recruit_root = R.id.fl_recruit_root;
        public static final int iv_gif_ssx_home_loading = R.id.iv_gif_ssx_home_loading;
        public static final int ssx_civ_home_jump_wxp_dialog = R.id.ssx_civ_home_jump_wxp_dialog;
        public static final int ssx_cl_login_hint = R.id.ssx_cl_login_hint;
        public static final int ssx_home_header = R.id.ssx_home_header;
        public static final int ssx_home_ic_nav_sku_switcher = R.id.ssx_home_ic_nav_sku_switcher;
        public static final int ssx_home_iv_nav_clockin = R.id.ssx_home_iv_nav_clockin;
        public static final int ssx_home_iv_nav_more_sku = R.id.ssx_home_iv_nav_more_sku;
        public static final int ssx_home_iv_nav_wechat = R.id.ssx_home_iv_nav_wechat;
        public static final int ssx_home_iv_nav_xn = R.id.ssx_home_iv_nav_xn;
        public static final int ssx_home_refresh = R.id.ssx_home_refresh;
        public static final int ssx_home_tv_current_subject = R.id.ssx_home_tv_current_subject;
        public static final int ssx_vs_login_hint = R.id.ssx_vs_login_hint;
        public static final int tv_ask_teacher = R.id.tv_ask_teacher;
        public static final int tv_count_down = R.id.tv_count_down;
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
        public static final int cl_five_coupon = R.id.cl_five_coupon;
        public static final int ll_unlock = R.id.ll_unlock;
        public static final int ss_bar_title = R.id.ss_bar_title;
        public static final int ssx_bar_back = R.id.ssx_bar_back;
        public static final int ssx_cl_footprint = R.id.ssx_cl_footprint;
        public static final int ssx_cl_plan = R.id.ssx_cl_plan;
        public static final int ssx_coupon_new = R.id.ssx_coupon_new;
        public static final int ssx_coupon_new_bg = R.id.ssx_coupon_new_bg;
        public static final int ssx_cv_avatar = R.id.ssx_cv_avatar;
        public static final int ssx_divider = R.id.ssx_divider;
        public static final int ssx_fl_content = R.id.ssx_fl_content;
        public static final int ssx_foot_print = R.id.ssx_foot_print;
        public static final int ssx_footer = R.id.ssx_footer;
        public static final int ssx_iv_arrow_right = R.id.ssx_iv_arrow_right;
        public static final int ssx_iv_footprint = R.id.ssx_iv_footprint;
        public static final int ssx_iv_footprint_empty = R.id.ssx_iv_footprint_empty;
        public static final int ssx_iv_shopping_cart = R.id.ssx_iv_shopping_cart;
        public static final int ssx_ll_unlogin = R.id.ssx_ll_unlogin;
        public static final int ssx_net_error_img = R.id.ssx_net_error_img;
        public static final int ssx_net_error_msg = R.id.ssx_net_error_msg;
        public static final int ssx_nothing_img = R.id.ssx_nothing_img;
        public static final int ssx_nothing_msg = R.id.ssx_nothing_msg;
        public static final int ssx_plan_diver_2 = R.id.ssx_plan_diver_2;
        public static final int ssx_rv_footprint = R.id.ssx_rv_footprint;
        public static final int ssx_rv_user_center_footprint = R.id.ssx_rv_user_center_footprint;
        public static final int ssx_tv_ability_development = R.id.ssx_tv_ability_development;
        public static final int ssx_tv_drawing_data = R.id.ssx_tv_drawing_data;
        public static final int ssx_tv_five = R.id.ssx_tv_five;
        public static final int ssx_tv_five_date = R.id.ssx_tv_five_date;
        public static final int ssx_tv_five_des = R.id.ssx_tv_five_des;
        public static final int ssx_tv_five_use = R.id.ssx_tv_five_use;
        public static final int ssx_tv_flash_count_down = R.id.ssx_tv_flash_count_down;
        public static final int ssx_tv_flash_goods_type = R.id.ssx_tv_flash_goods_type;
        public static final int ssx_tv_flash_save = R.id.ssx_tv_flash_save;
        public static final int ssx_tv_footprint_sub_title = R.id.ssx_tv_footprint_sub_title;
        public static final int ssx_tv_footprint_title = R.id.ssx_tv_footprint_title;
        public static final int ssx_tv_function_name = R.id.ssx_tv_function_name;
        public static final int ssx_tv_invitation_num = R.id.ssx_tv_invitation_num;
        public static final int ssx_tv_mini_letter = R.id.ssx_tv_mini_letter;
        public static final int ssx_tv_name = R.id.ssx_tv_name;
        public static final int ssx_tv_old_price = R.id.ssx_tv_old_price;
        public static final int ssx_tv_price = R.id.ssx_tv_price;
        public static final int ssx_tv_recommend_friend = R.id.ssx_tv_recommend_friend;
        public static final int ssx_tv_subject = R.id.ssx_tv_subject;
        public static final int ssx_tv_subject_num = R.id.ssx_tv_subject_num;
        public static final int ssx_tv_video_num = R.id.ssx_tv_video_num;
        public static final int ssx_user_set = R.id.ssx_user_set;
        public static final int tv_unlock_count_down = R.id.tv_unlock_count_down;
        public static final int user_center_poster_banner = R.id.user_center_poster_banner;
        public static final int v_five_coupon_space = R.id.v_five_coupon_space;
        public static final int vs_flash = R.id.vs_flash;
    }

    /**
     * Holds one R.style id, which is passed where a theme resource id is expected.
     */
    public static final class Style {
        public static final int CustomBottomSheetDialogTheme = R.style.CustomBottomSheetDialogTheme;
    }

    /**
     * Holds R.string ids. ssx_my_qback_record, ssx_qbank_collect and ssx_qbank_error also appear
     * in Strings, and both copies resolve to the same R.string ids.
     */
    public static final class string {
        /**
         * net_error is in this holder only; Strings has no copy of it.
         */
        public static final int net_error = R.string.net_error;
        /**
         * It shares its name stem with drawable.ssx_ic_mine_resume, but that is a separate
         * R.drawable id.
         */
        public static final int mine_resume = R.string.mine_resume;
        public static final int ssx_coupon = R.string.ssx_coupon;
        public static final int ssx_feedback = R.string.ssx_feedback;
        public static final int ssx_give_comment = R.string.ssx_give_comment;
        public static final int ssx_my_cache = R.string.ssx_my_cache;
        public static final int ssx_my_invitation = R.string.ssx_my_invitation;
        public static final int ssx_my_order = R.string.ssx_my_order;
        public static final int ssx_my_qback_record = R.string.ssx_my_qback_record;
        public static final int ssx_no_net = R.string.ssx_no_net;
        public static final int ssx_qbank_collect = R.string.ssx_qbank_collect;
        public static final int ssx_qbank_error = R.string.ssx_qbank_error;
        public static final int ssx_user_my_news = R.string.ssx_user_my_news;
        public static final int ssx_wallet = R.string.ssx_wallet;
    }

    /**
     * R.anim ids are view-animation resources, unlike the R.animator property animator in
     * Animator.
     */
    public static final class Anim {
        public static final int ani_activity_top_in = R.anim.ani_activity_top_in;
        public static final int ssx_bottom_in = R.anim.ssx_bottom_in;
        public static final int ssx_bottom_silent = R.anim.ssx_bottom_silent;
    }

    /**
     * R.color ids; getColor on a context or resources turns them into colour values.
     */
    public static final class Color {
        public static final int ssx_gray = R.color.ssx_gray;
        public static final int ssx_home_bg = R.color.ssx_home_bg;
        public static final int ssx_white = R.color.ssx_white;
    }

    /**
     * Holds R.drawable ids. It has no field in common with the lower-case drawable class, so each
     * id is reachable through only one of the two holders.
     */
    public static final class Drawable {
        public static final int ssx_btn_home_sus_live = R.drawable.ssx_btn_home_sus_live;
        public static final int ssx_forum_cat_pla = R.drawable.ssx_forum_cat_pla;
        public static final int ssx_free_ic = R.drawable.ssx_free_ic;
        public static final int ssx_home_fun_ic_live_hot = R.drawable.ssx_home_fun_ic_live_hot;
        public static final int ssx_home_fun_ic_live_living = R.drawable.ssx_home_fun_ic_live_living;
        public static final int ssx_home_live_pla = R.drawable.ssx_home_live_pla;
        public static final int ssx_live_item_state_booked = R.drawable.ssx_live_item_state_booked;
        public static final int ssx_live_item_state_record = R.drawable.ssx_live_item_state_record;
        public static final int ssx_video_pla = R.drawable.ssx_video_pla;
        public static final int ssx_ic_footprint_empty_big = R.drawable.ssx_ic_footprint_empty_big;
        public static final int ssx_share_bg_img = R.drawable.ssx_share_bg_img;
        public static final int ssx_user_avatar_default = R.drawable.ssx_user_avatar_default;
    }

    /**
     * Holds R.string ids. Three fields repeat ones in string, and ssx_res_net is found only here.
     */
    public static final class Strings {
        public static final int ssx_my_qback_record = R.string.ssx_my_qback_record;
        public static final int ssx_qbank_collect = R.string.ssx_qbank_collect;
        public static final int ssx_qbank_error = R.string.ssx_qbank_error;
        public static final int ssx_res_net = R.string.ssx_res_net;
    }

    /**
     * A second R.drawable holder whose ids do not overlap with Drawable, so a lookup must use the
     * class that holds the wanted name.
     */
    public static final class drawable {
        public static final int ssx_ic_mine_resume = R.drawable.ssx_ic_mine_resume;
        public static final int ssx_more_ic_comment = R.drawable.ssx_more_ic_comment;
        public static final int ssx_more_ic_coupons = R.drawable.ssx_more_ic_coupons;
        public static final int ssx_more_ic_download = R.drawable.ssx_more_ic_download;
        public static final int ssx_more_ic_feedback = R.drawable.ssx_more_ic_feedback;
        public static final int ssx_more_ic_order = R.drawable.ssx_more_ic_order;
        public static final int ssx_more_ic_post = R.drawable.ssx_more_ic_post;
        public static final int ssx_more_ic_problem = R.drawable.ssx_more_ic_problem;
        public static final int ssx_more_ic_wallet = R.drawable.ssx_more_ic_wallet;
        public static final int ssx_my_news = R.drawable.ssx_my_news;
        public static final int ssx_my_qbank_collect = R.drawable.ssx_my_qbank_collect;
        public static final int ssx_my_qbank_error = R.drawable.ssx_my_qbank_error;
    }

    /**
     * The launcher icon is an R.mipmap id, not an R.drawable id.
     */
    public static final class mipmap {
        public static final int ssx_ic_launcher = R.mipmap.ssx_ic_launcher;
    }

    /**
     * R.animator ids are loaded as property animators, for example through AnimatorInflater.
     */
    public static final class Animator {
        public static final int ani_ssx_home_living_shaking_zoom = R.animator.ani_ssx_home_living_shaking_zoom;
    }

    public static final class Raw {
        /**
         * An R.raw id is read as a stream with openRawResource, not decoded as a drawable.
         */
        public static final int ssx_home_loading = R.raw.ssx_home_loading;
    }
}
