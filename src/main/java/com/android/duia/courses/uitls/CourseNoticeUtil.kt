/*
 * Builds a single in-app course notice from today's AI classes and booked public classes, and
 * broadcasts it to receivers in the same process. refreshCourseNotice is the entry point: it sets
 * up a view model and an observer on its AI class list when needed, and otherwise only requests
 * today's public classes again. Each time that list emits, the observer gathers in-progress and
 * upcoming notices, drops the ids stored under a per-user, per-SKU preference key, and sends the
 * earliest one left. clickCourseNotice adds a notice id to that same key so later rounds skip it.
 */
package com.android.duia.courses.uitls

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.evdanix.common.AppChannelUtil as SkuIdProvider
import com.evdanix.user.UserInfoHelper as UserInfo
import com.android.duia.courses.model.BroadCastEvent
import com.android.duia.courses.model.CourseNoticeBean
import com.android.duia.courses.model.PublicClassBean
import com.android.duia.courses.ui.CoursesMainFragment
import com.android.duia.courses.viewmodel.CourseNoticeViewModel
import com.evdanix.ai_class.frame.ClassListBean
import com.evdanix.tool_core.utils.DateUtils2
import com.evdanix.tool_core.utils.TimeUtils
import com.google.gson.GsonBuilder
import java.util.LinkedHashSet
import androidx.localbroadcastmanager.content.LocalBroadcastManager

class CourseNoticeUtil {
    companion object {
        /**
         * Shared by every call through the companion. It is set in init and tied to the activity
         * passed then, so refreshCourseNotice checks isInitialized before using it.
         */
        private lateinit var viewModel: CourseNoticeViewModel

        /**
         * 初始化公开课、AI课通知
         */
        private fun init(activity: FragmentActivity) {
            // ViewModelProvider scopes the view model to this activity, so it is kept across
            // configuration changes and lives as long as that activity.
            viewModel = ViewModelProvider(activity)[CourseNoticeViewModel::class.java]
            viewModel.fetchTodayPublicClasses(SkuIdProvider.getSkuId(activity).toInt())
            // This block runs only when myClassList emits. The public-class list is not observed;
            // it is read from whatever value it holds at that moment.
            viewModel.myClassList.observe(activity) {
                //公开课+AI课正在上课通知
                val liveCourseNotices = arrayListOf<CourseNoticeBean>()
                val todayBookedPublicClasses = viewModel.todayBookedPublicClasses.value
                Log.d(
                    "CourseNoticeUtil",
                    "todayBookedPublicClasses :$todayBookedPublicClasses"
                )
                //AI课
                val classingAIClassNoticeBeen = it.filter { cl -> cl.todayCourseStatus == 2 }
                //公开课
                val classingPublicClasses = todayBookedPublicClasses?.filter { pc -> pc.states == 1 }
                // In-progress notices carry time -1 and an id ending in &Living. They sort ahead
                // of every upcoming notice, and they are tracked apart from the upcoming notice
                // for the same class.
                if (classingAIClassNoticeBeen.isNotEmpty()) {
                    for (noticeBean in classingAIClassNoticeBeen) {
                        liveCourseNotices.add(
                            CourseNoticeBean(
                                id = "${noticeBean.classId}&${CoursesMainFragment.myClassTabIndex}&Living",
                                type = 0,
                                publicClassBean = null,
                                aiClassBean = noticeBean,
                                time = -1,
                                isHasLiving = false
                            )
                        )
                    }
                }

                if (!classingPublicClasses.isNullOrEmpty()) {
                    for (publicClass in classingPublicClasses) {
                        liveCourseNotices.add(
                            CourseNoticeBean(
                                id = "${publicClass.id}&${CoursesMainFragment.publicClassTabIndex}&Living",
                                type = 1,
                                publicClassBean = publicClass,
                                aiClassBean = null,
                                time = -1,
                                isHasLiving = false
                            )
                        )
                    }
                }


                //AI课没上课通知
                val unClassingAIClassNoticeBeen =
                    it.filter { cl -> cl.isHasTodayCourse && cl.todayCourseStatus == 1 }
                        .sortedBy { sortedBean -> sortedBean.todayCourseStartTime }
                //公开课没上课通知
                val unClassingPublicClasses =
                    todayBookedPublicClasses?.filter { pc -> pc.states == 0 }
                        ?.sortedBy { sortedBean -> sortedBean.startDate }
                // Upcoming AI notices keep only the id and today's start time. Both beans are
                // null, so the broadcast for them carries no class JSON.
                if (unClassingAIClassNoticeBeen.isNotEmpty()) {
                    for (noticeBean in unClassingAIClassNoticeBeen) {
                        liveCourseNotices.add(
                            CourseNoticeBean(
                                id = "${noticeBean.classId}&${CoursesMainFragment.myClassTabIndex}",
                                type = 0,
                                aiClassBean = null,
                                publicClassBean = null,
                                time = noticeBean.todayCourseStartTime,
                                isHasLiving = false
                            )
                        )
                    }
                }

                // The time for an upcoming public class comes from clockTimeOnDay, given the
                // current clock and the class startTime. It is later formatted as HH:mm, like the
                // AI start times.
                if (!unClassingPublicClasses.isNullOrEmpty()) {
                    for (publicClass in unClassingPublicClasses) {
                        liveCourseNotices.add(
                            CourseNoticeBean(
                                id = "${publicClass.id}&${CoursesMainFragment.publicClassTabIndex}",
                                type = 1,
                                publicClassBean = null,
                                aiClassBean = null,
                                time = TimeUtils.clockTimeOnDay(
                                    System.currentTimeMillis(), publicClass.startTime
                                ),
                                isHasLiving = false
                            )
                        )
                    }
                }
                // The key combines the user id and the SKU id, so each user and SKU pair has its
                // own set of dismissed notice ids. clickCourseNotice writes to the same key.
                val courseNoticeKey = BroadCastEvent.getCourseNoticeKey(
                    UserInfo.getUserId().toInt(),
                    SkuIdProvider.getSkuId(activity).toInt()
                )
                val noticedSet = PrefUtils.readStringSet(activity, courseNoticeKey)
                Log.d(
                    "CourseNoticeUtil",
                    "noticedSet :$noticedSet"
                )

                Log.d(
                    "CourseNoticeUtil",
                    "noticeList :$liveCourseNotices"
                )
                // A null set means nothing has been dismissed yet, so every notice is kept.
                // Sorting is by time, then by type. For example, a live AI class (-1, 0), a live
                // public class (-1, 1) and a class upcoming at 10:00 come out in that order.
                val noticeList = if (noticedSet != null) {
                    liveCourseNotices.filter { !noticedSet.contains(it.id) }.sortedWith(
                        compareBy({ first: CourseNoticeBean -> first.time },
                            { second: CourseNoticeBean -> second.type })
                    )
                } else {
                    liveCourseNotices.sortedWith(
                        compareBy({ first: CourseNoticeBean -> first.time },
                            { second: CourseNoticeBean -> second.type })
                    )
                }

                Log.d(
                    "CourseNoticeUtil",
                    "noticeList filter :$noticeList"
                )
                if (noticeList.isNotEmpty()) {
                    // Only the first notice after sorting is sent. A negative time marks a class
                    // in progress; otherwise the start time is formatted as HH:mm and put at the
                    // front of the tip.
                    val tip = if (noticeList[0].time < 0) {
                        "正在上课"
                    } else {
                        val timeStamp = noticeList[0].time
                        "${DateUtils2.formatDate(timeStamp, "HH:mm")}有课"
                    }
                    sendCourseNoticeBroadcast(
                        activity,
                        noticeList[0].id,
                        tip,
                        noticeList[0].publicClassBean,
                        noticeList[0].aiClassBean
                    )
                }
            }
        }

        /**
         * Packs the notice into a Bundle, puts it in the intent under COURSE_BUNDLE_NAME and sends
         * it through LocalBroadcastManager. Only receivers registered in this process for
         * COURSE_NOTICE_ACTION get it. The full notice id, with the tab index in its middle
         * segment, goes under the key COURSE_TAB_INDEX.
         */
        internal fun sendCourseNoticeBroadcast(
            activity: FragmentActivity,
            noticeId: String?,
            content: String?,
            publicClass: PublicClassBean?,
            aiClassBean: com.evdanix.ai_class.frame.ClassListBean?
        ) {
            val courseNoticeIntent = Intent("COURSE_NOTICE_ACTION")
            val bundle = Bundle().apply {
                putString("COURSE_TAB_INDEX", noticeId)
                putString("COURSE_NOTICE_CONTENT", content)
                // Each bean is written as a Gson JSON string only when it is present, so receivers
                // must treat both class keys as optional.
                if (publicClass != null) {
                    putString(
                        "COURSE_NOTICE_PUBLIC_CLASS",
                        GsonBuilder().create().toJson(publicClass, PublicClassBean::class.java)
                    )
                }
                if (aiClassBean != null) {
                    putString(
                        "COURSE_NOTICE_AI_CLASS",
                        GsonBuilder().create().toJson(aiClassBean, ClassListBean::class.java)
                    )
                }
            }

            courseNoticeIntent.putExtra("COURSE_BUNDLE_NAME", bundle)
            LocalBroadcastManager.getInstance(activity)
                .sendBroadcast(courseNoticeIntent)
        }

        /**
         * 点击课程通知
         */
        fun clickCourseNotice(noticeId: String, context: Context) {
            // Uses the same key as init, so the stored id is filtered out the next time the notice
            // list is rebuilt. Live ids end in &Living, so dismissing a live notice does not hide
            // the upcoming notice for the same class, and the reverse also holds.
            val courseNoticeKey = BroadCastEvent.getCourseNoticeKey(
                UserInfo.getUserId().toInt(),
                SkuIdProvider.getSkuId(context).toInt()
            )
            val noticedSet = PrefUtils.readStringSet(context, courseNoticeKey) ?: LinkedHashSet()
            // A fresh set is built with the clicked id first and the earlier ids after it. Because
            // it is a set, clicking the same notice twice stores its id only once.
            val newNoticedSet = mutableSetOf(noticeId)
            newNoticedSet.addAll(noticedSet)
            PrefUtils.saveStringSet(context, courseNoticeKey, newNoticedSet)
        }

        fun refreshCourseNotice(activity: FragmentActivity) {
            // The view model is held in the companion object: init and its observer run on the first
            // call and again once the activity that observed is gone; other calls only fetch again.
            if (!::viewModel.isInitialized || !viewModel.myClassList.hasObservers()) {
                init(activity)
            } else {
                // Only the public classes are requested again here. The notice list is rebuilt
                // when the observer registered in init next sees myClassList emit.
                viewModel.fetchTodayPublicClasses(SkuIdProvider.getSkuId(activity).toInt())
            }
        }
    }

}
