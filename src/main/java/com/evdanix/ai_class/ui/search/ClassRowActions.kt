/*
 * Turns a row's click code into an action. onItemClick checks the type in a fixed order: two
 * toast-only types, then the expired-class types, then the payment jump, then one if-else chain
 * for opening, live rooms, appointments and service. Requests that need the server go through
 * presenter, which was built with this object's own functions as callbacks, so its answers come
 * back as the consult or expired dialog or as a live room. presenter.currentClass is the state
 * those callbacks share; the dialog listeners read it when clicked, not when shown.
 */
package com.evdanix.ai_class.ui.search

import android.view.Gravity
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.evdanix.ai_class.R
import com.evdanix.ai_class.dialog.TwoBtContentDialog
import com.evdanix.ai_class.entity.MockExamBean
import com.evdanix.ai_class.frame.AiClassFrameHelper
import com.evdanix.ai_class.frame.ClassListBean
import com.evdanix.ai_class.frame.CourseExtraInfoBean
import com.evdanix.ai_class.hepler.LivingVodHelperProxy
import com.evdanix.ai_class.hepler.SobotHelper
import com.evdanix.ai_class.hepler.UrlHostHelper
import com.evdanix.library.utils.NetworkUtil
import com.evdanix.puwmanager.PuwManager
import com.evdanix.tool_core.base.BaseClickHelper
import com.evdanix.tool_core.callback.LoadingCallBack
import com.evdanix.tool_core.helper.EventTracker
import com.evdanix.tool_core.helper.TimeUtils2
import com.evdanix.tool_core.helper.ToastHelper
import com.evdanix.tool_core.utils.CollectionUtils
import com.evdanix.tool_core.utils.DateUtils2
import com.evdanix.user.UserInfoHelper
import com.evdanix.xntongji.XnTongjiCall

/**
 * What a class row's buttons do, in the class search's list and in "my classes" alike: the leave and past-payment
 * tips, the expired class's check and dialog, the make-up payment, the class itself (opened the host's way), today's
 * lesson's or mock exam's live room, the appointment pages and the academic service. Its requests go through
 * [presenter]; the host shows the loading and takes a deleted class out of its list.
 */
class ClassRowActions(
    private val activity: FragmentActivity,
    private val fragmentManager: FragmentManager,
    private val loading: LoadingCallBack,
    private val openClass: (ClassListBean) -> Unit,
    onClassDeleted: (Long, String?) -> Unit,
    onDaysLoaded: (List<Int>?) -> Unit
) {

    /**
     * Built with bound references: showConsultDialog, playCourseLiving and playMockLiving belong
     * to this object, the loading pair comes from the host's LoadingCallBack, and onClassDeleted
     * and onDaysLoaded pass through untouched. The arguments are positional, so their order must
     * follow SearchPresenter's constructor.
     */
    val presenter = SearchPresenter(
        ::showConsultDialog,
        loading::showShareLoading,
        loading::hideShareLoading,
        onClassDeleted,
        ::playCourseLiving,
        ::playMockLiving,
        onDaysLoaded
    )

    /**
     * Example: type 16711944 only jumps to the appointment list, with classStudentId as text; a
     * type that none of the branches names does nothing.
     */
    fun onItemClick(t: Any?, type: Int) {
        // t must be a non-null ClassListBean for every type, even those that only show a toast.
        // Otherwise the cast throws before any check.
        val classListBean = t as ClassListBean
        // The type checks run in order. The leave and past-payment types return before any other
        // branch is tried.
        if (type == 16711940) {
            ToastHelper.show(activity.getString(R.string.ai_class_leave_class_tip))
            return
        }
        if (type == 16711942) {
            ToastHelper.show(activity.getString(R.string.ai_class_pay_past_tip))
            return
        }
        // Type 16711939 with courseType 1 returns here, so when that type reaches the class
        // opening below, it is never a special course. Only 16715793 can open one.
        if ((type == 16711939 && classListBean.courseType == 1)
            || type == 16711957
        ) {
            // A class with classCourseType 8 is checked through the presenter first; any other
            // class gets the expired dialog right away.
            if (classListBean.classCourseType == 8) {
                presenter.checkClassStatus(classListBean)
            } else {
                showExpiredDialog(classListBean)
            }
            return
        }
        // There is no return here, but none of the later branches match this type, so handling
        // ends after the jump.
        if (type == 16711956) {
            // orderId reaches the jump as text, by concatenation with an empty string.
            UrlHostHelper.jumpToOrderPay(activity, "7", "" + classListBean.orderId)
        }
        if (type == 16715793 || type == 16711939) {
            // Opening is left to the host's openClass, so the host decides how a class opens.
            openClass(classListBean)
        } else if (type == 16711941) {
            // The network is checked before asking for the lesson's extra info; the presenter
            // holds playCourseLiving as its matching callback.
            if (!NetworkUtil.isNetworkConnected(activity)) {
                ToastHelper.show(activity.getString(R.string.ai_str_duia_d_net_error_tip))
                return
            }
            presenter.loadCourseExtraInfo(classListBean)
        } else if (type == 16711938) {
            //点击模拟考试
            if (!NetworkUtil.isNetworkConnected(activity)) {
                ToastHelper.show(activity.getString(R.string.ai_str_duia_d_net_error_tip))
                return
            }
            // The mock exam is loaded through the presenter, which holds playMockLiving as its
            // matching callback.
            presenter.loadMockExam(classListBean)
        } else if (type == 16711945) {
            //跳转预约详情
            UrlHostHelper.jumpToAppointmentDetail(activity, "" + classListBean.classStudentId)
        } else if (type == 16711944) {
            //跳转预约列表
            UrlHostHelper.jumpToAppointmentList(activity, "" + classListBean.classStudentId)
        } else if (type == 16711943) {
            //联系教务服务
            if (!NetworkUtil.isNetworkConnected(activity)) {
                ToastHelper.show(activity.getString(R.string.ai_str_duia_d_net_error_tip))
                return
            }
            // Only hasService 1 opens the service, with the host's loading callback and the
            // classScheduleId as text.
            if (classListBean.hasService == 1) {
                SobotHelper.serviceByNet(
                    activity, 15855875,
                    classListBean.skuId, loading, "" + classListBean.classScheduleId
                )
            } else {
                ToastHelper.show("暂未开通教务服务")
            }
        }
    }

    /**
     * 显示过期班级的对话框
     */
    private fun showExpiredDialog(classListBean: ClassListBean) {
        // The dialog is built afresh on every call, so no listener from an earlier class carries
        // over.
        val dialog: TwoBtContentDialog =
            TwoBtContentDialog.newInstance(false, false, Gravity.CENTER)
        // Once this dialog is dismissed, PuwManager may show its popups again.
        dialog.setDismissListener { PuwManager.getInstance().allowShow() }
        dialog.setContent("该班级已过期，不能继续学习")
            .setCancelText("取消")
            .setConfirmText("删除班级")
            .setConfirmColor(R.color.cl_E1BB69)
            .setConfirmListener(object : BaseClickHelper.OnDialogClickListener {
                override fun onClick(v: View?) {
                    // The confirm button (删除班级) closes the dialog before calling the presenter, so
                    // the dialog is gone whatever the request does.
                    dialog.dismiss()
                    presenter.loadClassById(classListBean.classStudentId.toLong())
                }
            })
            .show(fragmentManager, "")
    }

    /**
     * 播放模拟考试直播
     */
    private fun playMockLiving(classListBean: ClassListBean, list: MockExamBean?) {
        // The class's course times are written onto the exam bean as HH:mm before the room check
        // and the play call.
        list?.classId = classListBean.classId
        // formatDate with HH:mm keeps only the clock time: a lesson starting at 19:30 today gives
        // "19:30".
        list?.classStartTime = DateUtils2.formatDate(classListBean.todayCourseStartTime, "HH:mm")
        list?.classEndTime = DateUtils2.formatDate(classListBean.todayCourseEndTime, "HH:mm")
        // todayCourseId becomes the exam bean's id, which is later turned to Long for the play
        // call.
        list?.id = classListBean.todayCourseId
        list?.name = classListBean.todayCourseName
        // Type 1 needs ccRoomId and type 2 needs liveRoomId. Any other case, including a null
        // bean, only shows a toast.
        if (list != null && ((list.type == 1 && CollectionUtils.hasText(list.ccRoomId)) ||
                    (list.type == 2 && CollectionUtils.hasText(list.liveRoomId)))
        ) {
            // skuId is narrowed with toInt for this call.
            AiClassFrameHelper.playMockLiving(
                list.classStartTime,
                list.classEndTime,
                list.classId,
                list.id.toLong(),
                list.type,
                list.ccRoomId,
                list.playPass,
                list.genseeId,
                list.name,
                list.authorityUserId,
                list.teacherName,
                list.liveRoomSignature,
                1,
                false,
                list.redpackNotice,
                classListBean.skuId.toInt()
            )
        } else {
            ToastHelper.showFormat("打开直播失败！")
        }
    }

    /**
     * 显示联系规划师dialog
     * @param isContinue Boolean true - 展示联系规划师弹框；false - 展示过期删除弹框
     */
    private fun showConsultDialog(isContinue: Boolean) {
        // The true branch builds the consult dialog; its two buttons report the same consultation
        // and differ only in the last argument, 2 for cancel and 1 for confirm.
        if (isContinue) {
            val dialog: TwoBtContentDialog = TwoBtContentDialog.newInstance(
                false, false, Gravity.CENTER
            )
            dialog.setDismissListener { PuwManager.getInstance().allowShow() }
            // The \n splits the title into two lines.
            dialog.setTitle("联系学习规划师\n课程服务期可延长7天")
                .setCancelText("取消")
                .setConfirmText("联系规划师")
                .setConfirmColor(R.color.cl_e3be77)
                .setCancelListener(object : BaseClickHelper.OnDialogClickListener {
                    override fun onClick(v: View?) {
                        // currentClass is read when the button is tapped, so a class set after the
                        // dialog opened is the one reported.
                        if (presenter.currentClass != null) {
                            XnTongjiCall.consultation(
                                activity,
                                presenter.currentClass!!.skuId.toInt(),
                                "study_index",
                                "c_lbbjgqzx_studyconsult",
                                "econsult",
                                "" + TimeUtils2.getCurrentTime(),
                                "" + UserInfoHelper.getUserId(),
                                UserInfoHelper.getUserName(),
                                "-1",
                                5,
                                presenter.currentClass!!.classId,
                                presenter.currentClass!!.classTypeTitle,
                                2
                            )
                        }
                    }
                })
                .setConfirmListener(object : BaseClickHelper.OnDialogClickListener {
                    override fun onClick(v: View?) {
                        // Confirm closes the dialog and shows the promise toast before reporting,
                        // so both happen even with no current class.
                        dialog.dismiss()
                        ToastHelper.show("3小时内学习规划师会联系你")
                        if (presenter.currentClass != null) {
                            XnTongjiCall.consultation(
                                activity,
                                presenter.currentClass!!.skuId.toInt(),
                                "study_index",
                                "c_lbbjgqzx_studyconsult",
                                "econsult",
                                "" + TimeUtils2.getCurrentTime(),
                                "" + UserInfoHelper.getUserId(),
                                UserInfoHelper.getUserName(),
                                "-1",
                                5,
                                presenter.currentClass!!.classId,
                                presenter.currentClass!!.classTypeTitle,
                                1
                            )
                        }
                    }
                })
                .show(fragmentManager, "")
        } else {
            // With no current class, nothing is shown.
            if (presenter.currentClass != null) {
                // The expired dialog is shown for the presenter's current class, not for the
                // clicked row.
                showExpiredDialog(presenter.currentClass!!)
            }
        }
    }

    /**
     * 进入课程的直播
     */
    private fun playCourseLiving(
        classListBean1: ClassListBean,
        courseExtraInfoBean: CourseExtraInfoBean?
    ) {
        // With no extra info, nothing is played or tracked.
        if (courseExtraInfoBean == null) {
            return
        }
        // Compared ignoring case. For this class type, type 2 shows a toast and returns before
        // tracking.
        if ("INTERVIEW_CLASS".equals(courseExtraInfoBean.classType, ignoreCase = true)) {
            if (courseExtraInfoBean.type == 2) {
                ToastHelper.show("请到官网上课")
                return
            }
            // Other types of an interview class go to toMNChapterLiving, with the class and
            // today's lesson ids as Long and the extra info.
            LivingVodHelperProxy.toMNChapterLiving(
                classListBean1.classId.toLong(), classListBean1.todayCourseId.toLong(), courseExtraInfoBean
            )
        } else {
            // Every other class type plays through AiClassFrameHelper; classTypeId is passed as
            // text.
            val classTypeId = classListBean1.classTypeId.toString()
            // Chat is on only when classChat is 1; the lesson's times and names come from the
            // extra info, and the ids and title come from the row's class.
            AiClassFrameHelper.playCourseLiving(
                false,
                0,
                classListBean1.classId,
                classListBean1.todayCourseId,
                classListBean1.classTypeTitle,
                courseExtraInfoBean.scheduleChapterName,
                courseExtraInfoBean.scheduleLectureName,
                courseExtraInfoBean.startTime,
                courseExtraInfoBean.endTime,
                classTypeId,
                classListBean1.classChat == 1,
                classListBean1.redpackNotice,
                courseExtraInfoBean.type,
                courseExtraInfoBean,
                classListBean1.skuId.toInt()
            )
        }
        // Tracking is reached only after one of the two play calls.
        EventTracker.track("班级列表", "1")
    }
}
