/*
 * Shows a bottom dialog summing up study time and watch progress for one CourseBean. showRecord
 * stores the course and a course-record flag before showing the dialog, and onActivityCreated
 * reads them once. It fills the title, three total-time labels, three watched-time labels and
 * three progress bars. Millisecond times become whole minutes, and hour strings are cut before
 * their first colon. Any count above 999 is shown as "999+". The course-record flag hides two
 * panels and decides which fields feed progress3 and look_time3.
 */
package com.evdanix.ai_class.dialog

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import com.evdanix.ai_class.R
import com.evdanix.ai_class.entity.CourseBean
import com.evdanix.tool_core.base.BaseClickHelper
import com.evdanix.tool_core.helper.BaseDialogHelper
import com.evdanix.tool_core.helper.ClickHelper
import com.evdanix.tool_core.utils.CollectionUtils

class MainStudyRecordDialog : BaseDialogHelper(){
    /**
     * Set only by showRecord. When true, cl2 and cl3 are hidden and the third panel reads the
     * rWatch fields.
     */
    private var isCourseRecord = false
    companion object Factory{
        /**
         * Makes the dialog close on the back key and on outside taps, and anchors it at the bottom
         * with its own enter and exit animation. Callers then open it through showRecord.
         */
        fun create(): MainStudyRecordDialog {
            return MainStudyRecordDialog().apply {
                setCanceledBack(true)
                setCanceledOnTouchOutside(true)
                setGravity(Gravity.BOTTOM)
                setWidth(1f)
                setAnimations(R.style.al_work_report_progressDialogAnim)
            }
        }
    }
    /**
     * Stays null until showRecord runs. Without it the title is set to null and the time and
     * progress views keep their layout values.
     */
    private var courseBean: CourseBean? =null
    override fun createView(context: Context?, inflater: LayoutInflater?, container: ViewGroup?): View? {
        return inflater?.inflate(R.layout.ai_dialog_main_study_reocrd,container,false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        ClickHelper.setClickListener(view?.findViewById<AppCompatImageView>(R.id.main_study_recpord_close),object :
            BaseClickHelper.OnDialogClickListener {
            override fun onClick(v: View) {
                dismiss()
            }
        })
        view?.findViewById<AppCompatTextView>(R.id.main_study_recpord_title)?.apply {
            text = courseBean?.courseName
        }
        // Total time comes from videoTime in milliseconds when it is present and non-negative, and
        // otherwise from the hours part of videoLength. Example: 150000 gives 150 s, which is 2
        // min, shown as "2". 65000000 gives 1083 min, shown as "999+".
        if(courseBean?.videoTime!=null){
            // Elvis binds tighter than >=, so this reads (videoTime ?: 0) >= 0. A negative value
            // falls through to the videoLength branch.
            if(courseBean?.videoTime?.toInt()?:0>=0){
                courseBean?.videoTime?.let {
                    var minute =it.toInt()/1000/60
                    if(minute<0){
                        minute = 0
                    }
                    requireView().findViewById<AppCompatTextView>(R.id.main_study_record_totle_time).text= if(minute>999) "999+" else minute.toString()
                    requireView().findViewById<AppCompatTextView>(R.id.main_study_record_totle_time2).text= if(minute>999) "999+" else minute.toString()
                    requireView().findViewById<AppCompatTextView>(R.id.main_study_record_totle_time3).text= if(minute>999) "999+" else minute.toString()
                }
            }else{
                // Example: "12:30:00" gives "12". An empty string or one with no colon leaves "0".
                courseBean?.videoLength?.let {
                    var hour = "0"
                    if (!TextUtils.isEmpty(it) && it.contains(":")) {
                        hour = it.substring(0, it.indexOf(":"))
                    }
                    val totleHour = hour.toInt()
                    requireView().findViewById<AppCompatTextView>(R.id.main_study_record_totle_time).text= if(totleHour>999) "999+" else totleHour.toString()
                    requireView().findViewById<AppCompatTextView>(R.id.main_study_record_totle_time2).text= if(totleHour>999) "999+" else totleHour.toString()
                    requireView().findViewById<AppCompatTextView>(R.id.main_study_record_totle_time3).text= if(totleHour>999) "999+" else totleHour.toString()
                }
            }
        }else{
            // The same hours fallback, used when videoTime is absent.
            courseBean?.videoLength?.let {
                var hour = "0"
                if (!TextUtils.isEmpty(it) && it.contains(":")) {
                    hour = it.substring(0, it.indexOf(":"))
                }
                val totleHour = hour.toInt()
                requireView().findViewById<AppCompatTextView>(R.id.main_study_record_totle_time).text= if(totleHour>999) "999+" else totleHour.toString()
                requireView().findViewById<AppCompatTextView>(R.id.main_study_record_totle_time2).text= if(totleHour>999) "999+" else totleHour.toString()
                requireView().findViewById<AppCompatTextView>(R.id.main_study_record_totle_time3).text= if(totleHour>999) "999+" else totleHour.toString()
            }
        }
        // run gives a label, so the old-format branch can leave early with return@run and skip the
        // rWatch fields.
        run {
            if (isCourseRecord){
                view?.findViewById<ConstraintLayout>(R.id.main_study_record_cl3)?.visibility=View.INVISIBLE
                view?.findViewById<ConstraintLayout>(R.id.main_study_record_cl2)?.visibility=View.INVISIBLE
                view?.findViewById<AppCompatTextView>(R.id.main_study_record_tv1)?.text="学习记录"
            }else{
                // String?.equals is null-safe, so a null course or a null status counts as not
                // old-format.
                if (courseBean?.oldDataStatus.equals("1")){
                    if(courseBean?.type==1){
                        if (courseBean?.lectureId != null) {
                            requireView().findViewById<AppCompatTextView>(R.id.main_study_record_hint).visibility=View.VISIBLE
                        }
                    }
                    // Old-format data fills the third panel from watchProgress and watchTime, the
                    // same fields the first panel uses below.
                    if(courseBean?.watchProgress !=null){
                        courseBean?.watchProgress?.let {
                            // A value that CollectionUtils.isNotEmpty rejects sets the bar to 0
                            // instead of being converted.
                            requireView().findViewById<ProgressBar>(R.id.main_study_record_progress3).progress= if(CollectionUtils.isNotEmpty(it)) it.toInt() else 0
                        }
                    }
                    if(courseBean?.watchTime !=null){
                        courseBean?.let {
                            var min = it.watchTime.toInt()/1000/60
                            if(min<0){
                                min = 0
                            }
                            requireView().findViewById<AppCompatTextView>(R.id.main_study_record_look_time3).text= if(min>999) "999+" else min.toString()
                        }

                    }
                    // Leaving here keeps the rWatch assignments below from overwriting the
                    // old-format values.
                    return@run
                }
            }
            // Reached for course records and for data that is not in the old format
            if(courseBean?.rWatchPercentage !=null){
                courseBean?.rWatchPercentage?.let {
                    requireView().findViewById<ProgressBar>(R.id.main_study_record_progress3).progress= if(CollectionUtils.isNotEmpty(it)) it.toInt() else 0
                }
            }
            if(courseBean?.rWatchTime !=null){
                courseBean?.let {
                    var min = it.rWatchTime.toInt()/1000/60
                    if(min<0){
                        min = 0
                    }
                    requireView().findViewById<AppCompatTextView>(R.id.main_study_record_look_time3).text= if(min>999) "999+" else min.toString()
                }
            }
        }
        // The first and second panels are filled in every mode. The watch fields feed the first
        // panel and the lWatch fields feed the second. Each time goes from milliseconds to minutes
        // with the same 999+ cap.
        if(courseBean?.watchProgress !=null){
            courseBean?.watchProgress?.let {
                requireView().findViewById<ProgressBar>(R.id.main_study_record_progress).progress= if(CollectionUtils.isNotEmpty(it)) it.toInt() else 0
            }
        }
        if(courseBean?.watchTime !=null){
            courseBean?.let {
                var min = it.watchTime.toInt()/1000/60
                if(min<0){
                    min = 0
                }
                requireView().findViewById<AppCompatTextView>(R.id.main_study_record_look_time).text= if(min>999) "999+" else min.toString()
            }
        }
        if(courseBean?.lWatchPercentage !=null){
            courseBean?.lWatchPercentage?.let {
                requireView().findViewById<ProgressBar>(R.id.main_study_record_progress2).progress= if(CollectionUtils.isNotEmpty(it)) it.toInt() else 0
            }
        }
        if(courseBean?.lWatchTime !=null){
            courseBean?.let {
                var min = it.lWatchTime.toInt()/1000/60
                if(min<0){
                    min = 0
                }
                requireView().findViewById<AppCompatTextView>(R.id.main_study_record_look_time2).text= if(min>999) "999+" else min.toString()
            }
        }
    }

    /**
     * Use this instead of calling show directly. The course and flag are stored first so that
     * onActivityCreated can read them when the view is built.
     */
    fun showRecord(course: CourseBean, isCourseRecord : Boolean, fragmentManager: FragmentManager, s: String){
        courseBean = course
        this.isCourseRecord = isCourseRecord
        show(fragmentManager,s)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
