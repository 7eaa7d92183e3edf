/*
 * Presenter for the question-bank list screen: it reads the learning parameters and mold from the
 * launching Intent, loads chapters and their courses through QbankListModel, and keeps the last
 * non-empty result in dataList. Selection flags live on the chapter and course objects themselves,
 * and selectAll and refreshState keep the chapter flags and the view's summary in step. Export
 * gathers the checked courses into a PDF export request. initParameters must run before any other
 * call, because later methods dereference learnParamBean with !!. The view must be both an
 * AppCompatActivity and a LifecycleProvider, since it is cast to each.
 */
package com.evdanix.ai_class.ui_new.list.presenter

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.evdanix.user.UserInfoHelper as UserInfo
import com.evdanix.ai_class.entity.ClassChapterBeam
import com.evdanix.ai_class.entity.LearnParamBean
import com.evdanix.ai_class.hepler.ClassListDataHelper
import com.evdanix.ai_class.ui_new.list.contract.QbankListContract
import com.evdanix.ai_class.ui_new.list.model.QbankListModel
import com.evdanix.ai_class.frame.CourseExtraInfoBean
import com.evdanix.qbank_transfer.QbankCallback as QbankServeListener
import com.evdanix.qbank_transfer.QbankTransferHelper
import com.evdanix.tool_core.helper.ToastHelper
import com.evdanix.tool_core.net.BaseModel
import com.evdanix.tool_core.net.BaseObserver
import com.evdanix.tool_core.utils.NetworkUtils
import com.trello.rxlifecycle2.LifecycleProvider

class QbankListPresenter : QbankListContract.Presenter {
    
    private var mQbankListModel: QbankListModel = QbankListModel()
    /**
     * Set only by initParameters; null before that, or when the Intent lacks the extra.
     */
    var learnParamBean: LearnParamBean? = null
    /**
     * Chapters from the latest successful non-empty load; null while a load is in flight or after
     * an empty or failed one, and then export and selectAll skip the list.
     */
    var dataList: List<ClassChapterBeam>? = null
    lateinit var mMold: String
    val view: QbankListContract.View

    constructor(view: QbankListContract.View) {
        this.view = view
    }

    override fun export() {
        if (dataList != null) {
            // Each builder stays null until its first checked course, so a group with no checked
            // course is passed to pdfHomework as null.
            var courseIds: StringBuilder? = null
            var courseUUids: StringBuilder? = null
            dataList!!.forEach { item ->
                item.courseList.forEach { course ->
                    if (course.isCheck) {
                        // Courses with aiStatus 0 are listed by numeric courseId and all others by
                        // courseUUID; for example, checked courses 3 and 7 with aiStatus 0 give
                        // "3,7".
                        if (course.aiStatus == 0) {
                            if (courseIds == null) {
                                courseIds = StringBuilder(course.courseId.toString())
                            } else {
                                courseIds?.append(",${course.courseId}")
                            }
                        } else {
                            if (courseUUids == null) {
                                courseUUids = StringBuilder(course.courseUUID)
                            } else {
                                courseUUids?.append(",${course.courseUUID}")
                            }
                        }
                    }
                }
            }
            val classInfo = HashMap<String, Any>()
            // A non-zero auditClassId takes precedence over classId, both here and in the class id
            // argument below.
            classInfo["classId"] = if (learnParamBean!!.auditClassId != 0)
                learnParamBean!!.auditClassId
            else learnParamBean!!.classId
            classInfo["classtype"] = learnParamBean!!.classTypeId
            classInfo["classname"] = learnParamBean!!.className + learnParamBean!!.classNo
            classInfo["classImg"] = learnParamBean!!.classImg
            QbankTransferHelper.pdfHomework(
                (view as AppCompatActivity),
                courseIds?.toString(),
                courseUUids?.toString(),
                if (learnParamBean!!.auditClassId != 0) learnParamBean!!.auditClassId else learnParamBean!!.classId,
                classInfo,
                object : QbankServeListener<String>() {
                    override fun onSuccess(t: String) = view.exportFinish()
                    override fun onError() {}
                })
        }
    }

    override fun getCourseExtraInfo(
        course: ClassChapterBeam.CourseListBean,
        type: Int
    ) {
        if (NetworkUtils.isNetworkAvailable()) {
            mQbankListModel.getCourseExtraInfo(
                (view as LifecycleProvider<*>).bindToLifecycle(),
                course.courseId,
                learnParamBean!!.classStudentId.toInt(),
                learnParamBean!!.classTypeId,
                object : BaseObserver<CourseExtraInfoBean>() {
                    override fun onSuccess(bean: CourseExtraInfoBean?) {
                        val qbankParams = ClassListDataHelper.getQBankParamsMap(
                            bean,
                            learnParamBean,
                            course.courseId
                        ) as HashMap<String, Any>
                        // Type 1 opens practice with isAi true; any other type goes to clearWrong
                        // with the same parameter map.
                        if (type == 1) view.toQbank(true,course, qbankParams)
                        else view.clearWrong(qbankParams)
                    }
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        // Type 2 shows the deletion-failure message and every other type shows the
                        // network-error one.
                        ToastHelper.showToast(if (type == 2) "删除失败" else "当前网络异常")
                    }

                    override fun onException(model: BaseModel<CourseExtraInfoBean>?) {
                        super.onException(model)
                        ToastHelper.showToast(if (type == 2) "删除失败" else "当前网络异常")

                    }
                })
        } else {
            //网络不可用
            ToastHelper.showToast("当前网络异常")
        }
    }

    override fun getWrokCollect(isFilter: Boolean) {
        val map = HashMap<String, Any?>()
        map["classId"] = learnParamBean!!.classId
        if (learnParamBean!!.auditClassId != 0) {
            map["auditClassId"] = learnParamBean!!.auditClassId
        }
        map["userId"] = UserInfo.getUserId()
        map["mold"] = mMold
        map["isFilter"] = if (isFilter) 1 else 0
        // Cleared before the request, so selection and export never act on a stale list while
        // loading or after an empty or failed reload.
        dataList = null
        mQbankListModel.getWrokCollect(
            (view as LifecycleProvider<*>).bindToLifecycle(),
            map,
            object : BaseObserver<MutableList<ClassChapterBeam>>() {
                override fun onError(e: Throwable) {
                    super.onError(e)
                    view.getDataError(isFilter)
                }
                override fun onException(model: BaseModel<MutableList<ClassChapterBeam>>?) {
                    super.onException(model)
                    view.getDataError(isFilter)
                }
                override fun onSuccess(list: MutableList<ClassChapterBeam>) {
                    // An empty list reports getDataEmpty and leaves dataList null.
                    if (list.size == 0) {
                        view.getDataEmpty(isFilter)
                    } else {
                        dataList = list
                        view.getSuccess(list, isFilter)
                    }
                }
            })
    }

    /**
     * A missing extra asks the view to finish, but the method does not return early, so the second
     * extra is still read.
     */
    override fun initParameters(intent: Intent) {
        val learnParam = intent.getSerializableExtra("learnParam")
        if (learnParam == null) {
            view.thisFinish()
        } else {
            learnParamBean = learnParam as LearnParamBean
        }

        val mold = intent.getStringExtra("mold")
        if (mold == null) {
            view.thisFinish()
        } else {
            mMold = mold
        }
    }

    /**
     * Recomputes the selection summary. For example, chapters with courses [checked, checked] and
     * [checked, unchecked] leave the first chapter checked and the second unchecked, and report
     * noCheck false and allCheck false. A chapter with no courses counts as checked, and a null
     * dataList reports both flags true.
     */
    override fun refreshState() {
        var noCheck = true
        var allCheck = true
        val iter0 = dataList?.iterator()
        while (iter0 != null && iter0.hasNext()) {
            var checkAll = true
            val item = iter0.next()
            val iter1 = item.courseList.iterator()
            while (iter1.hasNext()) {
                val check = iter1.next().isCheck
                if (check) {
                    noCheck = false
                } else {
                    allCheck = false
                    checkAll = false
                }
            }
            item.isCheck = checkAll
        }
        view.refreshState(noCheck, allCheck)
    }

    /**
     * Sets every course flag, then refreshState updates the chapter flags and notifies the view.
     */
    override fun selectAll(isSelectAll: Boolean) {
        dataList?.forEach { item -> item.courseList.forEach { course -> course.isCheck = isSelectAll } }
        refreshState()
    }
}
