/*
 * Defines the three roles of the question-bank list screen. The Presenter loads chapter lists and
 * course extra info through the Model's Rx calls, which report back through the supplied Observer.
 * The Presenter then drives the View through its callbacks for data states, selection state,
 * export completion and navigation. The isFilter flag given to a load is echoed back to each
 * load-result callback.
 */
package com.evdanix.ai_class.ui_new.list.contract

import android.content.Intent
import com.evdanix.ai_class.entity.ClassChapterBeam
import com.evdanix.ai_class.frame.CourseExtraInfoBean
import com.evdanix.tool_core.net.BaseModel
import com.trello.rxlifecycle2.LifecycleTransformer
import io.reactivex.Observer

interface QbankListContract {
    interface Model {
        fun getWrokCollect(lifecycleTransformer: LifecycleTransformer<BaseModel<MutableList<ClassChapterBeam>>>, map: HashMap<String, Any?>, observer: Observer<BaseModel<MutableList<ClassChapterBeam>>>)
        fun getCourseExtraInfo(lifecycleTransformer: LifecycleTransformer<BaseModel<CourseExtraInfoBean>>, courseId: Int, classStudentId: Int, classTypeId: Int, observer: Observer<BaseModel<CourseExtraInfoBean>>)
    }
    interface View {
        fun getDataEmpty(isFilter : Boolean)
        fun getDataError(isFilter : Boolean)
        fun getSuccess(list: List<ClassChapterBeam> , filter : Boolean)
        fun exportFinish()
        /**
         * noCheck is true when no course is checked, and allCheck only when every course is
         * checked; both are true for an empty list.
         */
        fun refreshState(noCheck:Boolean , allCheck : Boolean)
        fun toQbank(isAi : Boolean , course: ClassChapterBeam.CourseListBean,classInfo:HashMap<String,Any>?)
        fun clearWrong(info:HashMap<String,Any>?)
        fun thisFinish()
    }
    interface Presenter {
        fun getWrokCollect(isFilter : Boolean)
        /**
         * type 1去错题本练习 2删除错题
         */
        fun getCourseExtraInfo(courseId: ClassChapterBeam.CourseListBean,typ:Int)
        fun initParameters(intent: Intent)
        fun refreshState()
        fun export()
        fun selectAll(isSelectAll:Boolean)
    }
}
