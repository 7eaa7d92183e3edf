/*
 * Wraps two report requests for the activity layer. Each one builds the ClassApi service, adds the
 * current user's id from UserInfo, applies the shared RxSchedulers transformer and subscribes a
 * BaseObserver. The observer forwards success, errors and server exceptions to the caller's
 * MVPModelCallbacks. On failures it calls the base handler first, so its default handling runs
 * before the caller reacts.
 */
package com.evdanix.ai_class.ui_new.report.model

import com.evdanix.user.UserInfoHelper as UserInfo

import com.evdanix.ai_class.api.ClassApi
import com.evdanix.ai_class.entity.ClassLearnReportBean
import com.evdanix.tool_core.net.BaseModel
import com.evdanix.tool_core.net.BaseObserver
import com.evdanix.tool_core.net.MVPModelCallbacks
import com.evdanix.tool_core.net.RxSchedulers
import com.evdanix.tool_core.net.ServiceGenerator

class LRActivityModel {
    //获取学情报告 首页数据
    fun getLearnReportData(classId: Int, classSkuId: Int, scheduleSerialNum:String, currentScheduleId:Long, callbacks: MVPModelCallbacks<ClassLearnReportBean>) {
        // The user id is read when the call starts, so the report is for whoever is logged in at
        // that moment.
        ServiceGenerator.getService(ClassApi::class.java).postClassLearningReport(classId, classSkuId,scheduleSerialNum,currentScheduleId,UserInfo.getUserId())
                .compose(RxSchedulers.compose())
                .subscribe(object : BaseObserver<ClassLearnReportBean>(){
                    protected override fun onSuccess(t: ClassLearnReportBean?) {
                        // t may be null; it is passed through unchanged, so callers must handle a
                        // null report.
                        callbacks.onSuccess(t)

                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        callbacks.onError(e)
                    }

                    override fun onException(model: BaseModel<ClassLearnReportBean>?) {
                        super.onException(model)
                        callbacks.onException(model)
                    }
                })

    }

    /**
     * Asks for the current user's position in the given class and hands the Long result, possibly
     * null, to callbacks.
     */
    fun getUserStaryRankNum(classId: Long, callbacks: MVPModelCallbacks<Long>){
        ServiceGenerator.getService(ClassApi::class.java).findUserPosition(UserInfo.getUserId(),classId)
                .compose(RxSchedulers.compose())
                .subscribe(object : BaseObserver<Long>(){
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        callbacks.onError(e)
                    }

                    override fun onException(model: BaseModel<Long>?) {
                        super.onException(model)
                        callbacks.onException(model)
                    }

                    protected override fun onSuccess(t: Long?) {
                        callbacks.onSuccess(t)
                    }

                })
    }
}
