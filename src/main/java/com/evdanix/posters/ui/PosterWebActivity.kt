/*
 * Shows a poster's content in a vertical list, with a title bar and one floating action button
 * styled from the poster's own colours. The poster arrives as a Serializable extra under
 * "poster_data", which start puts in and onCreate reads back. Its displayType chooses whether the
 * adapter gets a share URL built from appAdManageId or the poster's content. Tapping the button
 * reports the click to the report call that matches the poster's position tag, then hands the
 * poster to PosterJumper. Scrolling down hides the button and scrolling up shows it. When
 * scrolling stops, the button is shown again, fading in if the last movement was downward.
 */
package com.evdanix.posters.ui

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evdanix.library.utils.DensityUtil2
import com.evdanix.posters.R
import com.evdanix.posters.adapters.PosterWebAdapter
import com.evdanix.posters.model.PosterBean
import com.evdanix.posters.navigation.PosterJumper
import com.evdanix.posters.widget.PosterShadowHelper
import com.evdanix.appinfo.AppTypeHelper2
import kotlinx.android.synthetic.main.poster_activity_web.*

class PosterWebActivity : AppCompatActivity() {
    private lateinit var mPosterBean:PosterBean
    // This is true when the last scroll was upward and left the button visible, and false after a
    // downward scroll hid it; it decides whether the idle state fades the button in.
    private var buttonShown:Boolean = false

    companion object {

        fun start(context: Context,posterBean: PosterBean){
            val mIntent = Intent(context, PosterWebActivity::class.java)
            val bundle = Bundle()
            bundle.putSerializable("poster_data", posterBean)
            mIntent.putExtras(bundle)
            // A context that is not an activity has no task to add the new screen to, so Android
            // requires FLAG_ACTIVITY_NEW_TASK in that case.
            if (context !is Activity) mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(mIntent)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.poster_activity_web)
        // The cast relies on the intent having been built by start, which uses the same
        // "poster_data" key.
        mPosterBean = intent.extras?.getSerializable("poster_data") as PosterBean
        val adapter: PosterWebAdapter
        if (mPosterBean.displayType == 1){
            //分享链接
            adapter = PosterWebAdapter(buildShareUrl(mPosterBean.appAdManageId))
        }else{
            adapter = PosterWebAdapter(mPosterBean.content)
        }
        poster_web_title.text  = mPosterBean.topTitle
        poster_web_button.text = mPosterBean.jumpButtonText
        // Color.parseColor throws IllegalArgumentException for strings it cannot read, so the
        // colour fields must hold values such as "#RRGGBB".
        poster_web_button.setTextColor(Color.parseColor(mPosterBean.jumpButtonFontColor))
        // The shadow sits 3dp below the button with a 50dp corner radius, and both are converted
        // to pixels for this screen's density.
        PosterShadowHelper().setBackgroundColor(Color.parseColor(mPosterBean.jumpButtonColor))
                .setShadowDx(0)
                .setShadowDy(DensityUtil2.dip2px(this,3f))
                .setRadius(DensityUtil2.dip2px(this,50f))
                .setShadowRadius(9)
                .setShadowColor(Color.parseColor("#D8D8D8"))
                .into(poster_web_button)
        recycler_view.adapter = adapter
        recycler_view.layoutManager = LinearLayoutManager(recycler_view.context, LinearLayoutManager.VERTICAL, false)
        initListeners()
    }

    private fun initListeners() {
        poster_web_back.setOnClickListener { finish() }
        poster_web_button.setOnClickListener {
            reportPosterEvent()
            PosterJumper.handleClick(this,mPosterBean)
        }
        recycler_view.addOnScrollListener(object : RecyclerView.OnScrollListener(){

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE){
                    poster_web_button.visibility = View.VISIBLE
                    // For example, after a downward scroll the button is gone and buttonShown is
                    // false, so on idle it becomes visible and fades in over 500 ms; after an
                    // upward scroll it is already visible and does not animate.
                    if (!buttonShown) {
                        ObjectAnimator.ofFloat(poster_web_button, "alpha", 0f, 1f).apply {
                            duration = 500
                            start()
                        }
                    }

                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (dy > 0){
                    buttonShown = false
                    poster_web_button.visibility = View.GONE
                }else if (dy < 0){
                    buttonShown = true
                    poster_web_button.visibility = View.VISIBLE
                }
            }
        })
    }

    private fun reportPosterEvent() {
        // -1：启动页，-2：重要通知
        when(mPosterBean.position){
            -1 ->{
                PosterJumper.reportStartupPage(this,mPosterBean.id,1)
            }
            -2 ->{
                PosterJumper.reportPosterNotice(this,mPosterBean.id,1)
            }
            else ->{
                PosterJumper.reportPosterAdPosition(this,mPosterBean.id,1)
            }
        }
    }

    private fun buildShareUrl(appAdManageId: Int):String{
        // Each of the two listed environment codes maps to its own host over http, and any other
        // value gets the https host; the ad id is appended as the last path segment.
        return when (AppTypeHelper2.getApiEnv()) {
            127474 -> {
                "http://advert.api.test.example/app/ad/shareAd/${appAdManageId}"
            }
            193010 -> {
                "http://advert.api.rd.example/app/ad/shareAd/${appAdManageId}"
            }
            else -> {
                "https://advert.api.example/app/ad/shareAd/${appAdManageId}"
            }
        }
    }
}
