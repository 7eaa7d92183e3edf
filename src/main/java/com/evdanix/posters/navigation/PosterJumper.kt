/*
 * Routes poster clicks, fetches posters and sends poster statistics through the PosterHelper
 * request service. handleClick opens HTML posters in the app for jump types 19 and 21, ignores
 * type 20, and hands every other type to the app as a local broadcast that carries the bean as
 * JSON. fetchPosters runs the position request on the io scheduler and delivers on the main
 * thread; fetchPostersCallback wraps it, stamps positions and filters by login state. Each report
 * method sends one signed statistic request and ends in private consumers that drop the response
 * and print errors.
 */
package com.evdanix.posters.navigation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.evdanix.common.AppChannelUtil
import com.evdanix.appinfo.AppTypeHelper2
import com.evdanix.user.UserInfoHelper
import com.evdanix.library.utils.AppVersionUtil
import com.evdanix.posters.model.BaseModel
import com.evdanix.posters.model.PosterBean
import com.evdanix.posters.net.PosterHelper
import com.evdanix.posters.ui.PosterHtmlActivity
import com.evdanix.signature.MD5
import com.google.gson.GsonBuilder
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

object PosterJumper {
    /**
     * 海报点击事件处理
     *
     * @param context  上下文
     * @param bean     海报数据
     */
    fun handleClick(context: Context, bean: PosterBean?) {
        // A null bean is ignored: no activity starts and no broadcast is sent.
        bean ?: return

        // For types 19 and 21 jumpParam must be valid JSON text; otherwise JSONObject throws.
        val jsonObjectParam by lazy { JSONObject(bean.jumpParam) }
        when (bean.jumpType) {
            // APP 内打开 HTML 内容
            19 -> {
                // optString yields an empty string when the JSON has no param key, so the activity
                // still starts.
                PosterHtmlActivity.start(context, bean.jumpType, bean.topTitle, jsonObjectParam.optString("param"), bean.appAdManageId)
            }

            // 不处理
            20 -> {

            }

            // APP 内打开 HTML 内容
            21 -> {
                PosterHtmlActivity.start(context, bean.jumpType, bean.topTitle, jsonObjectParam.optString("param"), bean.appAdManageId)
            }

            else -> {
                // 其余跳转发送广播, 在 App 处理这些跳转
                val intent = Intent("POSTER_CLICK_ACTION")
                val bundle = Bundle()
                // The whole bean is serialized with Gson, so receivers rebuild it from the
                // POSTER_CLICK_DATA string inside the POSTER_BUNDLE_NAME bundle.
                val jsonBean = GsonBuilder().create().toJson(bean, PosterBean::class.java)
                bundle.putString("POSTER_CLICK_DATA", jsonBean)
                intent.putExtra("POSTER_BUNDLE_NAME", bundle)
                // Local broadcasts stay inside this app's process; if no receiver is registered
                // for POSTER_CLICK_ACTION, the click has no effect.
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
            }
        }
    }

    /**
     * The channel string must parse as an Int, or toInt throws before any request is sent. The
     * last argument is 2 for a logged-in user and 1 otherwise. The network call runs on the io
     * scheduler, and both consumers run on the main thread.
     */
    fun fetchPosters(context: Context, displayArea: String, position: Int, onNext: Consumer<BaseModel<List<PosterBean>>>, onError: Consumer<in Throwable>) {
        PosterHelper.makeRequest()
                .getPosterByPosition(AppTypeHelper2.getAppType(),
                        displayArea,
                        position,
                        AppChannelUtil.getChannel(context).toInt(),
                        1,
                        if (UserInfoHelper.isLogin()) 2 else 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, onError)
    }

    /**
     * Adapts fetchPosters to plain lambdas. A null resInfo means onSuccess is never called, and a
     * failure whose message is null never reaches onError.
     */
    fun fetchPostersCallback(context: Context, displayArea: String, position: Int, onSuccess: (list: List<PosterBean>) -> Unit, onError: (msg: String) -> Unit) {
        fetchPosters(context, displayArea, position, Consumer { model ->
            val list = model.resInfo?.run {
                // Mutates each returned bean so that later clicks and reports know which position
                // it came from.
                forEach { it.position = position }
                when {
                    // Logged-in users drop items with loginStatus 1 and logged-out users drop
                    // loginStatus 2; any other value is kept for both. For statuses [0, 1, 2], a
                    // logged-in user gets [0, 2].
                    UserInfoHelper.isLogin() -> filter { it.loginStatus != 1 }
                    !UserInfoHelper.isLogin() -> filter { it.loginStatus != 2 }
                    else -> null
                }
            }

            // An empty filtered list is still passed to onSuccess.
            list?.run(onSuccess)
        }, Consumer { it.message?.run(onError) })
    }

    /**
     * 海报统计上报
     *
     * @param context   上下文
     * @param pageId    海报 Id
     * @param posterPosition 海报位置
     */
    fun reportPosterNotice(context: Context, pageId: Int, posterPosition: Int) {
        // The value sent as time is the MD5 of the sign key followed by the current epoch
        // milliseconds, so it changes on every call. The user id must parse as an Int, or toInt
        // throws.
        val time = MD5.GetMD5Code(AppTypeHelper2.getSignKey() + System.currentTimeMillis().toString())

        PosterHelper.makeRequest()
                .posterNoticeStatistics(
                        AppTypeHelper2.getAppType(),
                        AppVersionUtil.getVersionName(),
                        pageId,
                        AppChannelUtil.getChannel(context).toInt(), posterPosition,
                        UserInfoHelper.getUserId().toInt(), time)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(StatisticsSuccessConsumer, StatisticsErrorConsumer)
    }

    /**
     * 开屏页面统计
     */
    fun reportStartupPage(context: Context, adId: Int, type: Int) {
        // Same signing and threading as reportPosterNotice, but the results go to the startup
        // consumers.
        val time = MD5.GetMD5Code(AppTypeHelper2.getSignKey() + System.currentTimeMillis().toString())
        PosterHelper.makeRequest()
                .startupPageStatistics(AppTypeHelper2.getAppType(), AppVersionUtil.getVersionName(), AppChannelUtil.getChannel(context).toInt(), adId, type, UserInfoHelper.getUserId().toInt(), time)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(StartupSuccessConsumer, StartupErrorConsumer)
    }

    /**
     * 广告位统计上报
     *
     * @param context  上下文
     * @param pageId   海报 Id
     * @param position 位置
     */
    fun reportPosterAdPosition(context: Context, pageId: Int, position: Int) {
        // Same pattern again; here the ad-position consumers receive the response.
        val time = MD5.GetMD5Code(AppTypeHelper2.getSignKey() + System.currentTimeMillis().toString())

        PosterHelper.makeRequest()
                .posterAdPositionStatistics(
                        AppTypeHelper2.getAppType(),
                        AppVersionUtil.getVersionName(),
                        pageId,
                        AppChannelUtil.getChannel(context).toInt(), position,
                        UserInfoHelper.getUserId().toInt(), time)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(AdPositionSuccessConsumer, AdPositionErrorConsumer)
    }

    /**
     * Statistic responses are discarded. Supplying an error consumer keeps failures out of
     * RxJava's global error handler.
     */
    private object StartupSuccessConsumer : Consumer<BaseModel<String>> {
        override fun accept(t: BaseModel<String>) {
            onStartupSuccess(t)
        }

        private fun onStartupSuccess(model: BaseModel<String>) {
            //empty
        }
    }

    /**
     * Prints the failure's stack trace and nothing more; the request is not retried.
     */
    private object StartupErrorConsumer : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            onStartupError(t)
        }

        private fun onStartupError(e: Throwable) {
            (e as java.lang.Throwable).printStackTrace()
        }
    }

    private object StatisticsSuccessConsumer : Consumer<BaseModel<String>> {
        override fun accept(t: BaseModel<String>) {
            onStatisticsSuccess(t)
        }

        private fun onStatisticsSuccess(model: BaseModel<String>) {
            //empty
        }
    }

    private object StatisticsErrorConsumer : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            onStatisticsError(t)
        }

        private fun onStatisticsError(e: Throwable) {
            (e as java.lang.Throwable).printStackTrace()
        }
    }

    private object AdPositionSuccessConsumer : Consumer<BaseModel<String>> {
        override fun accept(t: BaseModel<String>) {
            onAdPositionSuccess(t)
        }

        private fun onAdPositionSuccess(model: BaseModel<String>) {
            //empty
        }
    }

    private object AdPositionErrorConsumer : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            onAdPositionError(t)
        }

        private fun onAdPositionError(e: Throwable) {
            (e as java.lang.Throwable).printStackTrace()
        }
    }
}
