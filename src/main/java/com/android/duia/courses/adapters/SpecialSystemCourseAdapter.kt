/*
 * Shows a list of GoodsBean courses in a RecyclerView, ending in a "no more" footer row, or a
 * single empty-hint row when the list is empty. getItemViewType maps each position to one of three
 * view types, onCreateViewHolder inflates the matching layout, and onBindViewHolder passes each
 * course row to SpecialSystemHolder.render. render fills in the title, prices, start status,
 * action button and up to three teachers, and routes clicks to the adapter's
 * OnSpecialSystemItemClickedListener. The free-claim flow keeps its state in each bean's
 * payResult: a click sets it, and the next render reads it and may clear it.
 */
package com.android.duia.courses.adapters

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StrikethroughSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.duia.courses.CourseResources.DrawableResources
import com.android.duia.courses.CourseResources.IdResources
import com.android.duia.courses.CourseResources.LayoutResources
import com.android.duia.courses.uitls.PicUrlUtils
import com.android.duia.courses.model.GoodsBean
import com.android.duia.courses.model.PayResult
import com.android.duia.courses.model.Result
import com.evdanix.user.UserInfoHelper
import com.facebook.drawee.view.SimpleDraweeView
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

class SpecialSystemCourseAdapter (
    var context: Context,
    var data: ArrayList<GoodsBean>,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val VIEW_TYPE_EMPTY = -1
        const val VIEW_TYPE_NORMAL = 1
        const val VIEW_TYPE_FOOTER = 2
    }

    /**
     * Each holder copies this listener when it is created, so assign it before the list first lays
     * out. A later assignment reaches only holders created after it.
     */
    var listener : OnSpecialSystemItemClickedListener ?= null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when(viewType) {
            VIEW_TYPE_EMPTY -> {
                val view = LayoutInflater.from(context).inflate(LayoutResources.ssx_course_layout_empty_hint,parent,false)
                PublicClassListAdapter.EmptyHolder(view)
            }
            VIEW_TYPE_FOOTER -> {
                val view = LayoutInflater.from(context).inflate(LayoutResources.ssx_course_item_no_more,parent,false)
                PublicClassListAdapter.NoMoreHolder(view)
            }
            else  -> {
                val view = LayoutInflater.from(context).inflate(LayoutResources.ssx_course_item_special_course,parent,false)
                SpecialSystemHolder(view,listener)
            }
        }
    }

    /**
     * Adds one row for the footer, or shows a single empty-hint row. For example, 3 courses give 4
     * rows: positions 0 to 2 are courses and position 3 is the footer.
     */
    override fun getItemCount(): Int {
        return if(data.size == 0) 1 else data.size+1
    }

    override fun getItemViewType(position: Int): Int {
        // The empty check comes first because position 0 also equals data.size when the list is
        // empty, which would otherwise select the footer.
        return if(position == 0 && data.size == 0){
            VIEW_TYPE_EMPTY
        } else if(position == data.size){
            VIEW_TYPE_FOOTER
        } else VIEW_TYPE_NORMAL
    }

    /**
     * Footer rows need no binding, so VIEW_TYPE_FOOTER has no branch here.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(getItemViewType(position)) {
            VIEW_TYPE_EMPTY -> {
                (holder as PublicClassListAdapter.EmptyHolder).render()
            }
            VIEW_TYPE_NORMAL -> {
                (holder as SpecialSystemHolder).render(position,data.get(position))
            }
        }
    }

    /**
     * Caches every child view once, so render only updates text, images, visibility and click
     * handlers on a recycled row.
     */
    class SpecialSystemHolder(view: View, private var listener: OnSpecialSystemItemClickedListener? = null) : RecyclerView.ViewHolder(view) {
        private val item : View = itemView.findViewById(IdResources.ssx_course_v_item_special_bg)
        private val titleTag : ImageView = itemView.findViewById(IdResources.ssx_course_iv_item_special_tag)
        private val title : TextView = itemView.findViewById(IdResources.ssx_course_tv_item_special_title)
        private val status : TextView = itemView.findViewById(IdResources.ssx_course_tv_item_special_status)
        private val paidNum : TextView = itemView.findViewById(IdResources.ssx_course_tv_item_special_subscribe_num)
        private val price : TextView = itemView.findViewById(IdResources.ssx_course_v_item_special_price)
        private val realPrice : TextView = itemView.findViewById(IdResources.ssx_course_v_item_special_price_real)
        private val teacher1 : TextView = itemView.findViewById(IdResources.ssx_course_tv_item_special_teacher_name)
        private val teacher2 : TextView = itemView.findViewById(IdResources.ssx_course_tv_item_special_teacher_name1)
        private val teacher3 : TextView = itemView.findViewById(IdResources.ssx_course_tv_item_special_teacher_name2)
        private val teacherAvatar1 : SimpleDraweeView = itemView.findViewById(IdResources.ssx_course_iv_item_special_teacher_avatar)
        private val teacherAvatar2 : SimpleDraweeView = itemView.findViewById(IdResources.ssx_course_iv_item_special_teacher_avatar1)
        private val teacherAvatar3 : SimpleDraweeView = itemView.findViewById(IdResources.ssx_course_iv_item_special_teacher_avatar2)
        private val action : ImageView = itemView.findViewById(IdResources.ssx_course_iv_item_special_action)

        fun render(position: Int, data: GoodsBean) {
            // A courseType of 0 selects the system-class tag image; any other value selects the
            // special-course tag.
            val bgResId = if(data.courseType == 0) DrawableResources.ssx_course_ic_system_class else DrawableResources.ssx_course_special_course
            titleTag.setImageResource(bgResId)
            title.text = data.name
            paidNum.text = "${data.respStuNum}人购买"
            // Drops a zero fraction: a costPrice of 99.0 shows "¥99" and 99.5 shows "¥99.5". The
            // view named realPrice shows data.costPrice here.
            if(data.costPrice - data.costPrice.toInt() == 0f){
                realPrice.text = "¥${data.costPrice.toInt()}"
            }else{
                realPrice.text = "¥${data.costPrice}"
            }
            // This local shadows the realPrice view. It formats data.realPrice the same way, for
            // the struck-through price view.
            var realPrice = if(data.realPrice - data.realPrice.toInt() == 0f){
                "¥${data.realPrice.toInt()}"
            }else{
                "¥${data.realPrice}"
            }
            val builder = SpannableStringBuilder(realPrice)
            val span = StrikethroughSpan()
            // The struck-through price is hidden when both prices are equal, so only one price
            // shows.
            if(data.costPrice == data.realPrice){
                price.visibility = View.GONE
            }else{
                price.visibility = View.VISIBLE
            }
            // The span covers the whole formatted string, from index 0 to its length.
            builder.setSpan(span,0,realPrice.length,Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            price.text = builder
            // classStart is compared as epoch milliseconds. Once that moment passes, the row shows
            // the in-progress text.
            if(System.currentTimeMillis() < data.classStart){
                var calendar = Calendar.getInstance()
                calendar.time = Date(data.classStart)
                // Values below 10 are shown with a leading zero
                var number: Any = data.enrollNum
                if(data.enrollNum < 10){
                    number = "0${data.enrollNum}"
                }
                // Calendar.MONTH is zero-based, hence the +1 before padding.
                var month: Any = calendar.get(Calendar.MONTH)+ 1
                if(calendar.get(Calendar.MONTH)+1 < 10){
                    month = "0${calendar.get(Calendar.MONTH)+1}"
                }
                var day: Any = calendar.get(Calendar.DAY_OF_MONTH)
                if(calendar.get(Calendar.DAY_OF_MONTH) < 10) {
                    day = "0${calendar.get(Calendar.DAY_OF_MONTH)}"
                }
                // For example, enrollNum 5 and a start on 7 March give "第05期即将开课，03月07日", in the
                // device's default time zone.
                status.text = "第${number}期即将开课，$month" +
                    "月$day" +
                    "日"
            }else{
                status.text = "课程进行中"
            }
            // Owned, unexpired courses show the join-study image with the button enabled. Every
            // other case falls through to the purchase or free-claim images.
            if (data.purchased &&!data.expired) {
                action.isEnabled = true
                action.setImageResource(DrawableResources.ssx_course_join_study)
            } else {
                // A paid course the user does not own shows the purchase image. isEnabled is not
                // set on this path.
                if(data.costPrice > 0){
                    action.setImageResource(DrawableResources.ssx_course_purchase)
                }else{
                    // Free course: keep the button disabled while a claim is still ongoing
                    val result = data.payResult?.result
                    // The button stays disabled only while the result is Result.ONGOING. Any other
                    // result, or none, clears payResult and enables the button.
                    val flag = if (result != null) when (result) {
                        Result.ONGOING -> false
                        else -> {
                            data.payResult = null
                            true
                        }
                    } else {
                        data.payResult = null
                        true
                    }
                    action.isEnabled = flag
                    action.setImageResource(DrawableResources.ssx_course_free_selector)
                }
            }
            // A null list leaves the teacher views as they are. An empty list hides all six views.
            val teachers = data.teacherList
            if(teachers != null){
                // Lists longer than three show only the first three teachers. A null nickName
                // falls back to a fixed label.
                when(teachers.size){
                    0 ->{
                        teacher1.visibility = View.GONE
                        teacher2.visibility = View.GONE
                        teacher3.visibility = View.GONE
                        teacherAvatar1.visibility = View.GONE
                        teacherAvatar2.visibility = View.GONE
                        teacherAvatar3.visibility = View.GONE
                    }
                    1 ->{
                        teacher1.text = teachers[0].nickName?:"青禾课堂老师"
                        teacher1.visibility = View.VISIBLE
                        teacher2.visibility = View.GONE
                        teacher3.visibility = View.GONE
                        teacherAvatar1.visibility = View.VISIBLE
                        teacherAvatar2.visibility = View.GONE
                        teacherAvatar3.visibility = View.GONE
                        teacherAvatar1.setImageURI(PicUrlUtils.getPicUrl(teachers[0].smallImg))
                    }
                    2 ->{
                        teacher1.text = teachers[0].nickName?:"青禾课堂老师"
                        teacher2.text = teachers[1].nickName?:"青禾课堂老师"
                        teacher1.visibility = View.VISIBLE
                        teacher2.visibility = View.VISIBLE
                        teacher3.visibility = View.GONE
                        teacherAvatar1.visibility = View.VISIBLE
                        teacherAvatar2.visibility = View.VISIBLE
                        teacherAvatar3.visibility = View.GONE
                        teacherAvatar1.setImageURI(PicUrlUtils.getPicUrl(teachers[0].smallImg))
                        teacherAvatar2.setImageURI(PicUrlUtils.getPicUrl(teachers[1].smallImg))
                    }
                    else ->{
                        teacher1.text = teachers[0].nickName?:"青禾课堂老师"
                        teacher2.text = teachers[1].nickName?:"青禾课堂老师"
                        teacher3.text = teachers[2].nickName?:"青禾课堂老师"
                        teacher1.visibility = View.VISIBLE
                        teacher2.visibility = View.VISIBLE
                        teacher3.visibility = View.VISIBLE
                        teacherAvatar1.visibility = View.VISIBLE
                        teacherAvatar2.visibility = View.VISIBLE
                        teacherAvatar3.visibility = View.VISIBLE
                        teacherAvatar1.setImageURI(PicUrlUtils.getPicUrl(teachers[0].smallImg))
                        teacherAvatar2.setImageURI(PicUrlUtils.getPicUrl(teachers[1].smallImg))
                        teacherAvatar3.setImageURI(PicUrlUtils.getPicUrl(teachers[2].smallImg))
                    }
                }
            }
            // The handler captures this bind's position and bean, so a rebind replaces it with
            // current values.
            action.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Owned, unexpired courses go straight to study. Otherwise the bean is checked
                    // for direct free claiming before falling back to the detail page.
                    if (data.purchased && !data.expired)
                        listener?.go2ClassStudy(position, data)
                    else {
                        // Direct claiming needs all four conditions: charge 0, activityType 7, a
                        // startDate already past, and activityStatus 2.
                        if(data.charge == 0 && data.activityType == 7
                            && data.startDate < System.currentTimeMillis()
                            && data.activityStatus == 2
                            ){
                            action.isEnabled = !UserInfoHelper.isLogin()
                            // Stores PayResult.ONGOING before calling the listener. The
                            // free-course branch of render reads payResult, and only a result of
                            // Result.ONGOING keeps the button disabled.
                            data.payResult = PayResult.ONGOING
                            listener?.getDirectly(position, data)
                        }else{
                            listener?.goDetailPage(position, data)
                        }
                    }
                }
            })

            // A tap anywhere else on the row background always opens the detail page, whatever the
            // purchase state.
            item.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    listener?.goDetailPage(position, data)
                }
            })
        }
    }

    /**
     * Callbacks the hosting screen implements. Each receives the bound position and the GoodsBean
     * for the tapped row.
     */
    interface OnSpecialSystemItemClickedListener {
        fun goDetailPage(position: Int,typeGoodsBean : GoodsBean)
        fun go2ClassStudy(position: Int,typeGoodsBean : GoodsBean)
        fun getDirectly(position: Int,typeGoodsBean: GoodsBean)
    }
}
