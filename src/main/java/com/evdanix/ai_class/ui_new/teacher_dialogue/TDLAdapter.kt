/*
 * Binds a list of TeacherDialogueBean items into RecyclerView rows that show the teacher avatar,
 * course name, class time and subscriber count, plus an optional red-envelope badge, a courseware
 * button and a state icon. Some row clicks go back to the host through itemClickListener with a
 * numeric tag: 86 for the red envelope, 82 for courseware and 83 for a not-started row. Live and
 * replay rows instead open the player directly through AiClassFrameHelper, with skuId attached.
 * Each bean's statePdf and subscribeStatus are read at bind time. So after the controller changes
 * them, the host must replace dataList or notify the adapter before the rows redraw.
 */
package com.evdanix.ai_class.ui_new.teacher_dialogue

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evdanix.ai_class.AiClassRes
import com.evdanix.ai_class.entity.TeacherDialogueBean
import com.evdanix.ai_class.frame.AiClassFrameHelper
import com.evdanix.ai_class.hepler.AiClassHelper
import com.evdanix.ai_class.ui.mycertificate.bean.OnItemClickListener
import com.evdanix.library.util.ImageLoader as FrescoImageLoader
import com.evdanix.tool_core.base.BaseClickHelper
import com.evdanix.tool_core.helper.ClickHelper
import com.evdanix.tool_core.helper.ImageHelper
import com.evdanix.tool_core.helper.ToastHelper
import com.evdanix.tool_core.utils.CollectionUtils
import com.evdanix.tool_core.utils.DateUtils2
import com.evdanix.ssx.lib_common.utils.UrlUtils
import com.facebook.drawee.view.SimpleDraweeView

/**
 * 老师对话列表 adapter
 */
class TDLAdapter(
    private val context: Context,
    val skuId: Int,
    var dataList: List<TeacherDialogueBean>,
    private val itemClickListener: OnItemClickListener<TeacherDialogueBean>
) : RecyclerView.Adapter<TDLAdapter.ViewHolder>() {

    /**
     * Inflates the single row layout with attachToRoot false, because RecyclerView attaches the
     * view itself; viewType here is always the constant from getItemViewType.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(context)
            .inflate(AiClassRes.LayoutRes.ai_item_teacher_dialogue_list, parent, false)
        return ViewHolder(itemView, viewType)
    }

    /**
     * Everything on a row comes from the bean at this position. The badge and courseware views are
     * set to visible or gone on every bind, because a holder that showed them for one row can be
     * reused for another row that must hide them.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = dataList[position]
        //红包
        if (bean.redpackNotice == 1) {
            // Only redpackNotice == 1 shows the badge. Its click reports tag 86 with a position
            // argument of 0, so the listener identifies the row by the bean it receives, not by an
            // index.
            holder.redEnvelopeView.visibility = View.VISIBLE
            ClickHelper.setOnClick(holder.redEnvelopeView, object : BaseClickHelper.OnDialogClickListener {
                override fun onClick(v: View) {
                    itemClickListener.OnItemClick(0, bean, 86)
                }
            })
        } else {
            holder.redEnvelopeView.visibility = View.GONE
        }

        //老师头像
        FrescoImageLoader.loadImage(
            context,
            holder.teacherAvatar,
            Uri.parse(UrlUtils.getFullUrl(bean.smallImg)),
            holder.teacherAvatar.layoutParams.width,
            holder.teacherAvatar.layoutParams.height,
            context.resources.getDrawable(AiClassRes.Drawable2.ai_v489_def_teacher_dialogue_face),
            context.resources.getDrawable(AiClassRes.Drawable2.ai_v489_def_teacher_dialogue_face),
            false,
            0, 0, 0
        )
        //课程题目
        holder.courseNameText.text = bean.name
        //上课时间
        val dateFormat = if (DateUtils2.isThisYear(bean.classDate)) {
            "MM.dd"
        } else {
            "yyyy.MM.dd"
        }
        // The year is left out when classDate falls in the current year. Start and end times are
        // then appended, so the text has the shape of the date pattern, a space, then start-end.
        holder.timeText.text = DateUtils2.formatDate(bean.classDate, dateFormat) + " " +
                bean.classStartTime + "-" + bean.classEndTime
        //预约人数
        holder.subNumText.text = bean.subscribCount.toString() + "预约"
        //课件
        if (CollectionUtils.hasText(bean.pptUrl)) {
            // Courseware is offered only when pptUrl is non-blank and ends with .pdf, a
            // case-sensitive check; any other URL hides the button.
            val pptUrl = bean.pptUrl
            if (pptUrl.endsWith(".pdf")) {
                holder.coursewareView.visibility = View.VISIBLE
                // statePdf is set by TeacherDialogueController.markPdfStates. A value of 1 gets
                // the in-progress gif, and any other value gets the arrow image.
                if (bean.statePdf != 1) {
                    ImageHelper.loadImage(
                        holder.coursewareImage,
                        AiClassRes.Drawable2.ai_v468_item_lesson_arror
                    )
                } else {//下载中
                    ImageHelper.loadGif(
                        holder.coursewareImage,
                        AiClassRes.Drawable2.ai_v468_item_kejian_downing
                    )
                }
                // Tag 82 hands the courseware click to the host along with the bean, so the host
                // decides what happens to the pdf.
                ClickHelper.setOnClick(holder.coursewareView, object : BaseClickHelper.OnDialogClickListener {
                    override fun onClick(v: View) {
                        itemClickListener.OnItemClick(0, bean, 82)
                    }
                })
            } else {
                holder.coursewareView.visibility = View.GONE
            }
        } else {
            holder.coursewareView.visibility = View.GONE
        }
        //课程类型
        if (bean.states == 0) {//未开始
            // Not started: the live icon plus an image chosen by subscribeStatus, where 1 picks
            // the subscribed image. Tapping the row reports tag 83 to the host.
            holder.courseTypeIcon.setImageResource(AiClassRes.Drawable2.ai_v542_ic_td_live)
            if (bean.subscribeStatus == 1) {
                ImageHelper.loadImage(
                    holder.stateImage,
                    AiClassRes.Drawable2.ai_v542_ic_td_subed
                )
            } else {
                ImageHelper.loadImage(
                    holder.stateImage,
                    AiClassRes.Drawable2.ai_v542_ic_td_sub
                )
            }
            ClickHelper.setOnClick(holder.contentView, object : BaseClickHelper.OnDialogClickListener {
                override fun onClick(v: View) {
                    itemClickListener.OnItemClick(0, bean, 83)
                }
            })
        } else if (bean.states == 1) {//直播中
            // Live: tapping the row opens the live player here rather than going through
            // itemClickListener.
            holder.courseTypeIcon.setImageResource(AiClassRes.Drawable2.ai_v542_ic_td_live)
            ImageHelper.loadGif(holder.stateImage, AiClassRes.Drawable2.ai_v542_gif_living)
            ClickHelper.setOnClick(holder.contentView, object : BaseClickHelper.OnDialogClickListener {
                override fun onClick(v: View) {
                    // && binds tighter than ||, so type 1 needs a ccRoomId and type 2 needs a
                    // genseeId. Any other type, or a missing id, shows the failure toast and opens
                    // nothing.
                    if (bean.type == 1 && CollectionUtils.hasText(bean.ccRoomId) || bean.type == 2 && CollectionUtils.hasText(
                            bean.genseeId
                        )
                    ) {
                        // The statistics call runs before the player opens and sends "3" for live;
                        // the replay branch sends "4".
                        AiClassHelper.MockExamTongJi("" + bean.id.toString(), "3");
                        // The literal 1 and true are passed as they stand. redpackNotice and skuId
                        // travel with the call, so the player receives the row's red-envelope flag
                        // and the adapter's sku.
                        AiClassFrameHelper.playMockLiving(
                            bean.classStartTime,
                            bean.classEndTime,
                            bean.classId,
                            bean.id.toLong(),
                            bean.type,//1-cc 2-gensee
                            bean.ccRoomId,//cc直播间ID
                            bean.playPass,
                            bean.genseeId,//genseeId
                            bean.name,//标题
                            bean.authorityUserId,
                            bean.teacherName,
                            bean.liveRoomSignature, //liveRoomSignature
                            1,
                            true,
                            bean.redpackNotice,
                            skuId
                        )
                    } else {
                        ToastHelper.showFormat("打开直播失败！")
                    }
                }
            })
        } else if (bean.states == 2) {//回放
            // Replay opens the recorded player without checking any id first, and passes videoId
            // and ccLiveId in addition to the fields the live call uses.
            holder.courseTypeIcon.setImageResource(AiClassRes.Drawable2.ai_v542_ic_td_record)
            ImageHelper.loadImage(holder.stateImage, AiClassRes.Drawable2.ai_v542_ic_td_replay)
            ClickHelper.setOnClick(holder.contentView, object : BaseClickHelper.OnDialogClickListener {
                override fun onClick(v: View) {
                    AiClassHelper.MockExamTongJi("" + bean.id.toString(), "4");
                    AiClassFrameHelper.playMockRecord(
                        bean.classStartTime,
                        bean.classEndTime,
                        bean.classId,
                        bean.id.toLong(),
                        bean.type,
                        bean.ccRoomId,
                        bean.videoId,
                        bean.ccLiveId,
                        bean.playPass,
                        bean.genseeId,
                        bean.name,
                        bean.authorityUserId,
                        bean.teacherName,
                        bean.liveRoomSignature,
                        true,
                        skuId
                    )
                }
            })
        }
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    /**
     * Item ids are positions, so an id stays with the slot rather than with the bean when the list
     * changes.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Every row reports the same view type, so all holders share one pool and one layout.
     */
    override fun getItemViewType(position: Int): Int {
        return 8
    }

    /**
     * Looks up each child view once when the holder is created, so binding only assigns values.
     */
    class ViewHolder(itemView: View, viewType: Int) : androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView) {
        val coursewareView: View = itemView.findViewById(AiClassRes.IdRes.v_td_course_ware)
        val contentView: View = itemView.findViewById(AiClassRes.IdRes.v_td_content)
        val redEnvelopeView: View = itemView.findViewById(AiClassRes.IdRes.iv_td_red_envelope)
        val teacherAvatar: SimpleDraweeView = itemView.findViewById(AiClassRes.IdRes.dv_td_teacher)
        val courseTypeIcon: ImageView = itemView.findViewById(AiClassRes.IdRes.iv_td_course_type)
        val coursewareImage: SimpleDraweeView =
            itemView.findViewById(AiClassRes.IdRes.sdv_td_course_ware)//右侧课件状态
        val stateImage: SimpleDraweeView = itemView.findViewById(AiClassRes.IdRes.iv_td_state)//状态
        val timeText: TextView = itemView.findViewById(AiClassRes.IdRes.tv_td_time)
        val courseNameText: TextView = itemView.findViewById(AiClassRes.IdRes.tv_td_course_name)
        val subNumText: TextView = itemView.findViewById(AiClassRes.IdRes.tv_td_sub_num)
        private val viewType: Int = viewType
    }
}
