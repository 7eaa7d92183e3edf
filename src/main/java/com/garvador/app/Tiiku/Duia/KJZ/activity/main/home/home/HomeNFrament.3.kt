package com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.home

import android.os.Bundle
import androidx.core.widget.NestedScrollView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.evdanix.g.AppConfig
import com.evdanix.novicetips.PromptView
import com.evdanix.onlineconfig.api.OnlineConfig
import com.garvador.app.Tiiku.Duia.KJZ.R
import com.garvador.app.Tiiku.Duia.KJZ.adapters.HomeTopAdapter
import com.garvador.app.Tiiku.Duia.KJZ.base.BaseFragment
import com.garvador.app.Tiiku.Duia.KJZ.bean.BigMainBean
import com.garvador.app.Tiiku.Duia.KJZ.bean.MessageEvent
import com.garvador.app.Tiiku.Duia.KJZ.bean.VideoCourseBean
import com.garvador.app.Tiiku.Duia.KJZ.c.CacheUtils
import com.garvador.app.Tiiku.Duia.KJZ.c.LoginUtils
import com.garvador.app.Tiiku.Duia.KJZ.c.SpHelper
import com.garvador.app.Tiiku.Duia.KJZ.view.SubjectDisplayPop
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import org.greenrobot.eventbus.EventBus

class HomeNFrament : BaseFragment(), View.OnClickListener, HomeContract.View {

    var haschangesku: Boolean = false
    var homeShare: Boolean = false
    lateinit var homeTopeFragmentAdapter: HomeTopAdapter
    var isScrolling: Boolean = false
    lateinit var iv_msg: ImageView
    var luntanGoNet: Int = 0
    lateinit var mView: View
    lateinit var mainListChoice: List<BigMainBean>
    lateinit var promptView: PromptView
    lateinit var scroll_homefra: NestedScrollView
    private var skuId: Int = 0
    lateinit var srl: SmartRefreshLayout
    lateinit var subjectDisplayPop: SubjectDisplayPop
    var topTypeSelectPositon: Int = 0
    lateinit var v_msg_dot: View
    private var eliteTopicTime: Int = 1
    private val presenter = HomePresenter(this)
    private var lunTanPage: Int = 1
    var arr: List<VideoCourseBean>? = ArrayList()
    val courseMap = HashMap<String, Int>()
    var liveType: Int = 1
    var xnShowtxt: String = "您有"
    var homeShowGetData: String = "false"
    var homeShowGetDataImgUrl: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered for the fragment's whole lifetime, not just its view's; the matching
        // unregister is in onDestroy.
        EventBus.getDefault().register(this)
        OnlineConfig.getInstance().init(activity)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {

        // Snapshot of the stored sku, defaulting to 1; changeSkuRefresh compares against it to
        // detect a switch made elsewhere.
        skuId = SpHelper.getInt(getMContext(), "ssx_sku", 1)

        // Throws if no inflater is supplied rather than returning an empty view.
        mView = inflater?.inflate(R.layout.fragment_home_n, container, false)!!
        return mView

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initView()
        initData()
        initListener()
    }


    override fun onResume() {
        changeSkuRefresh()
        super.onResume()
    }


    fun changeSkuRefresh() {

        // A changed sku resets the top pager, forum paging and scroll position; the field is
        // updated afterwards so the next resume does not repeat this.
        if (skuId != SpHelper.getInt(activity, "ssx_sku", 1)) {
            refashTop()
            initTopViewPager()

            skuId = SpHelper.getInt(activity, "ssx_sku", 1)
            haschangesku = true
            lunTanPage = 1
            initData()

            scroll_homefra.smoothScrollTo(0, 0)
        } else {
            haschangesku = false
        }
        // This local shadows the field: "tag_sku" wins when positive, otherwise it falls back to
        // "ssx_sku".
        var skuId = SpHelper.getInt(context, "tag_sku", 0)

        if (skuId <= 0)
            skuId = SpHelper.getInt(activity, "ssx_sku", 1)

        // eliteTopicTime above 1 is sent minus one, so 3 sends 2 while 1 sends 1.
        presenter.loadHomeData(this@HomeNFrament, LoginUtils.userId.toInt(), skuId, if (eliteTopicTime > 1) eliteTopicTime - 1 else eliteTopicTime, false)
        presenter.loadBanner(this@HomeNFrament, SpHelper.getInt(activity, "ssx_sku", 1), 1)
        EventBus.getDefault().post(MessageEvent(1004, null))
        // Live data is only requested in mode 12.
        if (AppConfig.mode == 12) {
            presenter.loadLive(this@HomeNFrament, SpHelper.getInt(activity, "ssx_sku", 1), activity)
        }
        // In share mode the message icon becomes a share icon and the dot is always hidden.
        if (!homeShare) {
            iv_msg.setImageResource(R.drawable.home_zixun)
            // Visitors get no message icon or dot, and pull-to-refresh is turned off.
            if (LoginUtils.isVisitor()) {
                iv_msg.visibility = View.GONE
                v_msg_dot.visibility = View.GONE
                srl.setEnableRefresh(false)
            } else {
                iv_msg.visibility = View.VISIBLE
                if (CacheUtils.contains("reddottime")) {
                    showRedDot()
                }
                srl.setEnableRefresh(true)
            }
        } else {
            iv_msg.visibility = View.VISIBLE
            iv_msg.setImageResource(R.drawable.iv_share)
            v_msg_dot.visibility = View.GONE
        }
    }

    fun changeSkuRefreshBySlindMenu() {
        // Mode 8 reloads everything even when the sku has not changed.
        if (AppConfig.mode == 8) {

            refashTop()
            initTopViewPager()

            skuId = SpHelper.getInt(activity, "ssx_sku", 1)
            haschangesku = true
            lunTanPage = 1
            initData()

            scroll_homefra.smoothScrollTo(0, 0)
        } else if (skuId != SpHelper.getInt(activity, "ssx_sku", 1)) {
            refashTop()
            initTopViewPager()

            skuId = SpHelper.getInt(activity, "ssx_sku", 1)
            haschangesku = true
            lunTanPage = 1
            initData()

            scroll_homefra.smoothScrollTo(0, 0)
        } else {
            haschangesku = false
        }
        luntanGoNet = 0

        // Unlike changeSkuRefresh, this ignores "tag_sku" and always uses "ssx_sku".
        presenter.loadHomeData(this@HomeNFrament, LoginUtils.userId.toInt(), SpHelper.getInt(activity, "ssx_sku", 1), if (eliteTopicTime > 1) eliteTopicTime - 1 else eliteTopicTime, false)

        presenter.loadBanner(this@HomeNFrament, SpHelper.getInt(activity, "ssx_sku", 1), 1)
        EventBus.getDefault().post(MessageEvent(1004, null))
        EventBus.getDefault().post(MessageEvent(1010, null))

        if (AppConfig.mode == 12) {
            presenter.loadLive(this@HomeNFrament, SpHelper.getInt(activity, "ssx_sku", 1), activity)
        }
        if (!homeShare) {
            iv_msg.setImageResource(R.drawable.home_zixun)
            if (LoginUtils.isVisitor()) {
                iv_msg.visibility = View.GONE
                v_msg_dot.visibility = View.GONE
                srl.setEnableRefresh(false)
            } else {
                iv_msg.visibility = View.VISIBLE
                if (CacheUtils.contains("reddottime")) {
                    showRedDot()
                }
                srl.setEnableRefresh(true)
            }
        } else {
            iv_msg.visibility = View.VISIBLE
            iv_msg.setImageResource(R.drawable.iv_share)
            v_msg_dot.visibility = View.GONE
        }
    }

    // Shows the message dot unless it was already shown today
    fun showRedDot() {
        val format = SimpleDateFormat("yyyy-MM-dd")
        val s = format.format(Date(System.currentTimeMillis()))
        // Compared per calendar day in the device time zone, so the dot stays hidden once
        // "reddottime" holds today's string.
        if (s != SpHelper.getString(activity, "reddottime", "")) {
            v_msg_dot.visibility = View.VISIBLE
        }
    }
}
