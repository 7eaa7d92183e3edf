/*
 * Turns one chapter request into three UI steps that the owning screen passes in as functions.
 * showLoading runs first. AiClassModelImpl then loads the chapters for the current user and
 * student. Every outcome calls showContent before onChapters, so the loading state is always left,
 * whether the request succeeds or fails.
 */
package com.evdanix.ai_class.ui.addofflinecache.presenter

import com.evdanix.ai_class.entity.ChapterBean
import com.evdanix.ai_class.entity.LearnParamBean
import com.evdanix.ai_class.ui.aiclass.model.AiClassModelImpl
import com.evdanix.tool_core.net.BaseModel
import com.evdanix.tool_core.net.MVPModelCallbacks
import com.evdanix.user.UserInfoHelper

/**
 * Loads the class's chapters for the offline cache screen: loading is shown while the request
 * runs, then the content, and the chapters (null on failure) go to the result callback.
 */
class VideoPdfCachePresenter(private val showLoading: () -> Unit,
                             private val showContent: () -> Unit,
                             private val onChapters: (ArrayList<ChapterBean>?) -> Unit) {

    /**
     * One model per presenter, so every request of this screen goes through the same
     * AiClassModelImpl.
     */
    private val model = AiClassModelImpl()

    fun getChapterBeans(courseData: LearnParamBean) {
        showLoading()
        // The Long ids are narrowed with toInt, which keeps only their low 32 bits.
        model.loadChapters(UserInfoHelper.getUserId().toInt(), courseData.classId, courseData.classStudentId.toInt(),
                UserInfoHelper.getStudentId().toInt(), courseData.auditClassId, object : MVPModelCallbacks<List<ChapterBean>> {
            override fun onSuccess(data: List<ChapterBean>?) {
                showContent()
                // The list is copied into an ArrayList for the callback. A null answer stays null,
                // but an empty one arrives as an empty list, so the screen can tell "no chapters"
                // from null.
                onChapters(if (data == null) null else ArrayList(data))
            }

            override fun onException(model: BaseModel<*>?) {
                // Both failure paths report null in the same way as a null success, so the caller
                // handles all three with one null check.
                showContent()
                onChapters(null)
            }

            override fun onError(e: Throwable?) {
                showContent()
                onChapters(null)
            }
        })
    }
}
