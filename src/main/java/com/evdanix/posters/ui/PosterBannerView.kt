/*
 * A ConstraintLayout that hosts a Banner carousel of poster images, with corner radius and
 * auto-looping set from XML attributes. loadPosters fetches posters for a display area and slot
 * through PosterJumper, stamps each poster with the slot and filters the list by login state. It
 * then either hides the view or installs a PosterBannerAdapter; showPosters installs an adapter
 * for a list passed in directly. Each page's holder loads its image through Glide with rounded
 * corners, and on tap it reports the click and routes by poster type.
 */
package com.evdanix.posters.ui

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.evdanix.user.UserInfoHelper
import com.evdanix.posters.R
import com.evdanix.posters.banner.Banner
import com.evdanix.posters.banner.adapter.BannerAdapter
import com.evdanix.posters.banner.indicator.BezierIndicator
import com.evdanix.posters.banner.transformer.AlphaPageTransformer
import com.evdanix.posters.model.BaseModel
import com.evdanix.posters.model.PosterBean
import com.evdanix.posters.navigation.PosterJumper
import com.evdanix.posters.navigation.PosterUrlHelper
import io.reactivex.functions.Consumer

class PosterBannerView : ConstraintLayout{
    /**
     * 圆角半径
     */
    private var roundingRadius = 0

    /**
     * 是否自动轮训，默认不轮询
     */
    private var autoLoop = false

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // Attributes must be read before initView, because initView passes autoLoop on to the
        // banner.
        readAttributes(context, attrs)
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        readAttributes(context, attrs)
        initView()
    }

    private fun readAttributes(context: Context, set: AttributeSet?) {
        val array = context.obtainStyledAttributes(set, R.styleable.PosterBannerView)
        // Missing attributes fall back to a zero radius and no auto-looping.
        roundingRadius = array.getInt(R.styleable.PosterBannerView_rounding_radius, 0)
        autoLoop = array.getBoolean(R.styleable.PosterBannerView_auto_loop, false)
    }

    private fun initView() {
        // Passing this as the root attaches the layout's children directly under this view, and
        // the findCachedView lookups below depend on that.
        inflate(context, R.layout.poster_layout_banner_view, this)
        findCachedView<Banner>(R.id.poster_banner_view).setIndicator(BezierIndicator(context))
        findCachedView<Banner>(R.id.poster_banner_view).setBannerGalleryEffect(0, 0, 20, 0.8f)
        findCachedView<Banner>(R.id.poster_banner_view).addPageTransformer(AlphaPageTransformer())
        findCachedView<Banner>(R.id.poster_banner_view).isAutoLoop(autoLoop)
    }

    /**
     * Maps view ids to views already found, so repeated banner lookups skip findViewById; the map
     * is created on first use.
     */
    private var viewCache: HashMap<Int, View?>? = null
    fun <T : View?>findCachedView(i: Int): T {
        if (viewCache == null) viewCache = HashMap<Int, View?>()
        var cacheView = viewCache?.get(i)
        // A null result is stored too, but it still fails this check, so a missing id is searched
        // again on every call.
        if (cacheView == null) {
            cacheView = findViewById(i)
            viewCache?.put(i, cacheView)
        }
        // Unchecked cast: the caller's type argument must match the view behind the id, or a
        // ClassCastException surfaces where the result is used.
        return cacheView as T
    }


    /**
     * 为广告位加载数据
     * @param position 广告位
     */
    @SuppressLint("CheckResult")
    fun loadPosters(displayArea: String, position: Int) {
        PosterJumper.fetchPosters(context, displayArea, position, Consumer { model ->
            val resInfo = model.resInfo
            // A null resInfo leaves both the visibility and the current adapter unchanged.
            if (resInfo != null) {
                for (bean in resInfo) {
                    // Each poster records the slot it is shown in, replacing any value the server
                    // sent.
                    bean.position = position
                }
                // 如果是在登录状态
                val filteredList: List<PosterBean>? = when {
                    // Logged-in users drop posters with loginStatus 1 and logged-out users drop
                    // those with 2; any other value, such as 0, passes both filters.
                    UserInfoHelper.isLogin() -> resInfo.filter { it.loginStatus != 1 }
                    !UserInfoHelper.isLogin() -> resInfo.filter { it.loginStatus != 2 }
                    else -> null
                }
                // When every poster is filtered out, the whole view is hidden rather than showing
                // an empty banner.
                if (filteredList.isNullOrEmpty()) {
                    this@PosterBannerView.visibility = View.GONE
                    return@Consumer
                }

                // Visibility is restored here because an earlier empty result or error may have
                // hidden the view.
                this@PosterBannerView.visibility = View.VISIBLE
                val adapter = PosterBannerAdapter(
                    filteredList,
                    context,
                    roundingRadius
                )
                findCachedView<Banner>(R.id.poster_banner_view).setAdapter(adapter)
            }
        }, Consumer { e ->
            (e as java.lang.Throwable).printStackTrace()
            // A failed fetch hides the view, just as an empty list does.
            this@PosterBannerView.visibility = View.GONE
        })
    }

    /**
     * 加载广告
     */
    fun showPosters(posterBannerList: List<PosterBean>) {
        // Unlike loadPosters, this sets no slot, applies no login filter and leaves visibility
        // alone, so an empty list does not hide the view.
        val adapter = PosterBannerAdapter(
            posterBannerList,
            context,
            roundingRadius
        )
        findCachedView<Banner>(R.id.poster_banner_view).setAdapter(adapter)
    }

    /**
     * Binds PosterBean pages to PosterBannerHolder instances and passes the enclosing view's
     * radius into every bind.
     */
    class PosterBannerAdapter(
        mDatas: List<PosterBean>,
        private val context: Context,
        private val radius: Int
    ) : BannerAdapter<PosterBean, PosterBannerHolder>(mDatas) {

        override fun onCreateHolder(parent: ViewGroup, viewType: Int): PosterBannerHolder {
            // With attachToRoot false, the banner's RecyclerView attaches the item view itself.
            val view = LayoutInflater.from(context).inflate(R.layout.poster_layout_banner_item, parent, false)
            return PosterBannerHolder(view)
        }

        override fun onBindView(
            holder: PosterBannerHolder?,
            data: PosterBean?,
            position: Int,
            size: Int
        ) {
            holder?.bindPoster(data, radius, position)
        }
    }


    class PosterBannerHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val imageView: ImageView = itemView.findViewById(R.id.iv_banner_item)
        /**
         * Density turns the dp radius into pixels for RoundedCorners: a radius of 8 on a density-3
         * screen gives 24-pixel corners.
         */
        private val density = itemView.context.resources.displayMetrics.density

        /**
         * Each bind skips Glide's memory cache but keeps the source and transformed images on
         * disk, so a recycled page reloads from disk rather than memory.
         */
        fun bindPoster(bean: PosterBean?, radius: Int, position: Int) {
            // 加载图片
            Glide.with(itemView.context)
                .load(PosterUrlHelper.toAbsoluteUrl(bean?.imgUrl))
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(RoundedCorners((density * radius).toInt()))
                .into(imageView)

            // 点击图片，跳转
            imageView.setOnClickListener {
                if (bean != null) {
                    // The click is reported before any navigation, for every non-null bean
                    // whatever its type.
                    trackClick(bean, itemView.context)
                    // Type 1 goes to PosterJumper, type 2 opens PosterWebActivity with the bean,
                    // and any other type is only reported.
                    when (bean.type) {
                        1 -> PosterJumper.handleClick(
                            itemView.context,
                            bean
                        )
                        2 -> PosterWebActivity.start(itemView.context, bean)
                        else -> {}
                    }
                }
            }
        }

        private fun trackClick(bean: PosterBean, context: Context) {
            PosterJumper.reportPosterAdPosition(context, bean.id, 2);
        }
    }

}
