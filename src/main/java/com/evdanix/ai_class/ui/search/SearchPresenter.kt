/*
 * Runs the search screen's class requests and reports each result to the screen through callbacks
 * passed in the constructor. Each load method calls onRequestStart, starts one request through the
 * list model, the frame helper, a Retrofit service with Rx scheduling, or the top-days model, and
 * calls onRequestFinish once the response is handled. Each handler first checks isDisposed, so a
 * response that arrives after dispose does not reach the screen. dispose swaps every callback for
 * a no-op and drops the model, so dispose should be the last call made on an instance.
 */
package com.evdanix.ai_class.ui.search

import com.evdanix.ai_class.AiClassRes
import com.evdanix.ai_class.api.ClassApi
import com.evdanix.ai_class.entity.MockExamBean
import com.evdanix.ai_class.frame.AiClassFrameHelper
import com.evdanix.ai_class.frame.ClassListBean
import com.evdanix.ai_class.frame.CourseExtraInfoBean
import com.evdanix.ai_class.ui.home.contract.ClassListContract
import com.evdanix.ai_class.ui.home.data.ClassListModel
import com.evdanix.ai_class.ui.home.data.ClassTopModel
import com.evdanix.tool_core.callback.DataCallBack
import com.evdanix.tool_core.helper.ContextHelper
import com.evdanix.tool_core.helper.ToastHelper
import com.evdanix.tool_core.net.BaseModel
import com.evdanix.tool_core.net.BaseObserver
import com.evdanix.tool_core.net.MVPModelCallbacks
import com.evdanix.tool_core.net.RxSchedulers
import com.evdanix.tool_core.net.ServiceGenerator

class SearchPresenter(
    onResultCallback: (Boolean) -> Unit,
    private var onRequestStart: () -> Unit,
    onRequestFinish: () -> Unit,
    onFailure: (classId: Long, message: String?) -> Unit,
    onCourseInfo: (classListBean: ClassListBean, courseExtraInfoBean: CourseExtraInfoBean?) -> Unit,
    onMockExam: (classListBean: ClassListBean, mockTestInfoBean: MockExamBean?) -> Unit,
    onDaysLoaded: (List<Int>?) -> Unit
) {
    /**
     * The callbacks are public to read but only this class can replace them, which dispose does.
     */
    var onResultCallback = onResultCallback
        private set
    var onRequestFinish = onRequestFinish
        private set
    var onFailure = onFailure
        private set
    var onCourseInfo = onCourseInfo
        private set
    var onMockExam = onMockExam
        private set
    var onDaysLoaded = onDaysLoaded
        private set
    /**
     * Holds the class passed to the most recent checkClassStatus call; it is set as soon as the
     * request is sent, not when the answer comes back.
     */
    var currentClass: ClassListBean? = null
        private set
    private var pendingType = -1
    /**
     * Nullable only so that dispose can release it; checkClassStatus and loadClassById use it with
     * !!, so either one throws NullPointerException if called after dispose.
     */
    private var model: ClassListContract.Model? = ClassListModel()
    private var disposed = false

    /**
     * Asks the model for a true/false status for the class student id and passes it to
     * onResultCallback; when there is no network the result is false.
     */
    fun checkClassStatus(classListBean: ClassListBean) {
        onRequestStart()
        model!!.loadDelaySaleFission(
            classListBean.classStudentId.toLong(), object : DataCallBack<Any> {
                override fun noNetCallBack(type: Int, isCache: Boolean) {
                    // Only responses tagged with type 16715796 are handled here; any other type is
                    // ignored.
                    if (type == 16715796 && !isDisposed()) {
                        onRequestFinish()
                        onResultCallback(false)
                    }
                }

                override fun successCallBack(obj: Any?, type: Int, isCache: Boolean) {
                    if (type == 16715796) {
                        // The Kotlin String?.toBoolean extension gives true only for "true" in any
                        // letter case, so a null or any other text counts as false.
                        val ok = (obj as String?).toBoolean()
                        if (!isDisposed()) {
                            onRequestFinish()
                            onResultCallback(ok)
                        }
                    }
                }

                // Leaves both onRequestFinish and onResultCallback uncalled when there is no data.
                override fun noDataCallBack(type: Int, isCache: Boolean) {

                }

            }
        )
        currentClass = classListBean
    }

    /**
     * Every outcome is reported through onFailure: a null message after onSuccess, and a fixed
     * message after onException or onError.
     */
    fun loadClassById(classId: Long) {
        onRequestStart()
        model!!.deleteEndClass(classId, object : MVPModelCallbacks<String> {
            override fun onSuccess(any: String?) {
                handleSuccess(any as String?)
            }

            private fun handleSuccess(any: String?) {
                if (!isDisposed()) {
                    onRequestFinish()
                    onFailure(classId, null)
                }
            }

            override fun onException(baseModel: BaseModel<*>?) {
                if (!isDisposed()) {
                    onRequestFinish()
                    onFailure(classId, "网络不给力，请检查网络设置")
                }
            }

            override fun onError(throwable: Throwable) {
                if (!isDisposed()) {
                    onRequestFinish()
                    onFailure(classId, "网络不给力，请检查网络设置")
                }
            }
        })
    }

    /**
     * On success it passes the class together with the possibly null extra info to onCourseInfo;
     * on failure it shows a retry toast and never calls onCourseInfo.
     */
    fun loadCourseExtraInfo(classListBean: ClassListBean) {
        onRequestStart()
        AiClassFrameHelper.getCourseExtraInfo(
            classListBean.todayCourseId,
            classListBean.classStudentId,
            classListBean.classTypeId,
            object : MVPModelCallbacks<CourseExtraInfoBean> {
                override fun onSuccess(any: CourseExtraInfoBean?) {
                    if (!isDisposed()) {
                        onRequestFinish()
                        onCourseInfo(classListBean, any)
                    }
                }

                override fun onException(baseModel: BaseModel<*>?) {
                    if (!isDisposed()) {
                        onRequestFinish()
                        ToastHelper.showToast("数据获取失败，请点击重试")
                    }
                }

                override fun onError(throwable: Throwable) {
                    if (!isDisposed()) {
                        onRequestFinish()
                        ToastHelper.showToast("数据获取失败，请点击重试")
                    }
                }
            })
    }

    fun loadMockExam(classListBean: ClassListBean) {
        onRequestStart()
        // RxSchedulers.compose sets the threads the call runs and answers on; BaseObserver then
        // routes the result to onSuccess, onException or onError.
        ServiceGenerator.getService(ClassApi::class.java)
            .getMockPlay(classListBean.todayCourseId.toLong())
            .compose(RxSchedulers.compose()).subscribe(object : BaseObserver<MockExamBean>() {
                override fun onSuccess(any: MockExamBean?) {
                    val android = any as MockExamBean?
                    showMockExam(android)
                }

                private fun showMockExam(mockTestInfoBeen: MockExamBean?) {//判断显示模考入口
                    if (!isDisposed()) {
                        onRequestFinish()
                        onMockExam(classListBean, mockTestInfoBeen)
                    }
                }

                override fun onException(baseModel: BaseModel<MockExamBean>?) {
                    // Runs BaseObserver's own handling first, then updates this screen.
                    super.onException(baseModel)
                    if (!isDisposed()) {
                        onRequestFinish()
                        ToastHelper.showToast("数据获取失败，请点击重试")
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    if (!isDisposed()) {
                        onRequestFinish()
                        ToastHelper.showToast("数据获取失败，请点击重试")
                    }
                }
            })
    }

    /**
     * Only this method checks disposed before calling onRequestStart, and it still sends the
     * request even when the presenter is disposed.
     */
    fun loadStudyDays(courseId: Int, classId: Int) {
        if (!disposed) {
            onRequestStart()
        }
        ClassTopModel().loadClassTopIds(courseId, classId,
            object : MVPModelCallbacks<List<Int>> {
                // The cast only changes nullability for the compiler; no element types are checked
                // at runtime.
                override fun onSuccess(any: List<Int>?) {
                    @Suppress("UNCHECKED_CAST")
                    handleDays(any as List<Int>?)
                }

                private fun handleDays(days: List<Int>?) {
                    if (!isDisposed()) {
                        onRequestFinish()
                        onDaysLoaded(days)
                    }
                }

                override fun onException(baseModel: BaseModel<*>?) {
                    if (!isDisposed()) {
                        onRequestFinish()
                    }
                    // The toast sits outside the isDisposed check, so it still appears for a
                    // failure that arrives after dispose.
                    ToastHelper.showToast(ContextHelper.getContext().getString(AiClassRes.StringRes.net_error_tip))
                }

                override fun onError(e: Throwable) {
                    if (!isDisposed()) {
                        onRequestFinish()
                    }
                    ToastHelper.showToast(ContextHelper.getContext().getString(AiClassRes.StringRes.net_error_tip))
                }
            })
    }

    /**
     * Swapping in no-op lambdas keeps callbacks from reaching the screen even if a handler skips
     * the isDisposed check; pending requests are not cancelled and finish in the background.
     */
    fun dispose() {
        disposed = true
        onResultCallback = {}
        onRequestStart = {}
        onRequestFinish = {}
        onFailure = { _, _ -> }
        onCourseInfo = { _, _ -> }
        onMockExam = { _, _ -> }
        onDaysLoaded = {}
        model = null
    }

    fun isDisposed(): Boolean {
        return disposed
    }
}
