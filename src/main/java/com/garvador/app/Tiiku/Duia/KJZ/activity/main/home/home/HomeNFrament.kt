package com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.home

import android.graphics.drawable.AnimationDrawable
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.evdanix.novicetips.PromptView
import com.evdanix.zhibo.bean.VideoList
import com.facebook.drawee.view.SimpleDraweeView
import com.garvador.app.Tiiku.Duia.KJZ.R
import com.garvador.app.Tiiku.Duia.KJZ.adapters.h
import com.garvador.app.Tiiku.Duia.KJZ.adapters.i
import com.garvador.app.Tiiku.Duia.KJZ.base.BaseFragment
import com.garvador.app.Tiiku.Duia.KJZ.bean.AdvertisingVo
import com.garvador.app.Tiiku.Duia.KJZ.bean.BigMainBean
import com.garvador.app.Tiiku.Duia.KJZ.bean.EliteBean
import com.garvador.app.Tiiku.Duia.KJZ.bean.MessageEvent
import com.garvador.app.Tiiku.Duia.KJZ.bean.MyAnswerBean
import com.garvador.app.Tiiku.Duia.KJZ.bean.SubjectVo
import com.garvador.app.Tiiku.Duia.KJZ.bean.VideoCourseBean
import com.garvador.app.Tiiku.Duia.KJZ.c.ad
import com.garvador.app.Tiiku.Duia.KJZ.c.af
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import org.greenrobot.eventbus.EventBus

class HomeNFrament : BaseFragment(), View.OnClickListener, b_2.b_3 {



    var isScrolling: Boolean = false

    var haschangesku = false
    var skuId = 0
    lateinit var srl: SmartRefreshLayout
    lateinit var mView: View
    lateinit var rl_xnpopwindow: RelativeLayout
    lateinit var iv_home_adv: SimpleDraweeView
    lateinit var iv_msg: ImageView
    lateinit var iv_wx: ImageView
    lateinit var v_msg_dot: View
    lateinit var tv_xnpopwindow: TextView
    lateinit var rl_homeluntan: RelativeLayout
    lateinit var ll_luntan_all: LinearLayout
    lateinit var tv_luntan_all: TextView
    lateinit var tv_home_luntan_title: TextView
    lateinit var rl_luntan: RecyclerView
    lateinit var constraint_live: ConstraintLayout
    lateinit var tv_live_all: TextView
    lateinit var tv_livie_title: TextView
    lateinit var tv_live_num: TextView
    lateinit var tv_live_state: TextView
    lateinit var tv_live_time: TextView
    lateinit var iv_living_head: SimpleDraweeView
    lateinit var tv_change_elitetopic: TextView
    var heightList = mutableListOf<Int>()
    lateinit var rv_title: RecyclerView
    lateinit var rv_linggan: RecyclerView
    lateinit var rl_live_title: RelativeLayout
    lateinit var ll_live_all: LinearLayout
    lateinit var tv_home_live_title: TextView
    lateinit var tv_linggan_all: TextView
    lateinit var tv_home_linggan_title: TextView
    lateinit var v_live_t: View
    lateinit var v_live_line_b: View
    lateinit var v_linggan_t: View
    lateinit var rl_linggan_title: RelativeLayout
    var eliteTopicTime = 1
    lateinit var iv_change_icon: SimpleDraweeView
    lateinit var tv_subscribe: TextView
    lateinit var animationLunTan: AnimationDrawable
    lateinit var promptView: PromptView
    val presenter = d_2(this)
    //测评部分
    private var answlist: ArrayList<MyAnswerBean> = ArrayList()

    lateinit var scroll_homefra: NestedScrollView
    lateinit var homeTopeFragmentAdapter: i
    lateinit var homeTitleTypeAdapter: h
    lateinit var homeInspirationAdapter: com.garvador.app.Tiiku.Duia.KJZ.adapters.d_2
    lateinit var subjectDisplayPop: com.garvador.app.Tiiku.Duia.KJZ.view.c_2
    lateinit var mainListChoice: List<BigMainBean>
    private var topTypeSelectPositon = 0
    private var lunTanPage = 1
    private var elitebean: EliteBean? = null
    private var arr: List<VideoCourseBean>? = ArrayList()
    private val courseMap = HashMap<String, Int>()
    private var liveType = 1

    private var xnShowtxt = "您有"
    private var homeShowGetData = "false"
    private var homeShowGetDataImgUrl = ""
    var advertisingVo: AdvertisingVo? = null
    private var videoVo: VideoList? = null
    lateinit var ll_linggan_all: LinearLayout
    private var luntanGoNet  = 0
    private var homeShare = false
    lateinit var home_nonet_iv: ImageView
    lateinit var luntanAdapter: com.garvador.app.Tiiku.Duia.KJZ.adapters.e_2

    lateinit var iv_luntan_pic: SimpleDraweeView
    lateinit var iv_luntan_head: SimpleDraweeView
    lateinit var tv_luntan_good_num: TextView
    lateinit var tv_luntan_comment_num: TextView
    lateinit var tv_luntan_share_num: TextView
    lateinit var tv_luntan_time: TextView
    lateinit var tv_luntan_name: TextView
    lateinit var tv_luntan_content: TextView
    lateinit var luntanHeadView: RelativeLayout
    lateinit var luntan_iv_animation: ImageView

    companion object {
        fun newInstance(): HomeNFrament {
            return HomeNFrament()
        }
    }

    // Marks the chosen subject, stores it for the current sku and shows its top fragment
    private val subjectDisplayListener: com.garvador.app.Tiiku.Duia.KJZ.base.b_2.a_2 = object : com.garvador.app.Tiiku.Duia.KJZ.base.b_2.a_2() {
        override fun onItemClick(view: View?, position: Int) {
            // Clears every entry first so that only the tapped subject is left with isCheck set.
            for (i in subjectDisplayPop.homeSubjectAdapter.mDataList.indices) {
                (subjectDisplayPop.homeSubjectAdapter.mDataList[i] as SubjectVo).isCheck = false
            }

            (subjectDisplayPop.homeSubjectAdapter.mDataList[position] as SubjectVo).isCheck = true
            // Redraws the whole list because two rows change, the old and the new checked one.
            subjectDisplayPop.homeSubjectAdapter.notifyDataSetChanged()

            //存储主option信息到本地
            val mainList = af.c(context)
            // Assumes the stored list holds an entry for the sku saved under "ssx_sku" (default
            // 1); with no match, mainVo[0] throws.
            val mainVo = mainList.filter { it.skuId == ad.b(activity, "ssx_sku", 1) }
            // filter copies no elements, so mainVo[0] is the same object inside mainList. Setting
            // it here changes the list handed to af.a. It must run after the isCheck loop, because
            // it stores the adapter's own list with its flags as they are now.
            mainVo[0].subjectRelation = subjectDisplayPop.homeSubjectAdapter.mDataList
            af.a(mContext, mainList)

            // view!! throws if the fragment's view has already been destroyed, so this handler is
            // only valid while the view exists.
            this@HomeNFrament.view!!.findViewById<TextView>(R.id.tv_subjecttitle).text = (subjectDisplayPop.homeSubjectAdapter.mDataList[position] as SubjectVo).subjectTypeName
            // The same position indexes both the subject list and homeTopeFragmentAdapter, so the
            // two must stay in the same order.
            replaceTopFragment(homeTopeFragmentAdapter.getItem(position))
            this@HomeNFrament.view!!.findViewById<PromptView>(R.id.promptview_3_title).a()
            subjectDisplayPop.dismiss()

            if (com.evdanix.qbankbase.a.d_2.a() > 0){
                com.evdanix.qbankbase.a.d_2.b((subjectDisplayPop.homeSubjectAdapter.mDataList[position] as SubjectVo).tikuSubjectId)
            }

            // Both events are posted last, after the stored list, the title and the top fragment
            // have been updated.
            EventBus.getDefault().post(MessageEvent(1004, null))
            EventBus.getDefault().post(MessageEvent(1010, null))
        }
    }

}
