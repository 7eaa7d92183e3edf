package com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.home

import android.graphics.drawable.Animatable
import android.graphics.drawable.AnimationDrawable
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.image.ImageInfo
import com.google.gson.Gson
import com.garvador.app.Tiiku.Duia.KJZ.R
import com.garvador.app.Tiiku.Duia.KJZ.a.CacheUtils
import com.garvador.app.Tiiku.Duia.KJZ.adapters.LunTanAdapter
import com.garvador.app.Tiiku.Duia.KJZ.base.BaseFragment
import com.garvador.app.Tiiku.Duia.KJZ.bean.AnswerBean
import com.garvador.app.Tiiku.Duia.KJZ.bean.BigMainBean
import com.garvador.app.Tiiku.Duia.KJZ.bean.EliteBean
import com.garvador.app.Tiiku.Duia.KJZ.bean.MyAnswerBean
import com.garvador.app.Tiiku.Duia.KJZ.c.DraweeUtils
import com.garvador.app.Tiiku.Duia.KJZ.c.ImageUtils
import com.garvador.app.Tiiku.Duia.KJZ.c.SpUtils
import com.garvador.app.Tiiku.Duia.KJZ.c.StorageUtils
import com.garvador.app.Tiiku.Duia.KJZ.c.ListUtils
import com.tencent.mars.xlog.Log
import java.util.ArrayList

class HomeNFrament : BaseFragment(), View.OnClickListener, HomeICallback {


    private var luntanGoNet = 0

    private var haschangesku = false


    //论坛头部
    lateinit var luntanHeadView: RelativeLayout
    private var elitebean: EliteBean? = null
    lateinit var rl_homeluntan: RelativeLayout
    lateinit var tv_change_elitetopic: TextView
    private var eliteTopicTime = 1
    lateinit var tv_luntan_content: TextView
    lateinit var iv_luntan_head: SimpleDraweeView
    lateinit var tv_luntan_name: TextView
    lateinit var tv_luntan_time: TextView
    lateinit var iv_luntan_pic: SimpleDraweeView

    lateinit var tv_luntan_share_num: TextView
    lateinit var tv_luntan_comment_num: TextView
    lateinit var tv_luntan_good_num: TextView

    lateinit var luntan_iv_animation: ImageView//加载精华贴的动画
    lateinit var animationLunTan: AnimationDrawable


    lateinit var luntanAdapter: LunTanAdapter
    lateinit var mainListChoice: List<BigMainBean>
    private var answlist = ArrayList<MyAnswerBean>()
    private var lunTanPage = 1



    //论坛话题刷新结果
    override fun getEliteToicFail(message: String) {
        Log.e("homeNfragment", "获取考试干货失败" + message)
        // Falls back to the list saved by getEliteToicSuccess for the current sku, which defaults
        // to 1. A non-null list must hold at least one item, because index 0 is read.
        val eliteToplist = StorageUtils.loadEliteList(getMContext(), SpUtils.getValue(getMContext(), "ssx_sku", 1))
        if (eliteToplist != null) {
            this.elitebean = eliteToplist[0]
            showEliteTiicView(eliteToplist)
        } else {
            if (haschangesku){
                luntanHeadView.setVisibility(View.GONE)
            }
        }
        // Counts failures. From the second one on, the whole forum block is hidden. Hiding it
        // needs the fragment view to exist, because getView() is asserted non-null.
        luntanGoNet++
        if (luntanGoNet >= 2) {
            rl_homeluntan.setVisibility(View.GONE)
            tv_change_elitetopic.setVisibility(View.GONE)
            val v_luntan_line = getView()!!.findViewById<View>(R.id.v_luntan_line)
            v_luntan_line.setVisibility(View.GONE)
            luntanHeadView.setVisibility(View.GONE)
        }
        hideKjbView()
    }

    override fun getEliteToicSuccess(t: List<EliteBean>, pageAdd: Boolean) {//论坛话题成功刷新
        // Expects a non-empty list, because only the first topic is shown and kept in elitebean.
        this.elitebean = t[0]
        // The kjb view is shown only when the first main choice has a positive groupId.
        if (mainListChoice.size > 0 && mainListChoice[0] != null && mainListChoice[0].groupId > 0)
            showKjbView()
        luntanHeadView.setVisibility(View.VISIBLE)
        showEliteTiicView(t)


        // eliteTopicTime advances only for paged loads.
        if (pageAdd) {
            eliteTopicTime++
        }
        // The list is saved per sku so that a later failure can redisplay it.
        StorageUtils.saveEliteList(getMContext(), t, SpUtils.getValue(getMContext(), "ssx_sku", 1))//保存精华帖到本地
    }

    /**
     * Shows only the first topic. The counts are written as text by prefixing an empty string.
     */
    private fun showEliteTiicView(elitetop: List<EliteBean>) {
        ImageUtils.showImage(getMContext(), iv_luntan_head, elitetop[0].userImage, R.drawable.usericon)
        tv_luntan_name.setText(elitetop[0].userName)
        tv_luntan_time.setText(elitetop[0].date)
        tv_luntan_content.setText(elitetop[0].title)
        if (elitetop[0].images != null && elitetop[0].images!!.size > 0) {
            var url = elitetop[0].images!!.get(0)
            var strBuilder = StringBuilder(url!!)
            // Replaces the last "sl" in the URL with "md", so "a_sl.jpg" becomes "a_md.jpg". A
            // match at index 0 is not replaced, and the URL is then used as is.
            if (url!!.lastIndexOf("sl") > 0) {
                var strUrl = strBuilder.replace(url!!.lastIndexOf("sl"), url!!.lastIndexOf("sl") + 2, "md").toString()
                var listener = object : BaseControllerListener<ImageInfo>() {
                    fun applyFinalImage(id: String?, imageInfo: ImageInfo?, anim: Animatable?) {
                        if (imageInfo == null) {
                            return
                        }
                        val h = imageInfo.getHeight().toDouble()
                        val w = imageInfo.getWidth().toDouble()
                        // A height/width ratio strictly between 0.45 and 0.6 keeps the loaded
                        // picture. Anything else is swapped for the elitedefault drawable. For
                        // example, 300x600 gives 0.5 and is kept, while 600x600 gives 1.0 and is
                        // replaced.
                        val wageSc = h / w
                        if (0.45 < wageSc && wageSc < 0.6) {//不显示
                        } else {
                            if(getContext()!=null) {
                                DraweeUtils.displayImage(getContext(), iv_luntan_pic, DraweeUtils.resourceUri(R.drawable.elitedefault), iv_luntan_pic.getLayoutParams().width, iv_luntan_pic.getLayoutParams().height, null, null, false, 10, 0, 0, ScalingUtils.ScaleType.CENTER_CROP, null)
                            }
                        }
                    }

                    override fun onFinalImageSet(id: String?, imageInfo: ImageInfo?, anim: Animatable?) {
                        applyFinalImage(id, imageInfo, anim)
                    }

                    override fun onIntermediateImageSet(id: String?, imageInfo: ImageInfo?) {
                        applyIntermediateImage(id, imageInfo)
                    }

                    fun applyIntermediateImage(id: String?, imageInfo: ImageInfo?) {

                    }

                    override fun onFailure(id: String?, throwable: Throwable?) {

                    }
                }
                if (getActivity() != null) {
                    DraweeUtils.displayImage(getActivity(), iv_luntan_pic, ImageUtils.parseUri(strUrl), iv_luntan_pic.getLayoutParams().width, iv_luntan_pic.getLayoutParams().height, null, null, false, 10, 0, 0, ScalingUtils.ScaleType.CENTER_CROP, listener)
                }
            } else {
                var listener = object : BaseControllerListener<ImageInfo>() {
                    fun applyFinalImage(id: String?, imageInfo: ImageInfo?, anim: Animatable?) {
                        if (imageInfo == null) {
                            return
                        }
                        val h = imageInfo.getHeight().toDouble()
                        val w = imageInfo.getWidth().toDouble()
                        val wageSc = h / w
                        if (0.45 < wageSc && wageSc < 0.6) {//不显示
                        } else {
                            if (getActivity() != null) {
                                DraweeUtils.displayImage(getActivity(), iv_luntan_pic, DraweeUtils.resourceUri(R.drawable.elitedefault), iv_luntan_pic.getLayoutParams().width, iv_luntan_pic.getLayoutParams().height, null, null, false, 10, 0, 0, ScalingUtils.ScaleType.CENTER_CROP, null)
                            }
                        }
                    }

                    override fun onFinalImageSet(id: String?, imageInfo: ImageInfo?, anim: Animatable?) {
                        applyFinalImage(id, imageInfo, anim)
                    }

                    override fun onIntermediateImageSet(id: String?, imageInfo: ImageInfo?) {
                        applyIntermediateImage(id, imageInfo)
                    }

                    fun applyIntermediateImage(id: String?, imageInfo: ImageInfo?) {

                    }

                    override fun onFailure(id: String?, throwable: Throwable?) {

                    }
                }
                if (getActivity() != null) {
                    DraweeUtils.displayImage(getActivity(), iv_luntan_pic, ImageUtils.parseUri(elitetop[0].images!!.get(0)), iv_luntan_pic.getLayoutParams().width, iv_luntan_pic.getLayoutParams().height, null, null, false, 10, 0, 0, ScalingUtils.ScaleType.CENTER_CROP, listener)
                }
            }
        }
        tv_luntan_share_num.setText("" + elitetop[0].viewNum)
        tv_luntan_comment_num.setText("" + elitetop[0].replyNum)
        tv_luntan_good_num.setText("" + elitetop[0].upNum)
    }

    override fun startLunTanAnimation() {
        luntan_iv_animation.setVisibility(View.VISIBLE)
        animationLunTan.start()
    }

    override fun stopLunTanAnimation() {
        luntan_iv_animation.setVisibility(View.GONE)
        animationLunTan.stop()

    }


    //获取论坛列表问题成功
    override fun getAnswerTipicSuccess(t: List<List<AnswerBean>>) {
        if (t.size == 0) {
            return
        }
        answlist.clear()
        if (t.size > 0) {
            // Only a response of exactly two lists fills answlist. Items from the first are tagged
            // 0 and from the second 1. Any other size leaves answlist empty after the clear.
            when (t.size) {
                2 -> {
                    for (bean in t[0]) {
                        var mb = MyAnswerBean(bean, 0)
                        answlist.add(mb)
                    }
                    for (bean in t[1]) {
                        var mb = MyAnswerBean(bean, 1)
                        answlist.add(mb)
                    }
                }
            }
        } else {
            for (bean in t[0]) {
                var mb = MyAnswerBean(bean, 0)
                answlist.add(mb)
            }
        }
        //缓存不变
        var sb = StringBuilder()
        for (ansewerBean in answlist) {
            sb.append(ansewerBean.bean!!.id)
            sb.append(",")
            sb.append(ansewerBean.bean!!.replyNum)
            sb.append(",")
            sb.append(ansewerBean.bean!!.upNum)
            sb.append(",")
            sb.append(ansewerBean.bean!!.viewNum)
            sb.append(",")
        }
        val newStrAnswer = sb.toString()
        val oldStrAnswer = CacheUtils.getStore(getMContext()).getString("answermd5")
        // The full list is rewritten under "answer" only when the fingerprint differs or the sku
        // has changed, so an unchanged list skips the Gson serialisation.
        if (newStrAnswer != oldStrAnswer || haschangesku) {
            CacheUtils.getStore(getMContext()).remove("answer") //移除与这个 Key 关联的数据
            CacheUtils.getStore(getMContext()).putString("answer", Gson().toJson(answlist))
        }
        // The fingerprint is stored on every call, including when the list was not rewritten, so
        // the next call compares against this response.
        CacheUtils.getStore(getMContext()).remove("answermd5")
        CacheUtils.getStore(getMContext()).putString("answermd5", newStrAnswer)

        var mig = StorageUtils.getBigMainBean(getMContext())
        if (mig.groupId != 0) {//有加精话题
            var show = ListUtils.paginate(answlist, 2, lunTanPage)
            luntanAdapter.setData(show)
        } else {
            // Without an elite group the adapter gets an empty page, and answlist itself is
            // replaced by an empty list, which isChangeEliteVisible then sees.
            answlist = ArrayList<MyAnswerBean>()
            var show = ListUtils.paginate(answlist, 2, lunTanPage)
            luntanAdapter.setData(show)
        }

        // Pages hold 2 items, so the page number only advances when there is more than one page.
        // The next network load then shows the following pair.
        if (answlist.size > 2) {
            lunTanPage++//只有下次网络加载时候才会到另一页
        }
        isChangeEliteVisible()
    }

    private fun isChangeEliteVisible() {
        var mig = StorageUtils.getBigMainBean(getMContext())
        // When there is an elite group but no answers, the kjb view is hidden. When groupId is
        // zero or below, the change button is hidden instead.
        if (mig.groupId > 0) {//有加精话题
            if (answlist.size <= 0) {//但是没有普通贴的时候
              hideKjbView()
            }
        } else {
            tv_change_elitetopic.setVisibility(View.GONE)
        }
    }
}
