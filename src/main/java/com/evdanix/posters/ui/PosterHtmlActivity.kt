/*
 * Shows a full-screen web page for either a poster or an ad page, depending on which extras the
 * launching intent carries. setupViews reads the extras first and sets the title, share icon and
 * jump button from them. It then calls setupWebView, which reads the same fields to pick the URL
 * to load. In poster mode the jump button reports the click and hands the poster to PosterJumper,
 * and scrolling hides or shows it. In the other mode the share icon may be shown, and a throttled
 * tap fetches share text over the network before opening the share dialog.
 */
package com.evdanix.posters.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import cn.sharesdk.tencent.qq.QQ
import cn.sharesdk.tencent.qzone.QZone
import cn.sharesdk.wechat.friends.Wechat
import cn.sharesdk.wechat.moments.WechatMoments
import com.evdanix.appinfo.AppTypeHelper2
import com.evdanix.library.share.ShareUtil
import com.evdanix.library.share.selfshare.ShareIcons
import com.evdanix.library.share.selfshare.ShareParams
import com.evdanix.library.share.selfshare.SharePlatform
import com.evdanix.library.utils.DensityUtil2
import com.evdanix.posters.R
import com.evdanix.posters.model.PosterBean
import com.evdanix.posters.model.ShareContentBean
import com.evdanix.posters.navigation.PosterJumper
import com.evdanix.posters.net.PosterHelper
import com.evdanix.posters.widget.PosterShadowHelper
import com.evdanix.posters.widget.PosterWebView
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class PosterHtmlActivity : AppCompatActivity() {

    /**
     * Set only when the intent carries poster_data; whenever it is non-null the activity runs in
     * poster mode.
     */
    private var poster: PosterBean? = null
    /**
     * These four are filled only from the non-poster extras, so in poster mode they keep their
     * defaults; for example, appAdManageId stays 0.
     */
    private var htmlContent: String? = null
    private var title: String? = null
    private var jumpType: Int = 0
    private var appAdManageId: Int = 0

    /**
     * Created once in setupViews around the jump button; onDestroy removes it from the button's
     * handler so no queued run touches the view afterwards.
     */
    private var buttonShowRunnable: ButtonShowRunnable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.poster_activity_html)

        setupViews()
    }

    override fun onDestroy() {
        super.onDestroy()
        buttonShowRunnable?.let {
            val handler = findViewById<TextView>(R.id.poster_web_button).handler
            handler.removeCallbacks(it)
        }
    }

    @SuppressLint("CheckResult")
    private fun setupViews() {
        val extras = intent.extras
        // poster_data takes priority when both kinds of extras are present; the else branch is
        // read only without it.
        if (extras.containsKey("poster_data")) {
            poster = extras.getSerializable("poster_data") as PosterBean
        } else if (extras.containsKey("poster_html_content")) {
            htmlContent = extras.getString("poster_html_content")
            title = extras.getString("title")
            jumpType = extras.getInt("jumpType")
            appAdManageId = extras.getInt("appAdManageId")
        }

        // In poster mode the title and button styling come from the bean; Color.parseColor throws
        // IllegalArgumentException on strings it cannot parse, so the color fields must hold
        // values like #RRGGBB.
        poster?.let {
            findViewById<TextView>(R.id.poster_web_title).apply {
                this.text = it.topTitle
            }

            findViewById<ImageView>(R.id.poster_web_share).visibility = View.GONE

            findViewById<TextView>(R.id.poster_web_button).apply {
                this.visibility = View.VISIBLE
                this.text = it.jumpButtonText
                this.setTextColor(Color.parseColor(it.jumpButtonFontColor))
                // The shadow helper draws a rounded background with a 50dp corner radius and a 3dp
                // vertical shadow offset, both converted to pixels for the screen density.
                PosterShadowHelper().setBackgroundColor(Color.parseColor(it.jumpButtonColor))
                        .setShadowDx(0)
                        .setShadowDy(DensityUtil2.dip2px(this@PosterHtmlActivity, 3f))
                        .setRadius(DensityUtil2.dip2px(this@PosterHtmlActivity, 50f))
                        .setShadowRadius(9)
                        .setShadowColor(Color.parseColor("#D8D8D8"))
                        .into(this)
            }
        } ?: run {
            findViewById<TextView>(R.id.poster_web_title).apply {
                this.text = title
            }

            findViewById<TextView>(R.id.poster_web_button).apply {
                this.visibility = View.GONE
            }

            // Only these two jumpType values touch the share icon; any other value leaves it as
            // the layout defines it.
            when (jumpType) {
                21 -> {
                    findViewById<ImageView>(R.id.poster_web_share).visibility = View.GONE
                }
                19 -> {
                    findViewById<ImageView>(R.id.poster_web_share).visibility = View.VISIBLE
                }
            }
        }

        // Must run after the extras are parsed, because setupWebView reads poster and
        // appAdManageId to choose the URL.
        setupWebView()

        findViewById<ImageView>(R.id.poster_web_back).setOnClickListener {
            finish()
        }

        // Throttled so that a burst of taps starts at most one share request per second.
        bindThrottledClick(findViewById<ImageView>(R.id.poster_web_share),
            View.OnClickListener { loadShareContent() })

        // Reports the click before navigating; the shown code makes this button visible only when
        // poster is set.
        findViewById<TextView>(R.id.poster_web_button).setOnClickListener {
            handlePosterJump()
            PosterJumper.handleClick(this, poster)
        }
        if (buttonShowRunnable == null) buttonShowRunnable =
            ButtonShowRunnable(findViewById<TextView>(R.id.poster_web_button))
        findViewById<PosterWebView>(R.id.poster_web).mOnScrollChangeListener =
            object : PosterWebView.OnScrollChangeListener {

                override fun onPageEnd(l: Int, t: Int, oldl: Int, oldt: Int) {

                }

                override fun onPageTop(l: Int, t: Int, oldl: Int, oldt: Int) {

                }

                // A dy under 2 shows the button and anything larger hides it, so a dy of 1 or any
                // negative dy shows it and a dy of 5 hides it; without a poster nothing changes.
                override fun onScroll(dx: Int, dy: Int) {
                    if (poster != null) {
                        if (dy < 2) {
                            findViewById<TextView>(R.id.poster_web_button).visibility = View.VISIBLE
                        } else {
                            findViewById<TextView>(R.id.poster_web_button).visibility = View.GONE
                        }
                    }
                }

            }
    }

    /**
     * Configures the WebView, loads the page for the current mode and links load progress to the
     * progress bar.
     */
    @SuppressLint("SetJavaScriptEnabled") private fun setupWebView() {
        findViewById<PosterWebView>(R.id.poster_web).run {
            this.settings.apply {
                this.javaScriptEnabled = true
                this.setSupportZoom(false)
                this.builtInZoomControls = false
                // A wide viewport combined with overview mode scales the page to fit the screen
                // width.
                this.useWideViewPort = true
                // With the cache disabled, every visit fetches the page again.
                this.cacheMode = WebSettings.LOAD_NO_CACHE
                this.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
                this.loadWithOverviewMode = true
                this.domStorageEnabled = true
                // mixedContentMode exists only from API 21, hence the version check; compatibility
                // mode lets an HTTPS page load some HTTP content.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    this.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
                }
            }

            poster?.apply {
                // displayType 1 loads the share page for the poster's own appAdManageId, 2 treats
                // content as the URL, and any other value loads nothing.
                when (this.displayType) {
                    1 -> {
                        this@run.loadUrl(buildShareUrl(this.appAdManageId))
                    }
                    2 -> {
                        this@run.loadUrl(this.content)
                    }
                    else -> {
                    }
                }
            } ?: run {
                // Without a poster, the page is the share page for the appAdManageId taken from
                // the intent.
                this.loadUrl(buildShareUrl(appAdManageId))
            }

            this.setWebChromeClient(object : WebChromeClient() {
                override fun onProgressChanged(view: WebView?, newProgress: Int) {
                    super.onProgressChanged(view, newProgress)
                    // newProgress runs from 0 to 100 and maps directly onto the bar.
                    this@PosterHtmlActivity.findViewById<ProgressBar>(R.id.poster_web_progress).progress = newProgress
                }
            })

            this.setWebViewClient(object : WebViewClient() {

                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    this@PosterHtmlActivity.findViewById<ProgressBar>(R.id.poster_web_progress).visibility = View.GONE
                }

                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    super.onPageStarted(view, url, favicon)
                    // Each new load shows the bar and resets it to 0; onPageFinished hides it
                    // again.
                    this@PosterHtmlActivity.findViewById<ProgressBar>(R.id.poster_web_progress).visibility = View.VISIBLE
                    this@PosterHtmlActivity.findViewById<ProgressBar>(R.id.poster_web_progress).progress = 0
                }
            })
        }
    }

    /**
     * Picks the report call from position: -2 and -1 each have their own report, and every other
     * value counts as an ad position; each report is sent with 1.
     */
    private fun handlePosterJump() {
        poster?.let {
            when (it.position) {
                -2 -> {
                    PosterJumper.reportPosterNotice(this, it.id, 1)
                }
                -1 -> {
                    PosterJumper.reportStartupPage(this, it.id, 1)
                }
                else -> {
                    PosterJumper.reportPosterAdPosition(this, it.id, 1)
                }
            }
        }
    }

    @SuppressLint("CheckResult") private fun loadShareContent() {
        // Fetches share text on the io scheduler and handles it on the main thread; a missing
        // resInfo shows nothing, and errors go to ThrowableLogger.
        PosterHelper.makeDuiaRequest().getShareContent(AppTypeHelper2.getAppType(), 6)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                val resInfo = it.resInfo
                if (resInfo != null) {
                    showShareSheet(resInfo)
                }
            }, ThrowableLogger.instance).isDisposed

    }

    private fun showShareSheet(bean: ShareContentBean) {
        // Uses the appAdManageId field, which only the non-poster extras set, so the shared link
        // matches the page loaded in that mode.
        val url = buildShareUrl(appAdManageId)
        // Four platforms are offered, each with a label, an icon and the share SDK platform name.
        val shareChannels = arrayListOf<SharePlatform>()
        shareChannels.add(SharePlatform("微信好友", ShareIcons.WECHAT, Wechat.NAME, null))
        shareChannels.add(SharePlatform("朋友圈", ShareIcons.WECHAT_MOMENTS, WechatMoments.NAME, null))
        shareChannels.add(SharePlatform("QQ", ShareIcons.QQ, QQ.NAME, null))
        shareChannels.add(SharePlatform("QQ空间", ShareIcons.QZONE, QZone.NAME, null))
        ShareUtil.showShareDialog(this, ShareParams()
            .setContent(bean.txContent)
            .setTitle(bean.txTitle)
            .setUrl(url)
            .setImageUrl("https://img.vendor.example/app/icon/app_icon.png")
            .setPlatforms(shareChannels)
            .setIcon(R.mipmap.v3_0_ic_share_launcher)
        )
    }

    /**
     * The id is appended to the path, so id 42 gives a URL ending in /app/ad/shareAd/42; unknown
     * environment codes fall back to the same host as the last listed case.
     */
    private fun buildShareUrl(appAdManageId: Int): String {
        // the environment code picks the test, rd or release ad host
        return when (AppTypeHelper2.getApiEnv()) {
            127474 -> {
                "http://advert.api.test.vendor.example/app/ad/shareAd/${appAdManageId}"
            }
            193010 -> {
                "http://advert.api.rd.vendor.example/app/ad/shareAd/${appAdManageId}"
            }
            258546 -> {
                "https://advert.api.vendor.example/app/ad/shareAd/${appAdManageId}"
            }
            else -> {
                "https://advert.api.vendor.example/app/ad/shareAd/${appAdManageId}"
            }
        }
    }

    private fun bindThrottledClick(view: View, listener: View.OnClickListener) {
        // throttleFirst passes the first click and drops the rest for one second, so taps at 0 ms,
        // 400 ms and 1200 ms call the listener at 0 ms and 1200 ms.
        RxView.clicks(view)
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe(ThrottledClickConsumer(listener, view)).isDisposed
    }

    companion object {

        /**
         * Opens the non-poster mode: it writes the keys that setupViews reads in its else branch
         * and never sets poster_data.
         */
        fun start(context: Context, jumpType: Int, title: String, htmlContent: String, appAdManageId: Int) {
            Intent(context, PosterHtmlActivity::class.java).also {
                val bundle = Bundle()
                bundle.putString("title", title)
                bundle.putString("poster_html_content", htmlContent)
                bundle.putInt("jumpType", jumpType)
                bundle.putInt("appAdManageId", appAdManageId)
                it.putExtras(bundle)
                // Starting an activity from a context that is not an Activity requires
                // FLAG_ACTIVITY_NEW_TASK.
                if (context !is android.app.Activity) it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(it)
            }
        }
    }

    /**
     * When run, typically from the view's handler, it makes the wrapped view visible.
     */
    private class ButtonShowRunnable(private val view: View) : Runnable {
        private var pending = false
        override fun run() {
            view.visibility = View.VISIBLE
            pending = false
        }
    }
}
