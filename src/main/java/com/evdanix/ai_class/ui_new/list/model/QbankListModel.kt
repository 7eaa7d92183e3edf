/*
 * Implements the list screen's Model by sending two network requests through service interfaces
 * obtained from ServiceGenerator and handing the results straight to the caller's Observer. Each
 * call applies the shared RxSchedulers transformer and then the caller's LifecycleTransformer,
 * which ties the request to the caller's lifecycle. Nothing is cached or changed here.
 */
package com.evdanix.ai_class.ui_new.list.model

import com.evdanix.ai_class.api.ClassApi
import com.evdanix.ai_class.entity.ClassChapterBeam
import com.evdanix.ai_class.ui_new.list.contract.QbankListContract
import com.evdanix.ai_class.frame.AiFrameApi
import com.evdanix.ai_class.frame.CourseExtraInfoBean
import com.evdanix.tool_core.net.BaseModel
import com.evdanix.tool_core.net.RxSchedulers
import com.evdanix.tool_core.net.ServiceGenerator
import com.trello.rxlifecycle2.LifecycleTransformer
import io.reactivex.Observer

class QbankListModel :QbankListContract.Model {
    override fun getCourseExtraInfo(
        lifecycleTransformer: LifecycleTransformer<BaseModel<CourseExtraInfoBean>>,
        courseId: Int,
        classStudentId: Int,
        classTypeId: Int,
        observer: Observer<BaseModel<CourseExtraInfoBean>>) {
        ServiceGenerator.getService(AiFrameApi::class.java)
            .getCourseExtraInfo(courseId, classStudentId, classTypeId)
            .compose(RxSchedulers.compose())
            .compose(lifecycleTransformer)
            .subscribe(observer)
    }

    override fun getWrokCollect(
        lifecycleTransformer: LifecycleTransformer<BaseModel<MutableList<ClassChapterBeam>>>,
        map: HashMap<String, Any?>,
        observer: Observer<BaseModel<MutableList<ClassChapterBeam>>>
    ) {
        // The query map is passed through unchanged; the presenter fills it with classId, an
        // optional auditClassId, userId, mold and isFilter.
        ServiceGenerator.getService(ClassApi::class.java)
            .getAllWrokCollect(map)
            .compose(RxSchedulers.compose())
            .compose(lifecycleTransformer)
            .subscribe(observer)
    }
}
