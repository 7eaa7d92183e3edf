/*
 * Loads one startup poster and shows it with a countdown, or ends the splash at once when there is
 * nothing to show. After the activity is created, loadStartupPage fetches the poster on an IO
 * thread and, back on the main thread, either loads the image or calls skip. Skip tells the host
 * through coolDownCallback that the cool-down is over and detaches that callback from the
 * countdown view so it is not told twice. Tapping the image reports the click, ends the splash
 * with the poster passed along and, for type-2 posters, opens PosterWebActivity. The request's
 * disposable is kept so the request can be disposed when the view is destroyed.
 */
package com.evdanix.posters.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.evdanix.posters.R
import com.evdanix.posters.model.PosterBean
import com.evdanix.posters.navigation.PosterJumper
import com.evdanix.posters.navigation.PosterUrlHelper
import com.evdanix.posters.net.PosterHelper
import com.evdanix.posters.widget.CircleProgress
import com.evdanix.common.AppChannelUtil
import com.evdanix.appinfo.AppTypeHelper2
import com.evdanix.user.UserInfoHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.poster_fg_splash.*

class PosterSplashFragment:Fragment() {

    // The poster is set when a response arrives and is null until then, so taps on the image
    // before that end the splash without reporting or opening anything.
    private var poster: PosterBean? = null

    private var startupDisposable: Disposable? = null

    // The host must set this before onActivityCreated, because that is when it is handed to the
    // countdown view; if it is null, no one is told when the splash ends.
    var coolDownCallback: CircleProgress.CoolDownCallback? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.poster_fg_splash, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        splash_cp_count_down.setOnClickListener {
            skip()
        }
        poster_iv_splash.setOnClickListener {
            // The callback is removed from the countdown view after being called, so the running
            // countdown cannot report the end of the splash a second time.
            coolDownCallback?.let {
                it.isCoolDown(true, poster)
                splash_cp_count_down.setCoolDownCallback(null)
            }
            poster?.let { bean ->
                openPosterDetail()
            if (bean.type == 2){
                PosterWebActivity.start(requireContext(),bean)
            }

            }

        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The countdown view gets the callback before the request starts, so a fast failure that
        // calls skip can already detach it.
        splash_cp_count_down.setCoolDownCallback(coolDownCallback)

        loadStartupPage()
    }

    private fun loadStartupPage(terminalType:String = "0",isNeedWait:Int = 1){
        val currentDisposable = PosterHelper.makeRequest().getPosterStartupPage(AppTypeHelper2.getAppType(),
                terminalType,AppChannelUtil.getChannel(context).toInt(),isNeedWait,
                if (UserInfoHelper.isVipUser()) 2 else 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({response ->
                    this.poster = response.resInfo
                    if (poster == null){
                        skip()
                    }else{
                       val bean = poster ?: return@subscribe
                        // Position -1 tags the bean as a startup page, so a later button tap in
                        // PosterWebActivity is reported as such.
                        bean.position = -1
                        // LoginStatus 1 is shown only to logged-out users and 2 only to logged-in
                        // users; for example, a logged-in user given a status-1 poster skips
                        // straight on.
                        if (UserInfoHelper.isLogin() && bean.loginStatus == 1){
                            skip()
                            return@subscribe
                        }
                        if (!UserInfoHelper.isLogin() && bean.loginStatus == 2){
                            skip()
                            return@subscribe
                        }

                        bean.imgUrl?.let {
                            // Memory and disk caching are both turned off, so the image is fetched
                            // from the network each time the splash runs.
                            Glide.with(requireContext())
                                    .load(PosterUrlHelper.toAbsoluteUrl(it))
                                    .skipMemoryCache(true)
                                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                                    .into(poster_iv_splash)
                            // The countdown and label become visible only once there is an image
                            // URL, and a null imgUrl falls through to skip instead.
                            splash_cp_count_down.visibility = View.VISIBLE
                            poster_tv_splash.visibility = View.VISIBLE
                        }?:skip()
                    }
                },{
                    (it as java.lang.Throwable).printStackTrace()
                    skip()
                })
        startupDisposable = currentDisposable
        if (currentDisposable.isDisposed){

        }
    }

    private fun skip() {
        coolDownCallback?.let {
            it.isCoolDown(true, null)
            splash_cp_count_down.setCoolDownCallback(null)
        }
    }

    private fun openPosterDetail() {
        poster?.let {
            PosterJumper.reportStartupPage(requireContext(),it.id,2)
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Disposing the request here keeps a late response from touching splash views that no
        // longer exist.
        startupDisposable?.dispose()

    }
}
