/*
 * Shared base for the clock-in screens. It sets up the immersive status bar on APIs above
 * KITKAT_WATCH and reports resume and pause to the analytics agent. It also holds a
 * CompositeDisposable that subclasses fill through addDisposable2 and that is cleared in onStop,
 * but only when the activity is finishing.
 */
package com.evdanix.clockin.view

import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.gyf.immersionbar.ImmersionBar
import com.umeng.analytics.MobclickAgent
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

open class ClockBaseActivity : AppCompatActivity() {

    private var immersionBar: ImmersionBar? = null
    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
            initImmersionBar()
        }
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(this)
    }

    /**
     * Synchronized so that adds from different threads reach the composite one at a time.
     */
    @Synchronized
    fun addDisposable2(disposable: Disposable) {
        disposables.add(disposable)
    }

    override fun onStop() {
        super.onStop()
        // A stop caused by going to the background keeps subscriptions alive. Clearing leaves the
        // composite usable.
        if (isFinishing) {
            disposables.clear()
        }
    }

    /**
     * Open so subclasses can change the bar setup. The defaults are a white status bar with dark
     * font, fitting system windows, and keyboard and navigation-bar handling switched off.
     */
    open fun initImmersionBar(){
        immersionBar = ImmersionBar.with(this)
        immersionBar
            ?.fitsSystemWindows(true)
            ?.keyboardMode(0)
            ?.statusBarDarkFont(true,.2f)
            ?.statusBarColor(android.R.color.white)
            ?.keyboardEnable(false)
            ?.navigationBarEnable(false)
            ?.init()
    }
}
