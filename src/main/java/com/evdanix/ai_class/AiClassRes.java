package com.evdanix.ai_class;

/**
 * The AI-class module's resources under the names its code uses: each constant is the R id of
 * the same name.
 */
public final class AiClassRes {

    public static final class IdRes {
        public static final int tv_chapter_name = R.id.tv_chapter_name;
        public static final int rcl_chapter_list = R.id.rcl_chapter_list;
        public static final int rl_content_layout = R.id.rl_content_layout;
        public static final int tv_ok = R.id.tv_ok;
        public static final int tv_surebtn = R.id.tv_surebtn;
        public static final int tv_canclebtn = R.id.tv_canclebtn;
        public static final int sdv_head_img = R.id.sdv_head_img;
        public static final int view_close = R.id.view_close;
        public static final int view_bind = R.id.view_bind;
        public static final int view_bound = R.id.view_bound;
        public static final int view_integral = R.id.view_integral;
        public static final int banner_course_home = R.id.banner_course_home;
        public static final int cl_item_adp = R.id.cl_item_adp;
        public static final int cl_item_mock = R.id.cl_item_mock;
        public static final int cl_item_service = R.id.cl_item_service;
        public static final int cl_item_teacher_dialogue = R.id.cl_item_teacher_dialogue;
        public static final int cl_item_title = R.id.cl_item_title;
        public static final int dv_td_teacher = R.id.dv_td_teacher;
        public static final int item_place_view = R.id.item_place_view;
        public static final int iv_func_tk = R.id.iv_func_tk;
        public static final int iv_func_video = R.id.iv_func_video;
        public static final int iv_mock_exam = R.id.iv_mock_exam;
        public static final int iv_mock_red_envelope = R.id.iv_mock_red_envelope;
        public static final int iv_mock_tip = R.id.iv_mock_tip;
        public static final int iv_td_course_type = R.id.iv_td_course_type;
        public static final int iv_td_red_envelope = R.id.iv_td_red_envelope;
        public static final int iv_td_state = R.id.iv_td_state;
        public static final int rlv_service_subject = R.id.rlv_service_subject;
        public static final int rlv_tcp = R.id.rlv_tcp;
        public static final int sdv_mock_score = R.id.sdv_mock_score;
        public static final int sdv_mock_video_1 = R.id.sdv_mock_video_1;
        public static final int sdv_mock_video_2 = R.id.sdv_mock_video_2;
        public static final int sdv_td_course_ware = R.id.sdv_td_course_ware;
        public static final int tv_func_tk = R.id.tv_func_tk;
        public static final int tv_func_video = R.id.tv_func_video;
        public static final int tv_item_title = R.id.tv_item_title;
        public static final int tv_mock_exam_bt = R.id.tv_mock_exam_bt;
        public static final int tv_mock_exam_time_1 = R.id.tv_mock_exam_time_1;
        public static final int tv_mock_exam_time_2 = R.id.tv_mock_exam_time_2;
        public static final int tv_mock_exam_title = R.id.tv_mock_exam_title;
        public static final int tv_mock_more = R.id.tv_mock_more;
        public static final int tv_mock_name = R.id.tv_mock_name;
        public static final int tv_mock_score_num = R.id.tv_mock_score_num;
        public static final int tv_mock_score_tip = R.id.tv_mock_score_tip;
        public static final int tv_mock_video_1 = R.id.tv_mock_video_1;
        public static final int tv_mock_video_2 = R.id.tv_mock_video_2;
        public static final int tv_mock_video_time_1 = R.id.tv_mock_video_time_1;
        public static final int tv_mock_video_time_2 = R.id.tv_mock_video_time_2;
        public static final int tv_mock_video_title = R.id.tv_mock_video_title;
        public static final int tv_td_course_name = R.id.tv_td_course_name;
        public static final int tv_td_sub_num = R.id.tv_td_sub_num;
        public static final int tv_td_time = R.id.tv_td_time;
        public static final int v_exam_click = R.id.v_exam_click;
        public static final int v_exam_line_v = R.id.v_exam_line_v;
        public static final int v_homework_bg = R.id.v_homework_bg;
        public static final int v_main_course_bg = R.id.v_main_course_bg;
        public static final int v_mock_exam_replace = R.id.v_mock_exam_replace;
        public static final int v_mock_score_line = R.id.v_mock_score_line;
        public static final int v_mock_video_1 = R.id.v_mock_video_1;
        public static final int v_mock_video_2 = R.id.v_mock_video_2;
        public static final int v_mock_video_replace = R.id.v_mock_video_replace;
        public static final int v_other_bg = R.id.v_other_bg;
        public static final int v_replace_first = R.id.v_replace_first;
        public static final int v_replace_five = R.id.v_replace_five;
        public static final int v_replace_four = R.id.v_replace_four;
        public static final int v_replace_second = R.id.v_replace_second;
        public static final int v_replace_six = R.id.v_replace_six;
        public static final int v_replace_three = R.id.v_replace_three;
        public static final int v_td_content = R.id.v_td_content;
        public static final int v_td_course_ware = R.id.v_td_course_ware;
        public static final int v_td_more_click = R.id.v_td_more_click;
        public static final int v_video_line_v = R.id.v_video_line_v;
        public static final int v_zx_bg = R.id.v_zx_bg;
        public static final int banner_class_list = R.id.banner_class_list;
        public static final int banner_list_root = R.id.banner_list_root;
        public static final int cl_class_list_item_root = R.id.cl_class_list_item_root;
        public static final int cl_pop_root = R.id.cl_pop_root;
        public static final int fl_list_data = R.id.fl_list_data;
        public static final int fl_pop_root = R.id.fl_pop_root;
        public static final int iv_item_bg = R.id.iv_item_bg;
        public static final int iv_item_mokao = R.id.iv_item_mokao;
        public static final int iv_item_top = R.id.iv_item_top;
        public static final int iv_pop_mokao = R.id.iv_pop_mokao;
        public static final int iv_pop_top = R.id.iv_pop_top;
        public static final int nsv_class_list_data = R.id.nsv_class_list_data;
        public static final int pb_ai_class_progress = R.id.pb_ai_class_progress;
        public static final int pb_pop_progress = R.id.pb_pop_progress;
        public static final int rlv_class_list_data = R.id.rlv_class_list_data;
        public static final int sdv_pop_teacher_img_1 = R.id.sdv_pop_teacher_img_1;
        public static final int sdv_pop_teacher_img_2 = R.id.sdv_pop_teacher_img_2;
        public static final int sdv_pop_teacher_img_3 = R.id.sdv_pop_teacher_img_3;
        public static final int sdv_teacher_img_1 = R.id.sdv_teacher_img_1;
        public static final int sdv_teacher_img_2 = R.id.sdv_teacher_img_2;
        public static final int sdv_teacher_img_3 = R.id.sdv_teacher_img_3;
        public static final int siv_class_list_tab = R.id.siv_class_list_tab;
        public static final int title_view = R.id.title_view;
        public static final int tv_bt = R.id.tv_bt;
        public static final int tv_content = R.id.tv_content;
        public static final int tv_item_bt_1 = R.id.tv_item_bt_1;
        public static final int tv_item_bt_2 = R.id.tv_item_bt_2;
        public static final int tv_item_course_name = R.id.tv_item_course_name;
        public static final int tv_item_time_max = R.id.tv_item_time_max;
        public static final int tv_item_tip = R.id.tv_item_tip;
        public static final int tv_item_tip_max = R.id.tv_item_tip_max;
        public static final int tv_pb_name = R.id.tv_pb_name;
        public static final int tv_pb_tip = R.id.tv_pb_tip;
        public static final int tv_pop_bt = R.id.tv_pop_bt;
        public static final int tv_pop_course_name = R.id.tv_pop_course_name;
        public static final int tv_pop_pb_name = R.id.tv_pop_pb_name;
        public static final int tv_pop_pb_tip = R.id.tv_pop_pb_tip;
        public static final int tv_pop_teacher_name_1 = R.id.tv_pop_teacher_name_1;
        public static final int tv_pop_teacher_name_2 = R.id.tv_pop_teacher_name_2;
        public static final int tv_pop_teacher_name_3 = R.id.tv_pop_teacher_name_3;
        public static final int tv_pop_time_max = R.id.tv_pop_time_max;
        public static final int tv_pop_tip = R.id.tv_pop_tip;
        public static final int tv_pop_tip_max = R.id.tv_pop_tip_max;
        public static final int tv_teacher_name_1 = R.id.tv_teacher_name_1;
        public static final int tv_teacher_name_2 = R.id.tv_teacher_name_2;
        public static final int tv_teacher_name_3 = R.id.tv_teacher_name_3;
        public static final int tv_tip = R.id.tv_tip;
        public static final int v_banner_replace = R.id.v_banner_replace;
        public static final int v_item_replace = R.id.v_item_replace;
        public static final int v_last_replace = R.id.v_last_replace;
        public static final int vp_class_list = R.id.vp_class_list;
        public static final int vv_insurance = R.id.vv_insurance;
        public static final int wv_insurance = R.id.wv_insurance;
        public static final int iv_close = R.id.iv_close;
        public static final int tv_action = R.id.tv_action;
        public static final int tv_title = R.id.tv_title;
        public static final int tv_cancel = R.id.tv_cancel;
        public static final int tv_confirm = R.id.tv_confirm;
        public static final int iv_notice_bg = R.id.iv_notice_bg;
        public static final int tv_content_replace = R.id.tv_content_replace;
        public static final int tv_title_second_data = R.id.tv_title_second_data;
        public static final int tv_title_second_name = R.id.tv_title_second_name;
        public static final int tv_title_second_time = R.id.tv_title_second_time;
        public static final int v_content_replace = R.id.v_content_replace;
        public static final int cl_root = R.id.cl_root;
        public static final int v_click = R.id.v_click;
        public static final int ctl_service_item_root = R.id.ctl_service_item_root;
        public static final int iv_item_service = R.id.iv_item_service;
        public static final int iv_item_service_right_icon = R.id.iv_item_service_right_icon;
        public static final int iv_item_service_state = R.id.iv_item_service_state;
        public static final int tv_item_service = R.id.tv_item_service;
        public static final int v_service_replace = R.id.v_service_replace;
        public static final int ctl_item_tcp_root = R.id.ctl_item_tcp_root;
        public static final int iv_mock_tip_no = R.id.iv_mock_tip_no;
        public static final int iv_mock_tip_yes = R.id.iv_mock_tip_yes;
        public static final int tv_tcp_info = R.id.tv_tcp_info;
        public static final int tv_tcp_name = R.id.tv_tcp_name;
        public static final int tv_tcp_state = R.id.tv_tcp_state;
        public static final int v_item_tip = R.id.v_item_tip;
    }

    public static final class LayoutRes {
        public static final int ai_item_chapter_name = R.layout.ai_item_chapter_name;
        public static final int ai_dialog_chapter_name = R.layout.ai_dialog_chapter_name;
        public static final int ai_dialog_device_check = R.layout.ai_dialog_device_check;
        public static final int ai_dialog_mynews = R.layout.ai_dialog_mynews;
        public static final int ai_dialog_noticetwobtn = R.layout.ai_dialog_noticetwobtn;
        public static final int ai_dialog_pay_bukuan = R.layout.ai_dialog_pay_bukuan;
        public static final int ai_dialog_special_bind_wechat = R.layout.ai_dialog_special_bind_wechat;
        public static final int ai_dialog_special_bound_wechat = R.layout.ai_dialog_special_bound_wechat;
        public static final int ai_item_course_home_learn = R.layout.ai_item_course_home_learn;
        public static final int ai_item_course_home_banner = R.layout.ai_item_course_home_banner;
        public static final int ai_item_course_home_function = R.layout.ai_item_course_home_function;
        public static final int ai_item_course_home_teacher_dialogue = R.layout.ai_item_course_home_teacher_dialogue;
        public static final int ai_item_course_home_mock = R.layout.ai_item_course_home_mock;
        public static final int ai_item_course_home_title = R.layout.ai_item_course_home_title;
        public static final int ai_item_course_home_service = R.layout.ai_item_course_home_service;
        public static final int ai_item_course_home_tcp_rlv = R.layout.ai_item_course_home_tcp_rlv;
        public static final int ai_item_course_home_last_replace = R.layout.ai_item_course_home_last_replace;
        public static final int ai_activity_insurance_video = R.layout.ai_activity_insurance_video;
        public static final int ai_activity_insure_off = R.layout.ai_activity_insure_off;
        public static final int ai_activity_service_status = R.layout.ai_activity_service_status;
        public static final int ai_fragment_class_list_data_new = R.layout.ai_fragment_class_list_data_new;
        public static final int ai_fragment_class_list_new = R.layout.ai_fragment_class_list_new;
        public static final int ai_item_class_list = R.layout.ai_item_class_list;
        public static final int ai_item_class_list_banner = R.layout.ai_item_class_list_banner;
        public static final int ai_pop_class_top = R.layout.ai_pop_class_top;
        public static final int ai_dialog_one_bt_title = R.layout.ai_dialog_one_bt_title;
        public static final int ai_dialog_rebuild_course = R.layout.ai_dialog_rebuild_course;
        public static final int ai_dialog_notice = R.layout.ai_dialog_notice;
        public static final int ai_dialog_other_app_tip = R.layout.ai_dialog_other_app_tip;
        public static final int ai_item_course_service_item = R.layout.ai_item_course_service_item;
        public static final int ai_item_course_home_tcp = R.layout.ai_item_course_home_tcp;
        public static final int ai_dialog_two_bt = R.layout.ai_dialog_two_bt;
    }

    public static final class Drawable2 {
        public static final int tc_v4_3_def_ad = R.drawable.tc_v4_3_def_ad;
        public static final int ai_service_courseware_downloaded = R.drawable.ai_service_courseware_downloaded;
        public static final int ai_service_courseware_downloading = R.drawable.ai_service_courseware_downloading;
        public static final int ai_service_courseware_undownload = R.drawable.ai_service_courseware_undownload;
        public static final int ai_service_living = R.drawable.ai_service_living;
        public static final int ai_service_living_not_begun = R.drawable.ai_service_living_not_begun;
        public static final int ai_service_living_record = R.drawable.ai_service_living_record;
        public static final int ai_service_mock_go = R.drawable.ai_service_mock_go;
        public static final int ai_service_mock_see_report = R.drawable.ai_service_mock_see_report;
        public static final int ai_service_mock_wait = R.drawable.ai_service_mock_wait;
        public static final int ai_v468_item_kejian_downing = R.drawable.ai_v468_item_kejian_downing;
        public static final int ai_v468_item_lesson_arror = R.drawable.ai_v468_item_lesson_arror;
        public static final int ai_v542_def_course_home_td_face = R.drawable.ai_v542_def_course_home_td_face;
        public static final int ai_v542_gif_living = R.drawable.ai_v542_gif_living;
        public static final int ai_v542_ic_td_live = R.drawable.ai_v542_ic_td_live;
        public static final int ai_v542_ic_td_record = R.drawable.ai_v542_ic_td_record;
        public static final int ai_v542_ic_td_replay = R.drawable.ai_v542_ic_td_replay;
        public static final int ai_v542_ic_td_sub = R.drawable.ai_v542_ic_td_sub;
        public static final int ai_v542_ic_td_subed = R.drawable.ai_v542_ic_td_subed;
        public static final int ai_shape_grey_white_bl_r = R.drawable.ai_shape_grey_white_bl_r;
        public static final int ai_shape_grey_white_first = R.drawable.ai_shape_grey_white_first;
        public static final int ai_shape_white_bl_r = R.drawable.ai_shape_white_bl_r;
        public static final int ai_shape_white_grey_second = R.drawable.ai_shape_white_grey_second;
        public static final int ai_v468_ic_banner_bg_grey = R.drawable.ai_v468_ic_banner_bg_grey;
        public static final int ai_v468_ic_banner_bg_write = R.drawable.ai_v468_ic_banner_bg_write;
        public static final int ai_v468_ic_class_list_item_bg_1 = R.drawable.ai_v468_ic_class_list_item_bg_1;
        public static final int ai_v468_ic_class_list_item_bg_2 = R.drawable.ai_v468_ic_class_list_item_bg_2;
        public static final int ai_v468_ic_class_list_item_bg_3 = R.drawable.ai_v468_ic_class_list_item_bg_3;
        public static final int ai_v468_ic_class_list_item_bg_4 = R.drawable.ai_v468_ic_class_list_item_bg_4;
        public static final int ai_v510_ic_course_service_bjgg = R.drawable.ai_v510_ic_course_service_bjgg;
        public static final int ai_v510_ic_course_service_cjcx = R.drawable.ai_v510_ic_course_service_cjcx;
        public static final int ai_v510_ic_course_service_cxbj = R.drawable.ai_v510_ic_course_service_cxbj;
        public static final int ai_v510_ic_course_service_gbbj = R.drawable.ai_v510_ic_course_service_gbbj;
        public static final int ai_v510_ic_course_service_sbjc = R.drawable.ai_v510_ic_course_service_sbjc;
        public static final int ai_v510_ic_course_service_tsjy = R.drawable.ai_v510_ic_course_service_tsjy;
        public static final int ai_v510_ic_course_service_xxsq = R.drawable.ai_v510_ic_course_service_xxsq;
        public static final int ai_v510_ic_course_service_zbsq = R.drawable.ai_v510_ic_course_service_zbsq;
        public static final int ai_v512_ic_course_service_jfzx = R.drawable.ai_v512_ic_course_service_jfzx;
        public static final int ai_v518_ic_service_privilege = R.drawable.ai_v518_ic_service_privilege;
        public static final int tc_v3_0_title_back_img_black = R.drawable.tc_v3_0_title_back_img_black;
        public static final int tc_v468_ic_class_list_teacher_def = R.drawable.tc_v468_ic_class_list_teacher_def;
    }

    public static final class ColorRes {
        public static final int cl_333333 = R.color.cl_333333;
        public static final int cl_99000000 = R.color.cl_99000000;
        public static final int cl_f1f1f1 = R.color.cl_f1f1f1;
        public static final int cl_ffffff = R.color.cl_ffffff;
        public static final int cl_13110f = R.color.cl_13110f;
        public static final int cl_909399 = R.color.cl_909399;
        public static final int cl_C1A67D = R.color.cl_C1A67D;
        public static final int cl_e1bb69 = R.color.cl_e1bb69;
        public static final int cl_806242 = R.color.cl_806242;
        public static final int cl_f6f6f6 = R.color.cl_f6f6f6;
        public static final int cl_edd5a0 = R.color.cl_edd5a0;
        public static final int cl_666666 = R.color.cl_666666;
    }

    public static final class StringRes {
        public static final int ai_class_not_open = R.string.ai_class_not_open;
        public static final int ai_des_lg = R.string.ai_des_lg;
        public static final int ai_str_duia_d_net_error_tip = R.string.ai_str_duia_d_net_error_tip;
        public static final int str_duia_tc_net_error_tip = R.string.str_duia_tc_net_error_tip;
        public static final int ai_class_dialog_protocol = R.string.ai_class_dialog_protocol;
        public static final int ai_class_dialog_protocol_content = R.string.ai_class_dialog_protocol_content;
        public static final int ai_class_dialog_no_sign = R.string.ai_class_dialog_no_sign;
        public static final int ai_class_dialog_sign = R.string.ai_class_dialog_sign;
        public static final int ai_class_dialog_baoxian_content = R.string.ai_class_dialog_baoxian_content;
        public static final int ai_mock_exam = R.string.ai_mock_exam;
        public static final int ai_living = R.string.ai_living;
        public static final int ai_living_not_begun = R.string.ai_living_not_begun;
        public static final int ai_mock_see_report = R.string.ai_mock_see_report;
        public static final int ai_mock_not_see_report = R.string.ai_mock_not_see_report;
        public static final int ai_mock_continue = R.string.ai_mock_continue;
        public static final int ai_mock_begin = R.string.ai_mock_begin;
    }

    public static final class StyleableRes {
        public static final int[] RadiusOtherView = R.styleable.RadiusOtherView;
        public static final int RadiusOtherView_radiusOtherColor = R.styleable.RadiusOtherView_radiusOtherColor;
        public static final int RadiusOtherView_radiusOtherType = R.styleable.RadiusOtherView_radiusOtherType;
    }

    public static final class StyleRes {
        public static final int mypopwindow_anim_style = R.style.mypopwindow_anim_style;
    }
}
