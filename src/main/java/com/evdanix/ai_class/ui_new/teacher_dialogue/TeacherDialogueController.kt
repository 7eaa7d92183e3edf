/*
 * Does the data work behind the teacher dialogue screen and reports results through five callbacks
 * passed to the constructor. loadTeacherDialogues fetches the list, then markPdfStates checks the
 * local download database and marks each bean's statePdf before onDataLoaded receives the list.
 * toggleSubscribe posts a subscribe change and updates the bean in place; loadRedCopywritings
 * serves a cached copy list or fetches one. After clearCallbacks, isDestroyed is true and each
 * handler that would call back returns early, so results that arrive once the screen is gone are
 * dropped.
 */
package com.evdanix.ai_class.ui_new.teacher_dialogue

import com.evdanix.ai_class.api.ClassApi
import com.evdanix.ai_class.entity.TeacherDialogueBean
import com.evdanix.textdown.TextDownBean
import com.evdanix.textdown.dao.TextDownBeanDao
import com.evdanix.textdown.helper.TextDownManager
import com.evdanix.tool_core.api.ReuseCoreApi
import com.evdanix.tool_core.helper.ToastHelper
import com.evdanix.tool_core.net.BaseModel
import com.evdanix.tool_core.net.BaseObserver
import com.evdanix.tool_core.net.MVPModelCallbacks
import com.evdanix.tool_core.net.RxSchedulers
import com.evdanix.tool_core.net.ServiceGenerator
import com.evdanix.tool_core.utils.CollectionUtils
import com.evdanix.user.UserInfoHelper
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * 老师对话 controller
 */
class TeacherDialogueController(
    func1: () -> Unit,
    func2: () -> Unit,
    func4: (data: List<TeacherDialogueBean>?) -> Unit,
    func5: () -> Unit,
    func6: (data: ArrayList<String>?) -> Unit
) {
    /**
     * Only clearCallbacks reassigns these; outside callers can read them but not replace them.
     */
    private var onStart: () -> Unit = func1
    var onFinish: () -> Unit = func2
        private set
    var onDataLoaded: (data: List<TeacherDialogueBean>?) -> Unit = func4
        private set
    var onSubscribeSuccess: () -> Unit = func5
        private set
    var onRedCopyLoaded: (data: ArrayList<String>?) -> Unit = func6
        private set

    /**
     * Set once by clearCallbacks and never reset, so a controller is not reused after that call.
     */
    var isDestroyed = false
        private set

    //清空回调
    fun clearCallbacks() {
        // The flag is set, then four callbacks are swapped for no-ops. onRedCopyLoaded keeps its
        // lambda, and calls to it are gated by the isDestroyed checks in loadRedCopywritings.
        isDestroyed = true
        this.onStart = {}
        this.onFinish = {}
        this.onDataLoaded = {}
        this.onSubscribeSuccess = {}
    }

    //查询pdf数据库
    fun queryDownloadedBean(classId: Int, courseId: Int): TextDownBean? {
        // Returns the first download record matching both class and course with DownType 6, or
        // null when none matches.
        val textDownManager = TextDownManager.getInstance()
        val daoSession = textDownManager.daoSession
        val list = daoSession.textDownBeanDao.queryBuilder()
            .where(
                TextDownBeanDao.Properties.CourseId.eq(
                    courseId
                ), TextDownBeanDao.Properties.ClassId.eq(
                    classId
                ), TextDownBeanDao.Properties.DownType.eq(6)
            )
            .build().list()
        if (CollectionUtils.isNotEmpty(list)) {
            return list[0]
        }
        return null
    }

    //获取老师对话数据
    fun loadTeacherDialogues(classId: Int, type: Int) {
        // Fetches the list for classId and type for the current user. A non-empty result goes to
        // markPdfStates with success false, which ends in onDataLoaded(list). An empty list, a
        // server exception or a network error each give onDataLoaded(null).
        ServiceGenerator.getService(ClassApi::class.java)
            .getClassfamousDialogueList(classId.toLong(), type, UserInfoHelper.getUserId())
            .compose(RxSchedulers.compose())
            .subscribe(object : BaseObserver<List<TeacherDialogueBean>>() {
                override fun onSuccess(o: List<TeacherDialogueBean>?) {
                    handleTeacherDialogues(o)
                }

                fun handleTeacherDialogues(list: List<TeacherDialogueBean>?) {
                    if (isDestroyed) return
                    if (CollectionUtils.isNotEmpty(list)) {
                        markPdfStates(classId, list!!, false);
                    } else {
                        onDataLoaded(null)
                    }
                }

                override fun onException(model: BaseModel<List<TeacherDialogueBean>>?) {
                    super.onException(model)
                    if (isDestroyed) return
                    onDataLoaded(null)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    if (isDestroyed) return
                    onDataLoaded(null)
                }
            })
    }

    //检查课件数据库
    fun markPdfStates(classId: Int, dialogues: List<TeacherDialogueBean>, success: Boolean) {
        // An empty list triggers no callback at all; loadTeacherDialogues handles its empty case
        // before calling here.
        if (CollectionUtils.isNotEmpty(dialogues)) {
            // The query runs inside Observable.create so that RxSchedulers.compose controls its
            // threading. The source emits no items; it only completes.
            Observable.create(ObservableOnSubscribe<Boolean> {
                val textDownManager = TextDownManager.getInstance()
                val daoSession = textDownManager.daoSession
                val list = daoSession.textDownBeanDao.queryBuilder().where(
                    TextDownBeanDao.Properties.ClassId.eq(
                        classId
                    ), TextDownBeanDao.Properties.DownType.eq(6)
                ).build().list()
                if (CollectionUtils.isNotEmpty(list)) {
                    for (teacherDialogueBean in dialogues) {
                        for (textDownBean in list) {
                            // A download record matches a bean when its courseId equals the bean's
                            // id, and the first match wins. A record with downState 1 sets
                            // statePdf 2; any other downState sets 1, which the adapter shows as
                            // the in-progress gif. Beans with no record keep their statePdf.
                            if (textDownBean.courseId.toInt() == teacherDialogueBean.id) {
                                teacherDialogueBean.statePdf =
                                        if (textDownBean.downState == 1) 2 else 1
                                break
                            }
                        }
                    }
                }
                it.onComplete()
            }).compose(RxSchedulers.compose()).subscribe(object : Observer<Boolean> {
                override fun onNext(o: Boolean) {
                    handleResult(o)
                }

                fun handleResult(z: Boolean) {}
                // onError and onComplete deliver the same result, so a failed database read still
                // hands the dialogues over, with any marks made before the failure. With success
                // true, onSubscribeSuccess is called instead of passing the list.
                override fun onError(e: Throwable) {
                    if (isDestroyed) return
                    if (success) {
                        onSubscribeSuccess()
                    } else {
                        onDataLoaded(dialogues)
                    }
                }

                override fun onComplete() {
                    if (isDestroyed) return
                    if (success) {
                        onSubscribeSuccess()
                    } else {
                        onDataLoaded(dialogues)
                    }
                }

                override fun onSubscribe(d: Disposable) {}
            })
        }
    }

    //预约
    fun toggleSubscribe(teacherDialogueBean: TeacherDialogueBean) {
        // onStart fires only while the controller is alive, but the request is sent either way.
        if (!isDestroyed) {
            onStart()
        }
        // The request sends the current state, not the target state. Status 0 sends 0 and is
        // labelled 预约; any other status sends 1 and is labelled 取消预约.
        val subscribe = if (teacherDialogueBean.subscribeStatus == 0) 0 else 1
        ServiceGenerator.getService(ClassApi::class.java).saveUserSubscribe(
            teacherDialogueBean.id.toLong(),
            subscribe,
            UserInfoHelper.getUserId(),
            "DFT"
        )
            .compose(RxSchedulers.compose())
            .subscribe(object : BaseObserver<String>() {
                private val actionName: String =
                    if (subscribe == 0) "预约" else "取消预约"

                override fun onSuccess(o: String?) {
                    handleSubscribed(o)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d);
                }

                private fun handleSubscribed(s: String?) {
                    if (isDestroyed) return
                    onFinish()
                    // Example: subscribCount 5 with status 0 becomes 6 with status 1, and
                    // cancelling from there gives 5 and 0. onSubscribeSuccess then lets the screen
                    // redraw from the changed bean.
                    teacherDialogueBean.subscribCount += if (subscribe == 0) 1 else -1
                    teacherDialogueBean.subscribeStatus = if (subscribe == 0) 1 else 0
                    ToastHelper.show("${actionName}成功")
                    onSubscribeSuccess()
                }

                override fun onException(model: BaseModel<String>?) {
                    super.onException(model)
                    if (isDestroyed) return
                    // A failure only ends the progress and shows a toast; the bean stays
                    // unchanged.
                    onFinish()
                    ToastHelper.show("${actionName}失败")
                }


                override fun onError(e: Throwable) {
                    super.onError(e)
                    if (isDestroyed) return
                    onFinish()
                    ToastHelper.show("${actionName}失败")
                }
            })
    }

    //获取文案
    fun loadRedCopywritings() {
        // A non-empty cached list is delivered at once, with no onStart or onFinish. Otherwise the
        // fetch is bracketed by onStart and onFinish, and any failure delivers null.
        if (CollectionUtils.isNotEmpty(ReuseCoreApi.livePlayRedCopywritings)) {
            if (!isDestroyed) {
                onRedCopyLoaded(ReuseCoreApi.livePlayRedCopywritings)
            }
        } else {
            if (!isDestroyed) {
                onStart()
            }
            ReuseCoreApi.getExamQuery(object : MVPModelCallbacks<ArrayList<String>> {
                override fun onSuccess(model: ArrayList<String>?) {
                    handleRedCopywritings(model)
                }

                private fun handleRedCopywritings(list: ArrayList<String>?) {
                    if (isDestroyed) return
                    onFinish()
                    onRedCopyLoaded(list)
                }

                override fun onException(model: BaseModel<*>?) {
                    if (isDestroyed) return
                    onFinish()
                    onRedCopyLoaded(null)
                }

                override fun onError(e: Throwable) {
                    if (isDestroyed) return
                    onFinish()
                    onRedCopyLoaded(null)
                }
            })
        }
    }
}
