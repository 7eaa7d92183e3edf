/*
 * Binds a list of OtherClassBean entries to rows that show the teacher name, avatar, class number,
 * and either the class date or a finished label. Tapping a row's content area opens the
 * offline-cache screen through AiClassHelper, passing the adapter's own classId and the tapped
 * entry.
 */
package com.evdanix.ai_class.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evdanix.ai_class.R
import com.evdanix.ai_class.entity.OtherClassBean
import com.evdanix.ai_class.hepler.AiClassHelper
import com.evdanix.tool_core.base.BaseClickHelper
import com.evdanix.tool_core.helper.ClickHelper
import com.evdanix.tool_core.helper.ImageHelper
import com.evdanix.tool_core.helper.TimeUtils2
import com.evdanix.tool_core.utils.DateUtils2
import com.evdanix.ssx.lib_common.utils.UrlUtils
import com.facebook.drawee.view.SimpleDraweeView

class OtherCoursePastAdapter(
    private val mContext: Context?,
    private var mDataArrayList: List<OtherClassBean>,
    val classId:Int
) :
        RecyclerView.Adapter<OtherCoursePastAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.ai_item_otherclass2, parent, false)
        return ViewHolder(view, viewType)
    }
    /**
     * Looks up every row view once when the holder is created, so binding only sets values.
     */
    class ViewHolder(view: View,private val viewType:Int) : androidx.recyclerview.widget.RecyclerView.ViewHolder(view) {
        val teacherNameView: TextView = itemView.findViewById(R.id.tv_teacher_name)
        val dateView: TextView = itemView.findViewById(R.id.tv_date) //授课时间
        val classNameView: TextView = itemView.findViewById(R.id.tv_classname)
        val contentLayout: RelativeLayout = itemView.findViewById(R.id.c_content_layout)
        val headImage: SimpleDraweeView = itemView.findViewById(R.id.sdv_head_img)
    }



    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = mDataArrayList[position]
        // The listener captures this position's item, and a recycled row gets a new listener on
        // each bind. The classId passed is the one given to the adapter, not item.classId.
        ClickHelper.setClickListener(holder.contentLayout,object : BaseClickHelper.OnDialogClickListener{
            override fun onClick(v: View?) {
                item.classId
                AiClassHelper.jumpAddOfflineCacheActivity(mContext,classId,null,item)
            }
        })
        holder.teacherNameView.text = item.username
        holder.classNameView.text = item.classNo
        ImageHelper.loadImage(holder.headImage,UrlUtils.getImageUrl(item.teacherSmallImg))
        // The current time and completeEndTime are compared directly, so both must use the same
        // unit. Once the end time has passed, the row shows the finished label instead of
        // classDate.
        if (TimeUtils2.getCurrentTime() > item.completeEndTime){
            holder.dateView.text = "已结课"
        }else{
            holder.dateView.text = DateUtils2.formatDate(item.classDate, "yyyy-MM-dd")
        }
    }



    override fun getItemCount(): Int = mDataArrayList.size


    /**
     * Every row reports the same type, so all rows share one layout and one holder pool.
     */
    override fun getItemViewType(position: Int): Int {
        return 27
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }





}
