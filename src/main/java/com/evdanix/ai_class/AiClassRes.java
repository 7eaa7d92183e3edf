package com.evdanix.ai_class;

/**
 * The AI-class module's resources under the names its code uses: each constant is the R id of
 * the same name.
 */
public final class AiClassRes {

    public static final class ColorRes {
        public static final int cl_333333 = R.color.cl_333333;
    }

    public static final class Drawable2 {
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
    }

    public static final class IdRes {
        public static final int title_view = R.id.title_view;
        public static final int tv_bt = R.id.tv_bt;
        public static final int tv_content = R.id.tv_content;
    }

    public static final class LayoutRes {
        public static final int ai_activity_insure_off = R.layout.ai_activity_insure_off;
        public static final int ai_activity_service_status = R.layout.ai_activity_service_status;
    }

    public static final class StringRes {
        public static final int ai_des_lg = R.string.ai_des_lg;
        public static final int ai_class_not_open = R.string.ai_class_not_open;
        public static final int ai_str_duia_d_net_error_tip = R.string.ai_str_duia_d_net_error_tip;
        public static final int str_duia_tc_net_error_tip = R.string.str_duia_tc_net_error_tip;
    }
}
