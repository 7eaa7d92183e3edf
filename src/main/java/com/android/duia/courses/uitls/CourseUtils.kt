/*
 * Subscribes a logged-in user to a public class, writes its calendar reminder, checks class
 * entitlement, throttles clicks and sends local broadcasts. subscribePublicClass starts the
 * network subscription and the calendar path side by side. The calendar path checks both calendar
 * permissions, replaces the event through CalendarEventUtil and then broadcasts
 * COURSE_SUBSCRIBE_LEARNING_PLANNER_ACTION. Logged-out users only get a COURSE_LOGIN_ACTION
 * broadcast. Network results arrive on the main thread, and broadcasts go through
 * LocalBroadcastManager.
 */
package com.android.duia.courses.uitls

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Handler
import android.view.View

import androidx.fragment.app.FragmentActivity

import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.evdanix.common.AppChannelUtil as SkuIdProvider
import com.evdanix.user.UserInfoHelper as UserInfo
import com.jakewharton.rxbinding2.view.RxView

import com.android.duia.courses.R
import com.android.duia.courses.model.PublicClassBean
import com.android.duia.courses.net.CourseHelper
import com.evdanix.ai_class.frame.AiClassFrameHelper
import com.evdanix.ai_class.frame.ClassListBean
import com.evdanix.tool_core.net.BaseModel
import com.evdanix.tool_core.net.MVPModelCallbacks

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit
import java.util.regex.Pattern

import vl.b_2

object CourseUtils {
    /***
     * 添加到日历提醒
     */
    fun addEvent2Calendar(publicClass: PublicClassBean, needDelay: Boolean = false, activity: FragmentActivity) {
        // The start is getMillsInDay(startTime) added to publicClass.startDate, so a startTime of
        // "19:00" adds 68,400,000 ms.
        var startDate = MillsSecondUtil.getMillsInDay(publicClass.startTime)
        startDate += publicClass.startDate

        CalendarEventUtil.removeCalendarEvent(
                activity,
                startDate,
                "${PackageUtils.getAppName(activity)}预约课程提醒",
                "<${publicClass.title}>开课了")

        // The end uses the same base with endTime, so an endTime of "20:30" gives base +
        // 73,800,000 ms.
        CalendarEventUtil.addCalendarEvent(
                activity,
                "${PackageUtils.getAppName(activity)}预约课程提醒",
                "<${publicClass.title}>开课了",
                startDate,
                publicClass.startDate + MillsSecondUtil.getMillsInDay(publicClass.endTime))

        // needDelay is true only when this runs from the permission grant callback; the broadcast
        // then waits the number of milliseconds in R.string.post_delay_millisecond.
        val delay: Long = if (needDelay) {
            activity.resources.getString(R.string.post_delay_millisecond).toLong()
        } else {
            0
        }
        sendBroadCastToApp(
                activity,
                delay,
                "COURSE_SUBSCRIBE_LEARNING_PLANNER_ACTION")
    }

    /**
     * Before API 23 the event is written directly. From API 23 both calendar permissions must
     * already be granted; otherwise the b_2 chain's onGranted writes the event with needDelay
     * true. Its onDenied does nothing, so no event or broadcast follows a denial.
     */
    private fun checkCalendarPermission(publicClass: PublicClassBean, activity: FragmentActivity) {
        if (Build.VERSION.SDK_INT >= 23) {
            if (activity.checkSelfPermission(Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED && activity.checkSelfPermission(Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
                addEvent2Calendar(publicClass, false, activity)
            } else {
                b_2.with(activity)
                        .request()
                        .permissions(
                                Manifest.permission.WRITE_CALENDAR,
                                Manifest.permission.READ_CALENDAR
                        )
                        .onGranted { permissions -> addEvent2Calendar(publicClass, true, activity) }
                        .onDenied { permission -> }
                        .start()
            }
        } else {
            addEvent2Calendar(publicClass, false, activity)
        }

    }

    //订阅公开课
    fun subscribePublicClass(activity: FragmentActivity,publicClass: PublicClassBean,onSuccess:((Int)->Unit)? = null) {
        val isLogin = UserInfo.isLogin()
        if (isLogin) {
            subscribePublicClassByNet(publicClass,onSuccess)
            //检查权限
            checkCalendarPermission(publicClass, activity)

        } else if (!isLogin) {
            // Logged-out users are not subscribed; only a local COURSE_LOGIN_ACTION broadcast is
            // sent.
            val intent = Intent("COURSE_LOGIN_ACTION")
            LocalBroadcastManager.getInstance(activity).sendBroadcast(intent)
        }
    }

    private fun subscribePublicClassByNet(publicClass: PublicClassBean,onSuccess:((Int)->Unit)?=null) {
        // getSubscribeNum gets the class id, 0 and the user id. The request runs on io, resInfo
        // reaches onSuccess on the main thread, and errors are only printed.
        val disposable = CourseHelper.makeRequest()
            .getSubscribeNum(
                publicClass.id,
                0,
                UserInfo.getUserId())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    onSuccess?.invoke(it.resInfo!!)
                },
                {
                    (it as java.lang.Throwable).printStackTrace()
                })
        disposable.isDisposed
    }


    /**
     * The whole string must be digits: "405" is true, "12a" is false, and an empty string is true
     * because * allows zero digits.
     */
    fun isNumeric(str: String?): Boolean {
        val pattern = Pattern.compile("[0-9]*")
        val isNum = pattern.matcher(str)
        return isNum.matches()
    }

    /**
     * 判断是否有权限
     */
    fun isVip(context: Context, callback: (Boolean) -> Unit = {}) {
        AiClassFrameHelper.getClassListByNet(object : MVPModelCallbacks<List<ClassListBean>> {
            override fun onError(e: Throwable?) {
                callback(false)
            }

            override fun onException(o: BaseModel<*>?) {
                callback(false)
            }

            override fun onSuccess(t: List<ClassListBean>?) {
                // The filter runs on AiClassFrameHelper.getClassList(), read after the call
                // succeeds, not on the t argument. A class counts only with courseType 0, a skuId
                // equal to the app's sku id and a type other than 6. A null list counts as empty,
                // which gives false.
                val skuId = SkuIdProvider.getSkuId(
                    context
                ).toInt()
                var classList = AiClassFrameHelper.getClassList()
                if (classList != null) {
                    classList = classList
                        .filter {
                            val classListBean = it as ClassListBean
                            return@filter classListBean.courseType ==0 && classListBean.skuId.toInt()==skuId && classListBean.type!=6
                        }
                } else {
                    classList = arrayListOf()
                }
                if (classList.isEmpty()) {
                    callback(false)
                } else {
                    callback(true)
                }
            }
        })
    }

    /**
     * throttleFirst passes the first click and drops the rest for one second, so a double tap
     * calls onClick once.
     */
    fun preventRepeatedClick(target: View, listener: View.OnClickListener) {
        val disposable = RxView.clicks(target)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe {
                    listener.onClick(target)
                }
        disposable.isDisposed
    }

    /**
     * 全局数据更新广播
     */
    fun sendBroadCastToApp(context: Context, delayMillis: Long, action: String) {
        // A positive delay posts the send through a Handler on the calling thread's Looper; a zero
        // or negative delay sends at once.
        if (delayMillis > 0) {
            Handler().postDelayed({
                sendBroadCastToApp(context, action)
            }, delayMillis)
        } else {
            sendBroadCastToApp(context, action)
        }
    }

    fun sendBroadCastToApp(context: Context, action: String) {
        val intent = Intent(
                action
        )
        LocalBroadcastManager.getInstance(context)
                .sendBroadcast(intent)
    }
}
