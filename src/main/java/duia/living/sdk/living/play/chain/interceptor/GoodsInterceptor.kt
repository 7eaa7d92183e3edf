/*
 * Acts as one step of the live-room interceptor chain: it passes the chain on at once and then
 * fetches the course's goods-entry configuration. getSensitive writes the image URL, display
 * duration and menu type into the shared data bean of LVDataTransfer. doLoadGoods later reads
 * those fields to load the image and show the goods view through viewBuilder. A TimeCount hides
 * that view again after the configured duration, and destroy cancels it. Separately,
 * reTagGoodsShow and ifShowGoods keep a comma-separated list of recent goods ids in shared
 * preferences to decide whether a goods id has already been shown.
 */
package duia.living.sdk.living.play.chain.interceptor

import android.graphics.Bitmap
import android.text.TextUtils
import android.util.Log
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.evdanix.tool_core.helper.ContextHelper as ContextHolder
import com.evdanix.tool_core.helper.RxTimerHelper
import com.evdanix.tool_core.helper.ApiHostHelper
import com.evdanix.tool_core.net.BaseModel
import com.evdanix.tool_core.net.BaseObserver
import com.evdanix.tool_core.net.RxSchedulers
import com.evdanix.tool_core.net.ServiceGenerator
import com.evdanix.ssx.lib_common.utils.UrlUtils
import com.evdanix.tool_core.utils.SharedPreferencesHelper
import duia.living.sdk.core.base.BaseViewBuilder
import duia.living.sdk.core.helper.init.chain.DuiaInterceptor
import duia.living.sdk.core.helper.init.chain.StateMessage
import duia.living.sdk.core.helper.jump.LVDataTransfer
import duia.living.sdk.core.net.LivingRestApi
import duia.living.sdk.core.utils.TimeCount
import duia.living.sdk.living.play.bean.OpenDouyinEntity
import java.util.concurrent.TimeUnit

/**
 * describe: 商品入口拦截器，获取商品配置数据
 *
 */
class GoodsInterceptor(var viewBuilder: BaseViewBuilder) :
    DuiaInterceptor {
    /**
     * Timer that hides the goods view; afterSecondsVOrGone replaces it on each call and destroy
     * clears it.
     */
    var timeCount: TimeCount? = null


    override fun intercept(
        chain: DuiaInterceptor.DuiaChain,
        stateMessage: StateMessage
    ) {
        // The chain proceeds before the fetch starts, so later interceptors do not wait on the
        // network request; no callback is passed to getSensitive.
        stateMessage.state = 10
        stateMessage.message = "proceed_直播获取礼物个数"
        chain.proceed(stateMessage)
        getSensitive(null)
    }


    /**
     * 拼接缓存标记
     */
    fun reTagGoodsShow(id: String?) {
        //创建SharedPreferences对象
        val sharedPreferences: SharedPreferencesHelper =
            SharedPreferencesHelper(ContextHolder.getContext(), "goods_shop")
        // The stored value is a comma-joined list of ids, for example "a,b,c".
        var str = sharedPreferences.getString("goods_shop", "")
        // The first id on an empty store is written alone, which avoids a leading comma.
        if (id != null && !(str!!.contains(id)) && str.length == 0) {
            sharedPreferences.putString("goods_shop", id)
        } else if (id != null && !(str!!.contains(id))) {
            Log.e("luyang", "goods_shop..:" + str)
            val strings = ArrayList<String>()
            str.split(",").forEach { strings.add(it) }
            // At most five ids are kept: with "1,2,3,4,5" stored and id 6, the first entry is
            // dropped and the result is "2,3,4,5,6".
            if (strings.size >= 5) {
                strings.removeFirst()
                str = strings.joinToString(",")
                sharedPreferences.putString("goods_shop", "${str},${id}")
                Log.e("luyang", "goods_shop dd>>:" + str + "," + id)
            } else {
                sharedPreferences.putString("goods_shop", "${str},${id}")
                Log.e("luyang", "goods_shop cc>>>:" + str + "," + id)
            }
        }
    }


    /**
     * 取消商品展示计时器
     */
    fun destroy() {
        timeCount?.let {
            it.cancel()
            timeCount = null
        }
    }

    /**
     * 获取商品配置数据
     */
    fun getSensitive(okGoodsPost: OkGoodsPost?) {
        ServiceGenerator.getCustomService(ApiHostHelper.getBaseUrl(), LivingRestApi::class.java).getDouyinInfo(
            LVDataTransfer.getInstance().lvData.courseId
        )
            .compose(RxSchedulers.compose())
            .subscribe(object :
                BaseObserver<OpenDouyinEntity?>() {
                override fun onSuccess(openDouyinEntity: OpenDouyinEntity?) {
                    if (openDouyinEntity != null) {
                        if (!TextUtils.isEmpty(openDouyinEntity.douyinPic)) {
                            LVDataTransfer.getInstance().dataBean.goodsUrl = UrlUtils.getFullUrl(openDouyinEntity.douyinPic)
                        }
                        // A zero duration falls back to 180 seconds.
                        if (openDouyinEntity.douyinShowDuration.toInt() == 0) {
                            openDouyinEntity.douyinShowDuration = 3 * 60L
                        }
                        LVDataTransfer.getInstance().dataBean.douyinShowDuration = openDouyinEntity.douyinShowDuration
                        LVDataTransfer.getInstance().dataBean.menuComplexType = openDouyinEntity.douyinType
                    }
                    okGoodsPost?.onSuccess()
                }

                // Both failure paths set menuComplexType to 0, which makes doLoadGoods skip
                // loading the image.
                override fun onError(e: Throwable) {
                    LVDataTransfer.getInstance().dataBean.menuComplexType = 0
                    okGoodsPost?.onError()
                }

                override fun onException(model: BaseModel<OpenDouyinEntity?>?) {
                    super.onException(model)
                    LVDataTransfer.getInstance().dataBean.menuComplexType = 0
                    okGoodsPost?.onError()
                }
            })
    }


    interface OkGoodsPost {
        fun onSuccess()
        fun onError()
    }


    /**
     * 判断是否展示商品
     */
    fun ifShowGoods(id: String?): Boolean {
        val sharedPreferences: SharedPreferencesHelper =
            SharedPreferencesHelper(ContextHolder.getContext(), "goods_shop")
        var flag: Boolean = true
        val str = sharedPreferences.getString("goods_shop", "")
        Log.e("luyang", "goods_shop:" + str)
        // A null id leaves flag true, so the method returns false; otherwise it returns true only
        // when the stored string does not contain the id.
        id?.run {
            flag = str!!.contains(id.toString())
        }
        return !flag
    }


    /**
     * 根据服务器返回加载并展示商品图片
     */
    fun doLoadGoods() {
        // 延迟加载
        RxTimerHelper.timer(
            TimeUnit.SECONDS,
            1,
            {},
            {
                // Only a positive menu type, taken from douyinType in getSensitive, leads to the
                // image being loaded.
                if (LVDataTransfer.getInstance().dataBean.menuComplexType > 0) {
                    Glide.with(ContextHolder.getContext())
                        .asBitmap()
                        .load(LVDataTransfer.getInstance().dataBean.goodsUrl)
                        .into(object : SimpleTarget<Bitmap>() {
                            override fun onResourceReady(
                                resource: Bitmap,
                                transition: Transition<in Bitmap>?
                            ) {
                                viewBuilder.iv_living_goods.setImageBitmap(resource)
                                viewBuilder.living_goods_cl.visibility = View.VISIBLE
                                // The tag records the visibility as a string next to the actual
                                // view state.
                                viewBuilder.living_goods_cl.tag = "View.VISIBLE"
                                afterSecondsVOrGone(LVDataTransfer.getInstance().dataBean.douyinShowDuration.toInt())
                            }
                        })
                }
            })
    }



    //存在一个关闭事件
    private fun afterSecondsVOrGone(allTime: Int) {
        // The duration is in seconds and is converted to milliseconds, so the default 180 becomes
        // 180000.
        timeCount = TimeCount(allTime * 1000L, 1000)
        timeCount!!.cancel()
        //记得cancel
        timeCount!!.setOnTimeFinish {
            viewBuilder.living_goods_cl.visibility=View.GONE
            viewBuilder.living_goods_cl.tag = "View.Gone"
        }
        timeCount!!.start()
    }
}
