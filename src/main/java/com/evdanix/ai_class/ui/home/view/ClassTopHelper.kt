/*
 * Builds and fills a full-screen popup that shows details of one class-list entry. initPop
 * inflates the popup layout, gives it a dimmed background and makes a tap on the root close it,
 * while the caller shows it and gets dismissals through its listener. resetPopData then writes a
 * ClassListBean into a view that holds the looked-up ids: course name, up to three teachers, a tip
 * row, a progress section and a pin button. Its checks run in a fixed order, and later checks
 * overwrite the tip and progress views that earlier ones set. showTip picks a one-line or two-line
 * tip layout by measured width, and showProgress and showWarrantyInfo toggle the progress section.
 */
package com.evdanix.ai_class.ui.home.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.view.View
import android.widget.PopupWindow
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.evdanix.ai_class.AiClassRes
import com.evdanix.ai_class.frame.ClassListBean
import com.evdanix.library.utils.DensityUtil2
import com.evdanix.library.util.ImageLoader
import com.evdanix.tool_core.base.BaseClickHelper.OnDialogClickListener
import com.evdanix.tool_core.helper.ClickHelper
import com.evdanix.tool_core.helper.TimeUtils2
import com.evdanix.tool_core.utils.CollectionUtils
import com.evdanix.tool_core.utils.DateUtils2
import com.evdanix.ssx.lib_common.utils.UrlUtils
import com.facebook.drawee.view.SimpleDraweeView

class ClassTopHelper {
    /**
     * Holds no state; every helper looks its views up again with findViewById on each call.
     */
    companion object {
        //拿到pop
        @SuppressLint("InflateParams")
        fun initPop(
            context: Context,
            listener: PopupWindow.OnDismissListener
        ): PopupWindow {
            val pop_view = View.inflate(context, AiClassRes.LayoutRes.ai_pop_class_top, null)
            // -1 is MATCH_PARENT for width and height, so the popup covers the window, and the
            // last argument makes it focusable.
            val popup = PopupWindow(pop_view, -1, -1, true)
            popup.setBackgroundDrawable(
                ColorDrawable(
                    ContextCompat.getColor(
                        context,
                        AiClassRes.ColorRes.cl_99000000
                    )
                )
            )
            popup.isTouchable = true
            popup.isFocusable = true
            // Outside taps, the back key and the root tap all end in dismiss, so the listener set
            // next receives every close.
            popup.isOutsideTouchable = true
            popup.setOnDismissListener(listener)
            // The root fills the whole popup, so a tap on any area that a child does not consume
            // closes it.
            ClickHelper.setClickListener(
                pop_view.findViewById<View>(AiClassRes.IdRes.fl_pop_root),
                object : OnDialogClickListener {
                    override fun onClick(v: View?) {
                        popup.dismiss()
                    }
                })
            // Returned unshown; the caller decides where and when to display it.
            return popup
        }

        //初始化pop的view的数据
        fun resetPopData(
            context: Context,
            view: View,
            bean: ClassListBean,
            clickListener: OnDialogClickListener
        ) {
            //课程名称
            view.findViewById<TextView>(AiClassRes.IdRes.tv_pop_course_name).text =
                bean.classTypeTitle
            //老师
            val iv_teachers = arrayListOf(
                view.findViewById<SimpleDraweeView>(AiClassRes.IdRes.sdv_pop_teacher_img_1),
                view.findViewById<SimpleDraweeView>(AiClassRes.IdRes.sdv_pop_teacher_img_2),
                view.findViewById<SimpleDraweeView>(AiClassRes.IdRes.sdv_pop_teacher_img_3)
            )
            // Index-aligned with iv_teachers: slot i pairs an image with a name.
            val tv_teachers = arrayListOf(
                view.findViewById<TextView>(AiClassRes.IdRes.tv_pop_teacher_name_1),
                view.findViewById<TextView>(AiClassRes.IdRes.tv_pop_teacher_name_2),
                view.findViewById<TextView>(AiClassRes.IdRes.tv_pop_teacher_name_3)
            )
            // With an empty teacher list the slots are not touched, so they keep whatever
            // visibility an earlier fill of the same view gave them.
            if (CollectionUtils.isListNotEmpty(bean.teacherInfo)) {
                // 0..2 is inclusive, giving three slots, and teachers past the third are ignored.
                // For example, two teachers show slots 0 and 1 and hide slot 2.
                for (i in 0..2) {
                    if (i < bean.teacherInfo.size) {
                        iv_teachers[i].visibility = View.VISIBLE
                        tv_teachers[i].visibility = View.VISIBLE
                        // A blank name falls back to a fixed placeholder name.
                        val teacherName = if (CollectionUtils.isTextNotEmpty(bean.teacherInfo[i].teacherName)) {
                            bean.teacherInfo[i].teacherName
                        } else {
                            "对啊网讲师"
                        }
                        tv_teachers[i].text = teacherName
                        // The image is requested at the view's layout-param size, and the same
                        // default drawable is passed in both drawable positions.
                        ImageLoader.loadImage(
                            context,
                            iv_teachers[i],
                            Uri.parse(UrlUtils.getFullUrl(bean.teacherInfo[i].teacherPicUrl)),
                            iv_teachers[i].layoutParams.width,
                            iv_teachers[i].layoutParams.height,
                            context.resources
                                .getDrawable(AiClassRes.Drawable2.tc_v468_ic_class_list_teacher_def),
                            context.resources
                                .getDrawable(AiClassRes.Drawable2.tc_v468_ic_class_list_teacher_def),
                            true, 0, 0, 0
                        )
                    } else {
                        iv_teachers[i].visibility = View.GONE
                        tv_teachers[i].visibility = View.GONE
                    }
                }
            }
            //设置进度名称
            val name = if (bean.hasAllCourseStatus == 2) {
                "学习进度"
            } else {
                "授课进度"
            }
            //处理不同课程状态时的显示
            if (bean.type == 1) {
                // When today has a course, any todayCourseStatus other than 3 shows today's
                // session. If nothing is left for today and there is no next start time, no tip is
                // written, and the tip keeps its earlier text.
                if (bean.isHasTodayCourse) {
                    if (bean.todayCourseStatus == 3) {
                        //今日没有课程了
                        if (bean.isHasNextCourseStartTime) {
                            // Start and end are merged into one string, which showTip places in
                            // the time column.
                            val nextDataTime = DateUtils2.formatTimeRange(
                                bean.nextCourseStartTime, bean.nextCourseEndTime
                            )
                            // nextLiveType == 2 turns on the extra icon and reserves its width in
                            // the fit check.
                            showTip(
                                context,
                                view,
                                bean.nextLiveType == 2,
                                bean.nextCourseName, nextDataTime
                            )
                        }
                    } else {
                        //今日有课
                        val todayDataTime = DateUtils2.formatTimeRange(
                            bean.todayCourseStartTime,
                            bean.todayCourseEndTime
                        )
                        // The icon flag is taken from nextLiveType here as well.
                        showTip(
                            context,
                            view,
                            bean.nextLiveType == 2,
                            bean.todayCourseName, todayDataTime
                        )
                    }
                } else {
                    if (bean.isHasNextCourseStartTime) {
                        val nextData = DateUtils2.formatTimeRange(
                            bean.nextCourseStartTime, bean.nextCourseEndTime
                        )
                        showTip(
                            context,
                            view,
                            bean.nextLiveType == 2,
                            bean.nextCourseName, nextData
                        )
                    }
                }
                // Types 1 and 2 request the progress section, but a negative process still hides
                // it (see showProgress).
                showProgress(bean.process, true, view, name)
            } else if (bean.type == 2) {
                //直播课
                showTip(context, view, false, "直播课已结束", "")
                showProgress(bean.process, true, view, name)
            } else if (bean.type == 3) {
                //预约分班状态，-1时不处理
                if (bean.apStatus != -1) {
                    // Values outside 0..3 write no tip, yet the progress section is still hidden
                    // below.
                    when (bean.apStatus) {
                        //老师没有开预约分班
                        0 -> {
                            showTip(context, view, false, "本课程需要老师开启预约分班", "")
                        }
                        //请通过预约分班选择合适的班级
                        1 -> {
                            showTip(context, view, false, "请通过预约分班选择合适的班级", "")
                        }
                        //已预约
                        2 -> {
                            showTip(context, view, false, "您已预约分班", "")
                        }
                        3 -> {
                            // Passing two empty strings clears the tip. Both widths are then 0, so
                            // the one-line view wins and shows only the three joining spaces.
                            showTip(context, view, false, "", "")
                        }
                    }
                    // Runs only when apStatus != -1, so -1 leaves both the tip and the progress
                    // section as they were.
                    showProgress(bean.process, false, view, name)
                }
            } else if (bean.type == 4) {
                //分期需要支付下一期时显示提示
                if (bean.payTermsStatus == 1) {
                    // A tip appears only when payTermsStatus is 1 and a next term is due;
                    // otherwise the tip is left alone.
                    if (bean.isNeedPayNextTerms) {
                        // This is a plain numeric comparison, so payTermsDate must use the same
                        // unit as getCurrentTime.
                        if (bean.payTermsDate < TimeUtils2.getCurrentTime()) {
                            //分期过期
                            showTip(context, view, false, "本班级分期已过期，请补款后继续学习", "")
                        } else {
                            //已过最后支付时间
                            showTip(context, view, false, "本班级已过最后支付时间，不能继续学习", "")
                        }
                    }
                }
                // For type 4 the progress section is hidden whether or not a tip was written.
                showProgress(bean.process, false, view, name)
            } else if (bean.type == 5) {
                //休学  显示休学
                if (bean.dropoutStatus == 1) {
                    // Dashes in dropOutEndDate become slashes; if dropoutStatus is not 1, no tip
                    // is written.
                    showTip(
                        context, view, false,
                        "休学中，" + bean.dropOutEndDate.replace("-", "/") + "休学到期", ""
                    )
                }
                showProgress(bean.process, false, view, name)
            } else if (bean.type == 6) {
                //班级过期
                showTip(context, view, false, "班级已过期", "")
                // The course-progress and service-period blocks below both skip type 6, so this
                // tip stays unless the suspend check replaces it.
                showProgress(bean.process, false, view, name)
            }

            //课程进度
            if (bean.hasAllCourseStatus == 2 && bean.type != 6) {
                // This overrides the type branch: the tip is cleared and progress is shown with
                // the label chosen above, which is the first label because hasAllCourseStatus is
                // 2.
                showTip(context, view, false, "", "")
                showProgress(bean.process, true, view, name)
            }

            //班级暂停
            if (bean.suspend == 1) {
                // Checked after the progress override, so a suspended class always has this tip,
                // while the progress section keeps its state from above.
                showTip(
                    context, view, false, "本班级暂时无法进入，请联系教务", ""
                )
            }

            //服务期
            if (bean.classCourseType == 11 && bean.type != 6) {
                // courseType 1 takes the first prefix and any other value the second; either way
                // the formatted classStopTime follows.
                val text = (if (bean.courseType == 1) {
                    "服务期至"
                } else {
                    "重修服务期至"
                }) + DateUtils2.formatDate(bean.classStopTime)

                // For type 1 with nextLiveType 2, the text goes into the progress label instead
                // and the tip from the type branch stays. In every other case it replaces the tip
                // and hides progress.
                if (bean.type == 1 && bean.nextLiveType == 2) {
                    showWarrantyInfo(view, text)
                } else {
                    showTip(
                        context, view, false, text, ""
                    )
                    showProgress(bean.process, false, view, name)
                }
            }

            // isTop 0 counts as unpinned and offers to pin; any other value counts as pinned.
            view.findViewById<TextView>(AiClassRes.IdRes.tv_pop_bt).text =
                if (bean.isTop == 0) "置顶课程" else "取消置顶"
            if (bean.isTop == 0) {
                view.findViewById<View>(AiClassRes.IdRes.iv_pop_top).visibility = View.GONE
            } else {
                view.findViewById<View>(AiClassRes.IdRes.iv_pop_top)
                    .visibility = View.VISIBLE
            }
            // Only the button gets clickListener, and nothing here dismisses the popup on that
            // click.
            ClickHelper.setClickListener(
                view.findViewById<View>(AiClassRes.IdRes.tv_pop_bt),
                clickListener
            )
        }

        /**
         * Fits content, time, an optional icon and fixed spacing into a 290dp row: one combined
         * line if they fit, otherwise separate content and time views.
         */
        private fun showTip(
            context: Context, pop_view: View, isShowMoKao: Boolean,
            content: String,
            time: String
        ) {
            // These are converted to pixels so they compare directly with the measured text
            // widths.
            val maxWidth = DensityUtil2.dip2px(context, 290f)
            val spaceWidth = DensityUtil2.dip2px(context, 71f)
            // Measured with the two-line view's paint, so the fit check uses that view's text
            // size, not the one-line view's.
            val maxTextWidth = if (CollectionUtils.isTextNotEmpty(content)) {
                pop_view.findViewById<TextView>(AiClassRes.IdRes.tv_pop_tip_max)
                    .paint
                    .measureText(content)
            } else {
                0f
            }
            val maxTimeWidth: Float
            val timeSpace: Int
            if (CollectionUtils.isTextNotEmpty(time)) {
                maxTimeWidth = pop_view.findViewById<TextView>(AiClassRes.IdRes.tv_pop_time_max)
                    .paint
                    .measureText(time)
                // The 18dp gap is reserved only when there is a time to show.
                timeSpace = DensityUtil2.dip2px(context, 18f)
            } else {
                maxTimeWidth = 0f
                timeSpace = 0
            }
            val mokaoWidth: Int
            if (isShowMoKao) {
                // At density 1: content 120px and time 60px give 120+60+18+28+71 = 297, which is
                // not below 290, so two lines are used.
                mokaoWidth = DensityUtil2.dip2px(context, 28f)
                pop_view.findViewById<View>(AiClassRes.IdRes.iv_pop_mokao).visibility = View.VISIBLE
            } else {
                pop_view.findViewById<View>(AiClassRes.IdRes.iv_pop_mokao).visibility = View.GONE
                mokaoWidth = 0
            }
            //计算一行能否显示
            if (maxWidth > (maxTextWidth + maxTimeWidth + timeSpace + mokaoWidth + spaceWidth)) {
                //显示一行
                pop_view.findViewById<View>(AiClassRes.IdRes.tv_pop_tip_max).visibility =
                    View.GONE
                pop_view.findViewById<View>(AiClassRes.IdRes.tv_pop_time_max).visibility =
                    View.GONE
                pop_view.findViewById<View>(AiClassRes.IdRes.tv_pop_tip).visibility = View.VISIBLE
                // Content and time are joined with three spaces in the single view.
                pop_view.findViewById<TextView>(AiClassRes.IdRes.tv_pop_tip).text = "$content   $time"
            } else {
                //显示两行
                pop_view.findViewById<View>(AiClassRes.IdRes.tv_pop_tip_max).visibility =
                    View.VISIBLE
                pop_view.findViewById<View>(AiClassRes.IdRes.tv_pop_time_max).visibility =
                    View.VISIBLE
                pop_view.findViewById<View>(AiClassRes.IdRes.tv_pop_tip).visibility = View.GONE
                // Each part gets its own view, and each view is shown even when its text is empty.
                pop_view.findViewById<TextView>(AiClassRes.IdRes.tv_pop_tip_max).text = "$content"
                pop_view.findViewById<TextView>(AiClassRes.IdRes.tv_pop_time_max).text = "$time"
            }
        }

        /**
         * Reuses the progress label to show the text, and hides the percentage and the bar.
         */
        private fun showWarrantyInfo(pop_view: View, data: String?) {
            pop_view.findViewById<View>(AiClassRes.IdRes.tv_pop_pb_name).visibility = View.VISIBLE
            pop_view.findViewById<TextView>(AiClassRes.IdRes.tv_pop_pb_name).text = data
            pop_view.findViewById<View>(AiClassRes.IdRes.tv_pop_pb_tip).visibility = View.GONE
            pop_view.findViewById<View>(AiClassRes.IdRes.tv_pop_pb_name).visibility = View.VISIBLE
            pop_view.findViewById<View>(AiClassRes.IdRes.pb_pop_progress).visibility = View.GONE
        }

        /**
         * isShow false or a negative press hides the label, the percentage and the bar. Otherwise
         * all three are shown and press is written as-is into the percentage text.
         */
        private fun showProgress(press: Int, isShow: Boolean, pop_view: View, name: String?) {
            if (isShow) {
                if (press < 0) {
                    pop_view.findViewById<View>(AiClassRes.IdRes.tv_pop_pb_tip).visibility = View.GONE
                    pop_view.findViewById<View>(AiClassRes.IdRes.tv_pop_pb_name).visibility =
                        View.GONE
                    pop_view.findViewById<View>(AiClassRes.IdRes.pb_pop_progress).visibility =
                        View.GONE
                } else {
                    pop_view.findViewById<View>(AiClassRes.IdRes.tv_pop_pb_tip).visibility = View.VISIBLE
                    pop_view.findViewById<View>(AiClassRes.IdRes.tv_pop_pb_name).visibility =
                        View.VISIBLE
                    pop_view.findViewById<View>(AiClassRes.IdRes.pb_pop_progress).visibility =
                        View.VISIBLE
                    pop_view.findViewById<TextView>(AiClassRes.IdRes.tv_pop_pb_tip).text = "$press%"
                    pop_view.findViewById<TextView>(AiClassRes.IdRes.tv_pop_pb_name).text = name
                    // max is set to 100 on every call, so the bar reads press as a percentage.
                    pop_view.findViewById<ProgressBar>(AiClassRes.IdRes.pb_pop_progress).max = 100
                    pop_view.findViewById<ProgressBar>(AiClassRes.IdRes.pb_pop_progress)
                        .progress = press
                }
            } else {
                pop_view.findViewById<View>(AiClassRes.IdRes.tv_pop_pb_tip).visibility = View.GONE
                pop_view.findViewById<View>(AiClassRes.IdRes.tv_pop_pb_name).visibility = View.GONE
                pop_view.findViewById<View>(AiClassRes.IdRes.pb_pop_progress).visibility = View.GONE
            }
        }

    }
}
