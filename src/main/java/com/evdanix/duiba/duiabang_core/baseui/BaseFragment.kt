/*
 * Stacks three children in a FrameLayout root: the page's own layout first, then a full-size
 * TextView and a centred ProgressBar, so the two later views draw over the page when shown.
 * onViewCreated registers with the event bus before the set-up hooks, and onDestroyView
 * unregisters. The show and hide methods only switch those two overlay views, which start hidden.
 */
package com.evdanix.duiba.duiabang_core.baseui

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.evdanix.duiba.duiabang_core.bean.BaseSubstituteEnum
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.EventBusException

/**
 * The forum's fragment base: inflates getLayoutId() under a stand-in page (failure, no network,
 * empty) and a loading indicator, then runs the set-up and loading steps; the visibility steps run
 * on resume and pause. A fragment with @Subscribe methods hears the event bus while its view exists.
 */
abstract class BaseFragment : Fragment() {
    /**
     * Both stay null until onCreateView, so the show and hide calls do nothing before then.
     */
    private var substitute: TextView? = null
    private var loading: ProgressBar? = null

    abstract fun getLayoutId(): Int

    open fun initView() {}
    open fun initViews() {}
    open fun initData() {}
    open fun loadData() {}
    open fun business() {}
    open fun loadBusinessData() {}
    open fun onLazyLoad() {}
    open fun click(view: View) {}
    open fun onViewReady() {}
    open fun onViewGone() {}
    open fun onPageShow() {}
    open fun onPageHide() {}
    open fun onVisible() {}
    open fun onInvisible() {}

    open fun getHostContext(): Context? = context
    fun getHostActivity(): Activity? = activity
    fun obtainContext(): Context? = context
    fun getAttachedActivity(): Activity? = activity
    /**
     * Null before the view exists or after it is destroyed.
     */
    open fun getViewById(id: Int): View? = view?.findViewById(id)
    open fun clearViewCache() {}

    /**
     * inflate with attachToRoot false takes layout params from root but leaves the adding to
     * addView; -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = FrameLayout(inflater.context)
        root.addView(inflater.inflate(getLayoutId(), root, false))
        substitute = TextView(inflater.context).apply {
            gravity = Gravity.CENTER
            visibility = View.GONE
        }
        root.addView(substitute, FrameLayout.LayoutParams(-1, -1))
        loading = ProgressBar(inflater.context).apply { visibility = View.GONE }
        root.addView(loading, FrameLayout.LayoutParams(-2, -2, Gravity.CENTER))
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            EventBus.getDefault().register(this)
        } catch (noSubscriberMethods: EventBusException) {
            // a fragment without @Subscribe methods hears nothing
        }
        // The hooks run in their declared order after registration, so events can reach
        // subscribers while they run; onLazyLoad runs at once here, not when the page is first
        // shown.
        initView()
        initViews()
        initData()
        loadData()
        business()
        loadBusinessData()
        onLazyLoad()
    }

    /**
     * The visibility hooks run after super.onResume here and before super.onPause below, so they
     * run while the fragment counts as resumed.
     */
    override fun onResume() {
        super.onResume()
        onViewReady()
        onPageShow()
        onVisible()
    }

    override fun onPause() {
        onViewGone()
        onPageHide()
        onInvisible()
        super.onPause()
    }

    /**
     * Unregistering before super stops events once the view is gone.
     */
    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    /** Shows the stand-in page of the state; a tap on it runs the retry, if any. */
    fun showSubstitute(state: BaseSubstituteEnum, retry: (() -> Unit)? = null) {
        substitute?.let {
            it.text = state.text
            it.visibility = View.VISIBLE
            // With no retry the listener is set to null, which clears an earlier retry. A tap
            // never hides the page itself, so retry must call hideSubstitute or showLoading.
            it.setOnClickListener(if (retry == null) null else View.OnClickListener { retry() })
        }
    }

    /** The same as showSubstitute. */
    fun showState(state: BaseSubstituteEnum, retry: (() -> Unit)? = null) = showSubstitute(state, retry)

    fun hideSubstitute() {
        substitute?.visibility = View.GONE
    }

    fun showLoading() {
        // Hiding the substitute first leaves only the indicator over the page;
        // dismissLoadingDialog does not bring the substitute back.
        hideSubstitute()
        loading?.visibility = View.VISIBLE
    }

    fun dismissLoadingDialog() {
        loading?.visibility = View.GONE
    }

    /** The same as dismissLoadingDialog. */
    fun cancelProgressDialog() = dismissLoadingDialog()
}
