package com.evdanix.ai_class;

/**
 * The AI-class module's resources under the names its code uses: each constant is the R id of
 * the same name.
 */
public final class AiClassRes {

    public static final class IdRes {
        public static final int siv_learn_record_tab = R.id.siv_learn_record_tab;
        public static final int vp_learn_record = R.id.vp_learn_record;
        public static final int rv_learning_record = R.id.rv_learning_record;
        public static final int smartrl = R.id.smartrl;
        public static final int loading_layout = R.id.loading_layout;
        public static final int rl_layout_readts = R.id.rl_layout_readts;
        public static final int fragment_container = R.id.fragment_container;
        public static final int tv_text_hasread = R.id.tv_text_hasread;
        public static final int tv_text_unread = R.id.tv_text_unread;
        public static final int rv_textbook = R.id.rv_textbook;
        public static final int tv_textbook_empty = R.id.tv_textbook_empty;
        public static final int tv_textbook_title = R.id.tv_textbook_title;
        public static final int tv_textbook_state = R.id.tv_textbook_state;
        public static final int rl_content_layout = R.id.rl_content_layout;
        public static final int tv_cancel = R.id.tv_cancel;
        public static final int tv_ok = R.id.tv_ok;
        public static final int tv_canclebtn = R.id.tv_canclebtn;
        public static final int tv_surebtn = R.id.tv_surebtn;
        public static final int ll_content = R.id.ll_content;
        public static final int tv_time = R.id.tv_time;
        public static final int tv_date = R.id.tv_date;
        public static final int tv_top = R.id.tv_top;
        public static final int tv_middle = R.id.tv_middle;
        public static final int tv_bottom = R.id.tv_bottom;
        public static final int view_bottom = R.id.view_bottom;
        public static final int iv_left = R.id.iv_left;
        public static final int view_top = R.id.view_top;
        public static final int rl_date = R.id.rl_date;
        public static final int pdfView = R.id.pdfView;
        public static final int ib_pdf_back = R.id.ib_pdf_back;
        public static final int iv_turn = R.id.iv_turn;
        public static final int iv_share = R.id.iv_share;
        public static final int iv_tip = R.id.iv_tip;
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
        public static final int ai_activity_learn_record = R.layout.ai_activity_learn_record;
        public static final int ai_view_tab_top = R.layout.ai_view_tab_top;
        public static final int ai_fragment_banji_learning_record = R.layout.ai_fragment_banji_learning_record;
        public static final int ai_classdown_activity_textbook = R.layout.ai_classdown_activity_textbook;
        public static final int ai_pop_tbook_read = R.layout.ai_pop_tbook_read;
        public static final int ai_fragment_textbook_down = R.layout.ai_fragment_textbook_down;
        public static final int ai_item_textbook_down = R.layout.ai_item_textbook_down;
        public static final int ai_dialog_device_check = R.layout.ai_dialog_device_check;
        public static final int ai_dialog_mynews = R.layout.ai_dialog_mynews;
        public static final int ai_dialog_noticetwobtn = R.layout.ai_dialog_noticetwobtn;
        public static final int ai_dialog_pay_bukuan = R.layout.ai_dialog_pay_bukuan;
        public static final int ai_item_learning_record_new = R.layout.ai_item_learning_record_new;
        public static final int ai_classdown_activity_open_textbook_new = R.layout.ai_classdown_activity_open_textbook_new;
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
    }

    public static final class Drawable2 {
        public static final int ai_v3_0_title_back_img_black = R.drawable.ai_v3_0_title_back_img_black;
        public static final int ai_v3_0_yidu_showfl = R.drawable.ai_v3_0_yidu_showfl;
        public static final int ai_v3_0_learning_record_course = R.drawable.ai_v3_0_learning_record_course;
        public static final int ai_v3_0_learning_record_video = R.drawable.ai_v3_0_learning_record_video;
        public static final int ai_v3_0_learning_record_bank = R.drawable.ai_v3_0_learning_record_bank;
        public static final int ai_v3_0_learning_record_question = R.drawable.ai_v3_0_learning_record_question;
        public static final int ai_v4_6_7_ic_pdf_turn_v = R.drawable.ai_v4_6_7_ic_pdf_turn_v;
        public static final int ai_v4_6_7_ic_pdf_turn_h = R.drawable.ai_v4_6_7_ic_pdf_turn_h;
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
        public static final int white = R.color.white;
        public static final int cl_333333 = R.color.cl_333333;
        public static final int cl_99000000 = R.color.cl_99000000;
        public static final int cl_f1f1f1 = R.color.cl_f1f1f1;
        public static final int cl_ffffff = R.color.cl_ffffff;
        public static final int cl_13110f = R.color.cl_13110f;
        public static final int cl_909399 = R.color.cl_909399;
        public static final int cl_C1A67D = R.color.cl_C1A67D;
    }

    public static final class StringRes {
        public static final int learning_record_course = R.string.learning_record_course;
        public static final int learning_record_video = R.string.learning_record_video;
        public static final int learning_record_bank = R.string.learning_record_bank;
        public static final int learning_record_question = R.string.learning_record_question;
        public static final int learning_record_title = R.string.learning_record_title;
        public static final int ai_class_not_open = R.string.ai_class_not_open;
        public static final int ai_des_lg = R.string.ai_des_lg;
        public static final int ai_str_duia_d_net_error_tip = R.string.ai_str_duia_d_net_error_tip;
        public static final int str_duia_tc_net_error_tip = R.string.str_duia_tc_net_error_tip;
    }
}
