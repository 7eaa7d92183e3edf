/*
 * Planner helpers that other code calls as static members of the companion. subscribeUnlock and
 * getTeacherStatus return Observables the caller subscribes to. getTeacherStatus builds a JSON
 * user record, encrypts it through RobotChatService and URL-encodes it before the call. The popup
 * methods pass straight to FocusOnLearningPlannerUtils. The private constructor means the class
 * itself is never instantiated from outside.
 */
package com.evdanix.ssx.app_ssx.helper

import android.app.Activity
import android.content.Context
import com.evdanix.appinfo.AppTypeHelper2
import com.evdanix.ssx.app_ssx.utils.FocusOnLearningPlannerUtils
import com.evdanix.ssx.lib_common.ssx.SsxState
import com.evdanix.ssx.robot_chat.BaseModel
import com.evdanix.ssx.robot_chat.RobotChatService
import com.evdanix.tool_core.net.RxSchedulers
import com.google.gson.Gson
import io.reactivex.Observable
import java.net.URLEncoder

/**
 * The learning planner: whether the user follows the planner (added its WeChat), and its prompts. Java callers
 * reach the members through [INSTANCE], [instance] or `Companion`.
 */
class PlannerRepository private constructor() {

    companion object {
        /**
         * Inside the companion, this is the companion object, so INSTANCE and instance are the
         * same object as Companion and only give Java another name for it.
         */
        @JvmField
        val INSTANCE = this

        @JvmField
        val instance = this

        /** Whether the user has added the planner's WeChat (code 200, data true), on the main thread. */
        fun subscribeUnlock(context: Context): Observable<BaseModel<Boolean>> =
            FocusOnLearningPlannerUtils.queryUserAddWx(context)

        /** Whether the user's teacher is busy (data true) or may be asked (false), on the main thread. */
        fun getTeacherStatus(activity: Activity): Observable<BaseModel<Boolean>> {
            // For example {"mobile":"…","platform":1,"appType":8}; platform is always 1, and
            // appType is whatever AppTypeHelper2 reports.
            val user = Gson().toJson(mapOf("mobile" to SsxState.getMobile(), "platform" to 1, "appType" to AppTypeHelper2.getAppType()))
            // The cipher text is URL-encoded as UTF-8 so that characters with a meaning in a form
            // or query value reach the service unchanged.
            val encryptName = URLEncoder.encode(RobotChatService.encryptWithRSA(user, ""), "UTF-8")
            // The current time in milliseconds is sent with each call, so no two calls carry the
            // same arguments.
            return RobotChatService.makeCall().getTeacherStatus(encryptName, System.currentTimeMillis())
                .compose(RxSchedulers.compose())
        }

        /** Shows the planner prompt of the keys unless the user already follows the planner. */
        fun showPopup(context: Context, browserKey: String, buttonKey: String) {
            FocusOnLearningPlannerUtils.showDialog(context, browserKey, buttonKey)
        }

        /** Shows the planner prompt of the keys without asking the service first. */
        fun showWxPopup(context: Context, browserKey: String, buttonKey: String) {
            FocusOnLearningPlannerUtils.showDialogNotRequest(context, browserKey, buttonKey)
        }

        /** Closes the bottom-sheet prompt. */
        fun closeDialog() {
            FocusOnLearningPlannerUtils.hideDialogC()
        }
    }
}
