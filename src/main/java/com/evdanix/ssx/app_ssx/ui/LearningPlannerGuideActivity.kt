/*
 * Shows one poster full screen as a guide. The companion's loadPoster fetches posters through
 * PosterJumper only when LoginState.state is 15. PosterSubscriber then starts this activity with
 * the first poster's imgUrl in the "poster_image_url" extra. initViews logs Umeng events, shows
 * the skip button only when online config "Pop_up0_next_button" is "true", and loads the image
 * with no caching. Tapping the image opens ActivityRouter's page and finishes. Fetch errors go to
 * ErrorLogger, which prints the stack trace.
 */
package com.evdanix.ssx.app_ssx.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.evdanix.onlineconfig.core.OnlineConfigHelper
import com.evdanix.posters.model.BaseModel
import com.evdanix.posters.model.PosterBean
import com.evdanix.posters.navigation.PosterJumper
import com.evdanix.ssx.app_ssx.AppResources
import com.evdanix.ssx.app_ssx.helper.ActivityRouter
import com.evdanix.ssx.lib_common.BuildManager
import com.evdanix.ssx.lib_common.ImageLoader
import com.evdanix.ssx.lib_common.ui.base.BaseActivity
import com.evdanix.ssx.lib_common.utils.UrlUtils
import com.evdanix.video.utils.StringUtils2
import com.umeng.analytics.MobclickAgent
import duia.duiaapp.login.core.helper.LoginState
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.ssx_activity_learning_planner.*

class LearningPlannerGuideActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return AppResources.Layout.ssx_activity_learning_planner
    }

    override fun isImmersive(): Boolean {
        return false
    }

    override fun initViews() {
        super.initViews()
        MobclickAgent.onEvent(this, "Pop_up0_pv")
        // 全屏
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )

        // 初始化视图
        var end_show =
            OnlineConfigHelper.getInstance().getConfig(BuildManager.getInstance().context, "Pop_up0_next_button")
        // A missing or empty config value becomes "false", so skip stays hidden unless the config
        // holds exactly "true".
        end_show = if (StringUtils2.isNotEmpty(end_show)) end_show else "false"
        if ("true" == end_show) {
            tv_skip.visibility = View.VISIBLE
        } else {
            tv_skip.visibility = View.GONE
        }
        tv_skip.setOnClickListener {
            MobclickAgent.onEvent(this, "Pop_up0_next_button")
            finish()
        }
        val posterImageUrl =
            intent.extras?.getString("poster_image_url")
        ImageLoader.with(this).load(UrlUtils.getImageUrl(posterImageUrl))
            .skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(iv_ad)
        iv_ad.setOnClickListener {
            MobclickAgent.onEvent(this, "Pop_up0_page")
            ActivityRouter.start(this)
            finish()
        }
    }

    companion object {

        fun loadPoster(cxt: Context) {
            if (LoginState.state == 15) {
                // Results go to a new PosterSubscriber bound to cxt, and errors go to the one
                // shared ErrorLogger.
                PosterJumper.fetchPosters(cxt, "0", 4, PosterSubscriber(cxt), ErrorLogger.instance)
            }
        }

        private class PosterSubscriber constructor(private val cxt: Context) : Consumer<BaseModel<List<PosterBean>>> {

            override fun accept(t: BaseModel<List<PosterBean>>) {
                onPosterLoaded(t)
            }

            private fun onPosterLoaded(model: BaseModel<List<PosterBean>>) {
                val beans = model.resInfo
                // A null or empty list starts nothing; with several posters, only the first is
                // shown.
                if (beans != null && !beans.isEmpty()) {
                    val posterBean = beans[0]
                    val bundle = Bundle()
                    bundle.putString("poster_image_url", posterBean.imgUrl)
                    val intent = Intent(cxt, LearningPlannerGuideActivity::class.java)
                    intent.putExtras(bundle)
                    cxt.startActivity(intent)
                }
            }
        }

        private class ErrorLogger constructor() : Consumer<Throwable> {

            companion object {

                /**
                 * A single instance serves every fetch because the logger keeps no state.
                 */
                val instance = ErrorLogger()
            }

            override fun accept(t: Throwable) {
                logError(t)
            }

            fun logError(t: Throwable) {
                (t as java.lang.Throwable).printStackTrace()
            }
        }
    }
}
