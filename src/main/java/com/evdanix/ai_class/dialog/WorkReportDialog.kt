/*
 * Shows a full-width bottom dialog that summarizes a course's work report in one of three states,
 * chosen by which show method was called: a score summary from a report entity, a pager of AI info
 * entries, or only a no-topic message. Each show method stores its inputs in fields before showing
 * the dialog. onActivityCreated then reads those fields to pick which views are visible and to
 * fill them. Views are fetched through a per-instance id cache that is cleared with the view. In
 * mode 1 with more than one page, a swipe guide animates once, and a shared-preferences flag stops
 * it from playing again.
 */
package com.evdanix.ai_class.dialog

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentManager
import androidx.viewpager2.widget.ViewPager2
import com.evdanix.ai_class.AiClassRes
import com.evdanix.ai_class.ui.aiclass.adapter.WorkReportAdapter
import com.evdanix.ai_class.ui.opentext.storage.SharedPrefsHelper
import com.evdanix.qbank_transfer.bean.AiInfoEntity
import com.evdanix.qbank_transfer.bean.ReportPopEntity
import com.evdanix.tool_core.helper.BaseDialogHelper
import com.evdanix.tool_core.helper.ClickHelper

class WorkReportDialog : BaseDialogHelper() {
    private var courseName: String? = null

    private var report: ReportPopEntity? = null

    private var aiInfos: List<AiInfoEntity>? = null

    //模式 1：分页展示并显示引导；其他值隐藏页码
    private var mode: Int? = null
    private var animator: ObjectAnimator? = null

    private val spName = "spname_openbook"
    private val guideShownKey = "isShowChapterReportGuide"
    /**
     * Views keyed by resource id. The map is created lazily in getCachedView and cleared in
     * onDestroyView, so it never holds views from an earlier hierarchy.
     */
    private var viewCache: HashMap<Int, View?>? = null

    companion object Factory {
        fun create(): WorkReportDialog {
            val dialog = WorkReportDialog()
            // Back press or a touch outside cancels the dialog. It sits at the bottom at full
            // width (1f) and uses the report animation style.
            dialog.setCanceledBack(true)
            dialog.setCanceledOnTouchOutside(true)
            dialog.setGravity(Gravity.BOTTOM)
            dialog.setWidth(1f)
            dialog.setAnimations(AiClassRes.StyleRes.al_work_report_progressDialogAnim)
            return dialog
        }

    }

    fun getReport() = this.report

    override fun createView(
        context: Context,
        inflater: LayoutInflater?,
        container: ViewGroup?
    ): View? = inflater?.inflate(AiClassRes.LayoutRes.ai_dialog_work_report, container, false)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        ClickHelper.setClickListener(getCachedView(AiClassRes.IdRes.work_report_close)) {
            dismiss()
        }
        (getCachedView(AiClassRes.IdRes.work_report_title) as AppCompatTextView?)?.text = courseName
        // A set report means showReport was used. aiInfos without a report means showAiInfos.
        // Neither means showSimple, or showAiInfos called with null.
        if (report == null) {
            if (aiInfos == null) {
                getCachedView(AiClassRes.IdRes.work_report_item_no_topic_tv)?.visibility =
                    View.VISIBLE
                getCachedView(AiClassRes.IdRes.work_report_item_no_topic_cl)?.visibility = View.GONE
                getCachedView(AiClassRes.IdRes.work_report_page_num)?.visibility = View.GONE
            } else {
                getCachedView(AiClassRes.IdRes.work_report_item_no_topic_tv)?.visibility =
                    View.VISIBLE
                getCachedView(AiClassRes.IdRes.work_report_item_no_topic_cl)?.visibility = View.GONE
                if (mode != 1) {
                    getCachedView(AiClassRes.IdRes.work_report_item_no_topic_tv)?.visibility =
                        View.VISIBLE
                    getCachedView(AiClassRes.IdRes.work_report_item_no_topic_cl)?.visibility =
                        View.GONE
                    getCachedView(AiClassRes.IdRes.work_report_page_num)?.visibility = View.GONE
                } else {
                    (getCachedView(AiClassRes.IdRes.work_report_vp) as ViewPager2?)?.apply {
                        // The indicator reads the aiInfos size on each selection, so page index 0
                        // of three entries shows "1/3".
                        this.registerOnPageChangeCallback(object :
                            ViewPager2.OnPageChangeCallback() {
                            override fun onPageSelected(position: Int) {
                                (getCachedView(AiClassRes.IdRes.work_report_page_num) as AppCompatTextView?)?.text =
                                    "${position + 1}/${aiInfos?.size}"
                            }
                        })
                        adapter = WorkReportAdapter(report?.pointInfos, aiInfos)
                    }
                    // Any exception from the guide step, including the one thrown when the guide
                    // view is not found, is swallowed, so the dialog still shows.
                    try {
                        if ((aiInfos?.size ?: 0) > 1) {
                            animateGuide(getCachedView(AiClassRes.IdRes.work_report_guide)!!)
                        }
                    } catch (e: Exception) {
                    }
                }
            }
        } else {
            // This is the score state: the summary container replaces the no-topic text and shows
            // the rounded rate, the total count and the right count.
            getCachedView(AiClassRes.IdRes.work_report_item_no_topic_tv)?.visibility = View.GONE
            getCachedView(AiClassRes.IdRes.work_report_item_no_topic_cl)?.visibility = View.VISIBLE
            (getCachedView(AiClassRes.IdRes.work_report_item_right_num) as AppCompatTextView?)?.text =
                formatPercent(report?.correct ?: 0.0)
            (getCachedView(AiClassRes.IdRes.work_report_item_total_topic) as AppCompatTextView?)?.text =
                "共${report?.count}道试题，答对"
            (getCachedView(AiClassRes.IdRes.work_report_item_total_right) as AppCompatTextView?)?.text =
                "${report?.rightCount}"
            if (mode != 1) {
                getCachedView(AiClassRes.IdRes.work_report_page_num)?.visibility = View.GONE
            } else {
                // The guide only plays when there are at least two pages to swipe between.
                if ((report?.pointInfos?.size ?: 0) > 1) {
                    animateGuide(getCachedView(AiClassRes.IdRes.work_report_guide)!!)
                }
                (getCachedView(AiClassRes.IdRes.work_report_vp) as ViewPager2?)?.apply {
                    this.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                        override fun onPageSelected(position: Int) {
                            (getCachedView(AiClassRes.IdRes.work_report_page_num) as AppCompatTextView?)?.text =
                                "${position + 1}/${report?.pointInfos?.size}"
                        }
                    })
                    adapter = WorkReportAdapter(report?.pointInfos, aiInfos)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases this dialog's reference to the guide animator.
        animator = null
    }

    private fun animateGuide(guideView: View) {
        // The flag lives in the spName preferences file under guideShownKey.
        val spHelper = SharedPrefsHelper(activity, spName)
        //引导图是否曾显示过
        val isShown = spHelper.getBoolean(guideShownKey, false)
        if (!isShown) {
            // The keyframes 0, -200, 0, 0 slide the guide 200 px left and back over roughly the
            // first two thirds of each 2000 ms cycle, then hold still. repeatCount 1 gives two
            // cycles after a 500 ms delay.
            animator = ObjectAnimator.ofFloat(guideView, "translationX", 0f, -200f, 0f, 0f)
            animator?.duration = 2000
            animator?.repeatCount = 1
            animator?.startDelay = 500
            animator?.start()
            animator?.addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator?) {}
                // onAnimationEnd fires after both cycles, hiding the guide.
                override fun onAnimationEnd(animation: Animator?) {
                    guideView.visibility = View.GONE
                }

                override fun onAnimationCancel(animation: Animator?) {}
                // The guide is shown and the flag is saved as soon as the animation starts, so a
                // later dialog skips it even if this one is closed mid-animation.
                override fun onAnimationStart(animation: Animator?) {
                    guideView.visibility = View.VISIBLE
                    spHelper.saveBoolean(guideShownKey, true)
                }

            })
        }
    }

    /**
     * Rounds a percentage for display but keeps 0 and 100 for the true extremes. For example, 0.4
     * gives "1", 50.6 gives "51", 99.2 gives "99", 100 or more gives "100", and zero or below
     * gives "0". NaN matches no branch and yields an empty string.
     */
    private fun formatPercent(percent: Double): String {
        return "" + when {
            percent <= 0 -> 0
            percent > 0 && percent < 1.5 -> 1
            percent >= 1.5 && percent < 98.5 -> Math.round(percent)
            percent >= 98.5 && percent < 100 -> 99
            percent >= 100 -> 100
            else -> ""
        }
    }

    /**
     * None of the show methods clear the fields the others set. So a report stored by an earlier
     * call on the same instance still takes priority in onActivityCreated.
     */
    fun showReport(
        courseName: String,
        report: ReportPopEntity,
        mode: Int,
        fragmentManager: FragmentManager,
        tag: String
    ) {
        this.courseName = courseName
        this.mode = mode
        this.report = report
        showDialog(fragmentManager, tag)
    }

    fun showAiInfos(
        courseName: String,
        aiInfos: List<AiInfoEntity>?,
        mode: Int,
        fragmentManager: FragmentManager,
        tag: String
    ) {
        this.courseName = courseName
        this.mode = mode
        this.aiInfos = aiInfos
        showDialog(fragmentManager, tag)
    }

    /**
     * Neither report nor aiInfos is set here, so the no-topic message is shown unless an earlier
     * call on this instance stored one.
     */
    fun showSimple(
        courseName: String,
        mode: Int,
        fragmentManager: FragmentManager,
        tag: String
    ) {
        this.courseName = courseName
        this.mode = mode
        showDialog(fragmentManager, tag)
    }

    private fun showDialog(manager: FragmentManager, tag: String) {
        show(manager, tag)
    }

    /**
     * Returns a cached view if present, otherwise looks the id up in the dialog's view. Only
     * non-null results are cached, so a lookup made before the view exists is retried on the next
     * call. Returns null when the view is missing or lacks the id.
     */
    fun getCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = hashMapOf()
        }
        var cachedView = viewCache?.get(id)
        if (cachedView == null) {
            cachedView = view?.findViewById(id)
            cachedView?.also { view ->
                viewCache?.put(id, view)
            }
        }
        return cachedView
    }

    fun clearViewCache() {
        viewCache?.clear()
    }

    /**
     * Clearing here makes a recreated view get fresh lookups instead of detached views.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
