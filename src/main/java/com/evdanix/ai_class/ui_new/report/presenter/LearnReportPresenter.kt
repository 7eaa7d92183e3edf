/*
 * Presenter for the learning-report screen that turns model answers and stored user info into
 * calls on its ReportView. loadRank always ends in showRank, using 0 for a null value, an
 * exception or an error. For the share image, captureView must run first, because it measures and
 * lays out the view at an exact size. saveShareImage then reads that measured size, draws on the
 * calling thread, writes the PNG on a new thread and reports the outcome through the handler.
 */
package com.evdanix.ai_class.ui_new.report.presenter

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Handler
import android.view.View
import com.evdanix.ai_class.frame.ClassListBean
import com.evdanix.ai_class.hepler.UrlHostHelper
import com.evdanix.ai_class.ui_new.report.model.LRActivityModel
import com.evdanix.ai_class.ui_new.report.view.ReportView
import com.evdanix.library.util.ImageLoader
import com.evdanix.tool_core.helper.ContextHelper
import com.evdanix.tool_core.net.BaseModel
import com.evdanix.tool_core.net.MVPModelCallbacks
import com.evdanix.ssx.lib_common.utils.UrlUtils
import com.evdanix.user.UserInfoHelper
import com.facebook.drawee.view.SimpleDraweeView
import pay.freelogin.WapLoginFree
import java.io.File
import java.io.FileOutputStream
import java.text.DecimalFormat

/**
 * The report screen's presenter: the user's rank in the class, the head image, the hours as text,
 * and the share image (the share layout laid out at a fixed size and saved as a PNG).
 */
class LearnReportPresenter(private val view: ReportView) {

    private val model = LRActivityModel()

    /** Asks the user's rank in the class; no answer counts as unranked (0). */
    fun loadRank(classId: Int) {
        model.getUserStaryRankNum(classId.toLong(), object : MVPModelCallbacks<Long> {
            override fun onSuccess(data: Long?) {
                view.showRank(data ?: 0L)
            }

            override fun onException(model: BaseModel<*>?) {
                view.showRank(0L)
            }

            override fun onError(e: Throwable?) {
                view.showRank(0L)
            }
        })
    }

    fun loadUserHead(head: SimpleDraweeView) {
        // The stored picture path is expanded to a full URL before it is loaded into the given
        // view.
        ImageLoader.load(ContextHelper.getContext(), head, Uri.parse(UrlUtils.getFullUrl(UserInfoHelper.getPicUrl())))
    }

    /** Opens the class's rank list: the class's wap page (as the notice list opens it) on its rank part. */
    fun openRank(activity: Activity, classBean: ClassListBean) {
        val wapLoginFree = WapLoginFree()
        wapLoginFree.setClassTypeId(classBean.classTypeId.toString())
        wapLoginFree.setSku(classBean.skuId.toString())
        wapLoginFree.setClassId(classBean.classId.toString())
        // Every id goes in as a string; the current user id fills both the uid and userId slots.
        wapLoginFree.setUid(UserInfoHelper.getUserId().toString())
        wapLoginFree.setUserId(UserInfoHelper.getUserId().toString())
        wapLoginFree.setPage("rankList")
        UrlHostHelper.jumpToWebBycustom(activity, "19", wapLoginFree)
    }

    /** Hours with at most one decimal: 12.0 gives "12", 3.25 gives "3.3". */
    fun formatHours(hours: Float): String {
        // A new DecimalFormat is built on each call; it uses the default locale, so the decimal
        // separator follows the device setting.
        return DecimalFormat("0.#").format(hours.toDouble())
    }

    /** The folder (ending in "/") the share image is saved in. */
    fun getSharePath(): String {
        val dir = File(ContextHelper.getContext().cacheDir, "share")
        // Creates the folder on first use; when it already exists, mkdirs simply returns false and
        // the path is still returned.
        dir.mkdirs()
        return dir.absolutePath + "/"
    }

    /** Lays the (off-screen) share view out at that size, so it can be drawn. */
    fun captureView(view: View, width: Int, height: Int) {
        // EXACTLY specs force the view to the given size regardless of its layout params, and
        // layout then places it at the origin so draw has real bounds.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, width, height)
    }

    /** Draws the view into a PNG of that name in the share folder; tells the handler 1 when saved, 2 when not. */
    fun saveShareImage(view: View, fileName: String, handler: Handler) {
        // Clamped to at least 1 because createBitmap throws on a zero width or height, as happens
        // when captureView was never called.
        val width = Math.max(1, view.measuredWidth)
        val height = Math.max(1, view.measuredHeight)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        // Drawing happens here on the calling thread; only compressing and writing the file move
        // to the new thread.
        view.draw(Canvas(bitmap))
        val file = File(getSharePath() + fileName)
        Thread {
            try {
                // use closes the stream even when compress throws; quality 100 has no effect for
                // PNG, which is lossless.
                FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                handler.sendEmptyMessage(1)
            } catch (e: Exception) {
                (e as java.lang.Throwable).printStackTrace()
                // Any failure opening or writing the file is reported as 2 on the handler's
                // thread.
                handler.sendEmptyMessage(2)
            }
        }.start()
    }
}
