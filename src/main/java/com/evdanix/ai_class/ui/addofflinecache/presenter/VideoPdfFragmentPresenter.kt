/*
 * Wraps lesson requests for the offline cache page behind callbacks the page supplies.
 * getCourseExtraInfo shows loading, asks AiClassFrameHelper and, unless destroyed, hides loading
 * and passes the course with its info or null. getMNCCDownUrl answers at once with an empty
 * address. The page should call destory when it goes away, after which no callback fires at all.
 * The same CourseBean travels through every callback, so a reply can be matched to its lesson.
 */
package com.evdanix.ai_class.ui.addofflinecache.presenter

import com.evdanix.ai_class.entity.CourseBean
import com.evdanix.ai_class.frame.AiClassFrameHelper
import com.evdanix.ai_class.frame.CourseExtraInfoBean
import com.evdanix.tool_core.net.BaseModel
import com.evdanix.tool_core.net.MVPModelCallbacks

/**
 * The offline cache page's lesson requests: a lesson's extra info (its video and room ids) goes to
 * onExtraInfo (null when it could not be had); a CC replay's download address goes to onDownUrl.
 * After destory no answer is passed on.
 */
class VideoPdfFragmentPresenter(private val showLoading: () -> Unit,
                                private val hideLoading: () -> Unit,
                                private val onExtraInfo: (CourseBean, CourseExtraInfoBean?) -> Unit,
                                private val onDownUrl: (CourseBean, CourseExtraInfoBean, String) -> Unit) {

    /**
     * This is set once by destory and never cleared, so a presenter cannot be reused after
     * teardown.
     */
    private var destroyed = false

    fun getCourseExtraInfo(course: CourseBean, classStudentId: Long, classTypeId: Int) {
        showLoading()
        AiClassFrameHelper.getCourseExtraInfo(course.courseId, classStudentId.toInt(), classTypeId, object : MVPModelCallbacks<CourseExtraInfoBean> {
            override fun onSuccess(data: CourseExtraInfoBean?) {
                // The check comes before hideLoading too, so a destroyed page's views are not
                // touched at all. A request still running when destory is called completes, but
                // its answer is dropped.
                if (destroyed) return
                hideLoading()
                onExtraInfo(course, data)
            }

            // A server exception and a transport error reach the page in the same way, as a null
            // info after loading is hidden.
            override fun onException(model: BaseModel<*>?) {
                if (destroyed) return
                hideLoading()
                onExtraInfo(course, null)
            }

            override fun onError(e: Throwable?) {
                if (destroyed) return
                hideLoading()
                onExtraInfo(course, null)
            }
        })
    }

    /**
     * The CC cloud's record search (ClassApi.getMNCCDownInfo) is an outside service that this build
     * does not reach: the address is left empty, so the page builds it from the room and video ids.
     */
    fun getMNCCDownUrl(course: CourseBean, bean: CourseExtraInfoBean) {
        if (destroyed) return
        // The call is synchronous, so onDownUrl runs before getMNCCDownUrl returns, unlike
        // getCourseExtraInfo.
        onDownUrl(course, bean, "")
    }

    /**
     * Spelled as the page calls it. It only raises the flag and cancels nothing.
     */
    fun destory() {
        destroyed = true
    }
}
