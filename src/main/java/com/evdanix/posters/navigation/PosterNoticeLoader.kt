/*
 * Loads notice posters from the PosterHelper service and acts on them on the main thread.
 * showPosterNotice shows every returned notice in a dialog. showPosterNoticeForContext picks one
 * notice by ad id, reports it through PosterJumper and then opens it. Failures in either go to a
 * private consumer that prints the stack trace.
 */
package com.evdanix.posters.navigation

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.evdanix.common.AppChannelUtil
import com.evdanix.appinfo.AppTypeHelper2
import com.evdanix.user.UserInfoHelper
import com.evdanix.posters.net.PosterHelper
import com.evdanix.posters.ui.PosterNoticeFragmentDialog
import com.evdanix.posters.ui.PosterWebActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class PosterNoticeLoader {
    companion object {
        /**
         * @param activity     当前页面
         * @param displayArea  展示区域
         * @param noticeId     位置
         */
        fun showPosterNotice(activity: FragmentActivity, displayArea: String, noticeId: Int, pageType: Int) {
            // noticeId goes in the third slot, the login flag is 2 when logged in and 1 otherwise,
            // and the channel must parse as an Int.
            PosterHelper.makeRequest()
                .getPosterNotice(
                    AppTypeHelper2.getAppType(),
                    displayArea,
                    noticeId,
                    AppChannelUtil.getChannel(activity).toInt(),
                    pageType,
                    1,
                    if (UserInfoHelper.isLogin()) 2 else 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { model ->
                    val resInfo = model.resInfo
                    // A null or empty result shows no dialog.
                    if (!resInfo.isNullOrEmpty()) {
                        for (item in resInfo) {
                            // Each item is marked -2, the same position showPosterNoticeForContext
                            // sets, before the dialog receives the list.
                            item.position = -2
                        }
                        PosterNoticeFragmentDialog.newInstance(resInfo).show(activity.supportFragmentManager, PosterNoticeFragmentDialog::class.java.name)
                    }
                }, NoticeDialogErrorConsumer)
        }

        /**
         * Requests notices with fixed area "0", id 10 and page type 1, then acts only on the first
         * item whose appAdManageId equals appAdId.
         */
        fun showPosterNoticeForContext(context: Context, appAdId: Int) {
            PosterHelper.makeRequest()
                .getPosterNotice(
                    AppTypeHelper2.getAppType(),
                    "0",
                    10,
                    AppChannelUtil.getChannel(context).toInt(),
                    1,
                    1,
                    if (UserInfoHelper.isLogin()) 2 else 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { model ->
                    val resInfo = model.resInfo
                    if (!resInfo.isNullOrEmpty()) {
                        // return@Consumer leaves only the lambda, so when no item matches, nothing
                        // is reported or opened.
                        val item = resInfo.firstOrNull { it.appAdManageId == appAdId } ?: return@Consumer
                        item.position = -2
                        //上报
                        PosterJumper.reportPosterNotice(context, item.id, 2)
                        // The report is sent before the jump whatever the type. Type 1 goes
                        // through handleClick's jump-type routing, type 2 opens the web activity,
                        // and any other type is only reported.
                        when (item.type) {
                            1 -> {
                                PosterJumper.handleClick(context, item)
                            }
                            2 -> {
                                PosterWebActivity.start(context, item)
                            }
                        }
                    }
                }, NoticeJumpErrorConsumer)
        }

        /**
         * The handler accepts a nullable Throwable, but accept always passes a non-null one; the
         * error is only printed.
         */
        private object NoticeDialogErrorConsumer : Consumer<Throwable> {
            override fun accept(t: Throwable) {
                handleNoticeDialogError(t)
            }

            private fun handleNoticeDialogError(e: Throwable?) {
                (e as java.lang.Throwable?)?.printStackTrace()
            }
        }

        private object NoticeJumpErrorConsumer : Consumer<Throwable> {
            override fun accept(t: Throwable) {
                handleNoticeJumpError(t)
            }

            private fun handleNoticeJumpError(e: Throwable?) {
                (e as java.lang.Throwable?)?.printStackTrace()
            }
        }
    }
}
