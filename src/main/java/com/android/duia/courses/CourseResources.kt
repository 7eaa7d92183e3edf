/*
 * Exposes layout, view-id and drawable resource ids as plain properties grouped by kind, so
 * callers such as SystemClassHolder can reach them through one object instead of R. Each value is
 * copied from R when its nested object is first accessed, and it is the same id as in R. Renaming
 * or removing a resource in R breaks the matching property here at compile time.
 */
package com.android.duia.courses

/** Other names of the course pages' resources, as the adapters name them. */
object CourseResources {
    /**
     * Layouts of the empty hint, the no-more row and the special course row; SystemClassHolder
     * inflates the last through this object.
     */
    object LayoutResources {
        val ssx_course_layout_empty_hint = R.layout.ssx_course_layout_empty_hint
        val ssx_course_item_no_more = R.layout.ssx_course_item_no_more
        val ssx_course_item_special_course = R.layout.ssx_course_item_special_course
    }

    /**
     * Views inside the special course row; the names ending in 1 and 2 are the second and third
     * copies of the teacher name and avatar views, so the row has three of each.
     */
    object IdResources {
        val ssx_course_v_item_special_bg = R.id.ssx_course_v_item_special_bg
        val ssx_course_iv_item_special_tag = R.id.ssx_course_iv_item_special_tag
        val ssx_course_tv_item_special_title = R.id.ssx_course_tv_item_special_title
        val ssx_course_tv_item_special_status = R.id.ssx_course_tv_item_special_status
        val ssx_course_tv_item_special_subscribe_num = R.id.ssx_course_tv_item_special_subscribe_num
        val ssx_course_v_item_special_price = R.id.ssx_course_v_item_special_price
        val ssx_course_v_item_special_price_real = R.id.ssx_course_v_item_special_price_real
        val ssx_course_tv_item_special_teacher_name = R.id.ssx_course_tv_item_special_teacher_name
        val ssx_course_tv_item_special_teacher_name1 = R.id.ssx_course_tv_item_special_teacher_name1
        val ssx_course_tv_item_special_teacher_name2 = R.id.ssx_course_tv_item_special_teacher_name2
        val ssx_course_iv_item_special_teacher_avatar = R.id.ssx_course_iv_item_special_teacher_avatar
        val ssx_course_iv_item_special_teacher_avatar1 = R.id.ssx_course_iv_item_special_teacher_avatar1
        val ssx_course_iv_item_special_teacher_avatar2 = R.id.ssx_course_iv_item_special_teacher_avatar2
        val ssx_course_iv_item_special_action = R.id.ssx_course_iv_item_special_action
    }

    /**
     * Drawables the course rows use, under the same names as in R; nothing here decides which one
     * a row shows.
     */
    object DrawableResources {
        val ssx_course_ic_system_class = R.drawable.ssx_course_ic_system_class
        val ssx_course_special_course = R.drawable.ssx_course_special_course
        val ssx_course_join_study = R.drawable.ssx_course_join_study
        val ssx_course_purchase = R.drawable.ssx_course_purchase
        val ssx_course_free_selector = R.drawable.ssx_course_free_selector
    }
}
