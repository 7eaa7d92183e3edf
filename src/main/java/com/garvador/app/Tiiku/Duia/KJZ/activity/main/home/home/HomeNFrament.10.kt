package com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.home

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.garvador.app.Tiiku.Duia.KJZ.R
import com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.home.b_2.b_3 as HomeContractView
import com.garvador.app.Tiiku.Duia.KJZ.adapters.d_2 as InspirationAdapter
import com.garvador.app.Tiiku.Duia.KJZ.adapters.e_2 as LuntanAdapter
import com.garvador.app.Tiiku.Duia.KJZ.a.b_2 as CacheUtils
import com.garvador.app.Tiiku.Duia.KJZ.base.BaseFragment
import com.garvador.app.Tiiku.Duia.KJZ.bean.AdvertisingVo
import com.garvador.app.Tiiku.Duia.KJZ.bean.BigMainBean
import com.garvador.app.Tiiku.Duia.KJZ.bean.MessageEvent
import com.garvador.app.Tiiku.Duia.KJZ.bean.MyAnswerBean
import com.garvador.app.Tiiku.Duia.KJZ.bean.VideoBean
import com.garvador.app.Tiiku.Duia.KJZ.bean.VideoVo
import com.garvador.app.Tiiku.Duia.KJZ.bean.inspiration.PicCategories
import com.garvador.app.Tiiku.Duia.KJZ.c.ad as SpUtils
import com.garvador.app.Tiiku.Duia.KJZ.c.af as StorageUtils
import com.garvador.app.Tiiku.Duia.KJZ.c.n as ListUtils
import com.garvador.app.Tiiku.Duia.KJZ.c.i as ImageLoader
import org.greenrobot.eventbus.c_2 as EventBus

/**
 * Home screen: courses, banner, forum answers and inspiration lists, with cached data used when a
 * request fails.
 */
class HomeNFrament : BaseFragment(), View.OnClickListener, HomeContractView {

    lateinit var home_nonet_iv: ImageView
    lateinit var scroll_homefra: NestedScrollView
    lateinit var rv_linggan: RecyclerView
    private var luntanGoNet = 0
    private var answlist: ArrayList<MyAnswerBean> = ArrayList()
    private val courseMap = HashMap<String, Int>()
    private var advertisingVo: AdvertisingVo? = null

    private var haschangesku = false

    override fun getAnswerTipicFail(message: String) {

        try {
            val lunTanStr = CacheUtils.a(mContext).a("answer")
            val listType = object : TypeToken<ArrayList<MyAnswerBean>>() {}.type
            val gson = Gson()
            answlist = gson.fromJson<ArrayList<MyAnswerBean>>(lunTanStr, listType)
            // Gson returns null for a null or empty cached string, so a missing cache takes this
            // branch.
            if (answlist != null) {

                val info: BigMainBean = StorageUtils.b(mContext)
                // With groupId 0 the cached answers are dropped and an empty list is shown.
                if (info.groupId != 0) {
                    luntanAdapter.a(ListUtils.a(answlist, 2, lunTanPage))
                } else {
                    answlist = ArrayList()
                    luntanAdapter.a(ListUtils.a(answlist, 2, lunTanPage))
                }


                // The page only advances when more than two cached answers exist.
                if (answlist.size > 2) {
                    lunTanPage++
                }
            } else {
                hideKjbView()
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun hideKjbView() {
        // luntanGoNet is only ever incremented, so once two failures are counted the forum section
        // stays hidden.
        luntanGoNet++//增加网络访问失败次数
        if (luntanGoNet >= 2) {//如果两个网络访问都失败则 不显示 key
            rl_homeluntan!!.visibility = View.GONE
            tv_change_elitetopic.visibility = View.GONE
            val v: View = view!!.findViewById<View>(R.id.v_luntan_line)
            v.visibility = View.GONE
            luntanHeadView.visibility = View.GONE
        }
    }

    fun getVideoSuceess(list: List<VideoBean>) {

    }

    fun getVideoFail(message: String) {
        showToast("获取视频列表失败" + message)
    }

    override fun findCourseListSuccess(list: List<VideoVo>, skuId: Int) {
        scroll_homefra.visibility = View.VISIBLE
        home_nonet_iv.visibility = View.GONE
        val builder = StringBuilder()
        for (videoVo in list) {
            // Keys are the id as text. A duplicate id overwrites its entry, and nothing here
            // removes entries, so the map keeps growing across calls.
            courseMap[videoVo.getCourseId().toString() + ""] = videoVo.getCourseId()
            builder.append(videoVo.getCourseId()).append(",")
        }

        val md5 = builder.toString()
        // The "md5" value is the course ids joined with trailing commas, e.g. ids 3 and 7 give
        // "3,7,". A different order or set, or haschangesku being set, rewrites the cached list
        // for this skuId.
        if (haschangesku || md5 != CacheUtils.a(mContext).a("CourseListVomd5$skuId")) {
            CacheUtils.a(mContext).d("CourseListVo$skuId")//删除老的数据
            CacheUtils.a(list, "CourseListVo$skuId", mContext)//存储新的数据

            EventBus.a().d(MessageEvent(1000, null))
        }
        // The stored id string is replaced on every success, even when the course list is
        // unchanged.
        CacheUtils.a(mContext).d("CourseListVomd5$skuId")
        CacheUtils.a(md5, "CourseListVomd5$skuId", mContext)

    }

    override fun findCourseListFail(message: String) {

        // Falls back to the cached list of the sku saved under "ssx_sku", which defaults to 1.
        val coureListJson = CacheUtils.a(mContext).a("CourseListVo" + SpUtils.b(activity as Context, "ssx_sku", 1) + "")
        if (!TextUtils.isEmpty(coureListJson)) {
            // Content is shown before parsing. If the cached JSON fails to parse, the catch
            // switches back to the no-network view.
            try {
                scroll_homefra.visibility = View.VISIBLE
                home_nonet_iv.visibility = View.GONE
                val listType = object : TypeToken<List<VideoVo>>() {}.type
                val gson = Gson()
                gson.fromJson<List<VideoVo>>(coureListJson, listType) as MutableList<VideoVo>
            } catch (e: Exception) {
                showNoNet()
            }
        } else {
            showNoNet()
        }

    }

    private fun showNoNet() {
        scroll_homefra.visibility = View.GONE
        home_nonet_iv.visibility = View.VISIBLE
    }

    override fun findBannerSuccess(advertisingVo: AdvertisingVo) {
        iv_home_adv.visibility = View.VISIBLE
        this.advertisingVo = advertisingVo
        ImageLoader.b(mContext, iv_home_adv, advertisingVo.getImage(), R.drawable.ic_launcher)
        EventBus.a().d(MessageEvent(1004, null))
    }

    override fun findBannerFail() {
        iv_home_adv.visibility = View.GONE
    }

    fun replaceTopFragment(fragment: Fragment) {
        val transaction = childFragmentManager.beginTransaction()
        transaction.replace(R.id.fragment_layout, fragment)
        transaction.commit()
    }

    override fun showLingGanView(t: List<PicCategories>) {
        rl_linggan_title!!.visibility = View.VISIBLE
        rv_linggan!!.visibility = View.VISIBLE
        v_linggan_t!!.visibility = View.VISIBLE
        homeInspirationAdapter.a(t)

    }

    override fun hidenLingGanView() {
        hidenLinggan()
    }

    fun hidenLinggan() {
        v_linggan_t!!.visibility = View.GONE
        rl_linggan_title!!.visibility = View.GONE
        rv_linggan!!.visibility = View.GONE
    }

    lateinit var iv_home_adv: SimpleDraweeView

    lateinit var luntanHeadView: RelativeLayout
    lateinit var rl_homeluntan: RelativeLayout
    lateinit var rv_luntan_fra: RecyclerView
    lateinit var rl_linggan_title: RelativeLayout
    lateinit var tv_change_elitetopic: TextView
    lateinit var v_linggan_t: View
    lateinit var luntanAdapter: LuntanAdapter
    lateinit var homeInspirationAdapter: InspirationAdapter


    private var lunTanPage = 1// 分页加载时的 页码

    /**
     * 创建Fragment
     */
    companion object Factory {

        fun create(): HomeNFrament {
            return HomeNFrament()
        }
    }
}
