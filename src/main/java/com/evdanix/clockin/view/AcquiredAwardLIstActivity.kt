/*
 * Shows the user's acquired awards and reacts to taps on them. onCreate binds the views and asks
 * the presenter to load the data. The presenter answers through the AcquiredAwardView callbacks,
 * which switch the loading layout or hand over the list. showAwards builds the adapter and sends
 * each tap to a shop listener or to a conversion screen, depending on giftType. When one of those
 * screens returns with request code 11025, the matching row is marked used in place. Subscriptions
 * the presenter creates are passed on to the base class, which clears them when the activity
 * finishes.
 */
package com.evdanix.clockin.view

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evdanix.clockin.R
import com.evdanix.clockin.presenter.AcquiredAwardPresenter
import com.evdanix.clockin.manager.ClockInManager
import com.evdanix.clockin.entity.AcquiredAward
import com.evdanix.onlineconfig.core.OnlineConfigHelper
import io.reactivex.disposables.Disposable

class AcquiredAwardLIstActivity : ClockBaseActivity(), AcquiredAwardView {
    companion object

    private var recyclerView: RecyclerView? = null
    var loaddingLayout: LoaddingLayout? = null
        private set
    /**
     * The presenter takes this activity as its view when the field is initialised, before onCreate
     * runs.
     */
    val presenter = AcquiredAwardPresenter(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.clock_activity_acquired_award)
        findViewById<View>(R.id.clock_action_bar_back_btn_layout).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.clock_action_bar_title_tv).setText(R.string.clock_my_award_record)
        recyclerView = findViewById(R.id.acquired_award_recycler_view)
        recyclerView?.layoutManager = LinearLayoutManager(applicationContext)
        loaddingLayout = findViewById(R.id.acquired_award_loading_layout)
        // Loading starts only after the views are bound, because the callbacks reach
        // loaddingLayout and recyclerView.
        presenter.loadAwards()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Result codes 11023 and 11024 are handled the same way. A missing extra gives -1, and a
        // null intent gives a null id.
        if (requestCode == 11025 && resultCode == 11023) {
            val giftId = data?.getLongExtra("gift_id", -1)
            updateGiftStatus(giftId)
        }else if (requestCode == 11025 && resultCode == 11024) {
            val giftId = data?.getLongExtra("gift_id", -1)
            updateGiftStatus(giftId)
        }
    }

    private fun updateGiftStatus(giftId: Long?) {
        var awards = recyclerView?.adapter
        if (awards is AcquireAwardAdapter) {
            // indexOfFirst returns the position in the data list, or -1 when no gift id matches.
            val findIndex = awards.data.withIndex().indexOfFirst {
                it.value.giftId == giftId
            }
            if (findIndex >= 0) {
                // The entry is changed in place and only its row is rebound, so the label flips to
                // already-used without reloading.
                awards.data[findIndex].status = 1
                awards.notifyItemChanged(findIndex)
            }
        }
    }

    override fun showAwards(data: MutableList<AcquiredAward>) {
        // Every delivery replaces the adapter, so later status updates act on this newest list.
        var adapter = AcquireAwardAdapter(data)
        recyclerView?.adapter = adapter
        adapter.setOnItemClickListener { adapter, view, position ->
            val acquiredAward = adapter.data[position] as? AcquiredAward ?: return@setOnItemClickListener
            //未领取 过期的礼品不能请点击
            if (acquiredAward.itemType != 1) return@setOnItemClickListener
            // Types 0 and 1 forward 0 or 1 to the shop listener only while the gift is unused.
            // Types 2, 3 and 4 open their own screens and pass the current status along. Any other
            // type does nothing.
            when (acquiredAward.giftType) {
                0 -> {
                    if (acquiredAward.status != 1) {
                        ClockInManager.listener?.onBookShopClick(0)
                    }
                }
                1 -> {
                    if (acquiredAward.status != 1) {
                        ClockInManager.listener?.onBookShopClick(1)
                    }
                }
                2 -> {
                    val defaultTitle = getString(R.string.clock_convert_course_explain)
                    // A null or empty online config value falls back to the bundled string.
                    var title = OnlineConfigHelper.getInstance().getConfig(applicationContext, "clock_convert_course_explain")
                    if (TextUtils.isEmpty(title)) {
                        title = defaultTitle
                    }
                    var gift = acquiredAward.giftDesc
                    if (gift == null) {
                        gift = getString(R.string.clock_convert_course_gift_explain)
                    }
                    ConvertCourseActivity.start(this, acquiredAward.giftId, gift, title, acquiredAward.status)
                }
                //实体商品
                3 -> {
                    // Unlike types 2 and 4, the description is passed on with no fallback.
                    ConvertEntityGoodsActivity.start(this, acquiredAward.giftId, acquiredAward.giftName, acquiredAward.giftDesc, acquiredAward.status)
                }
                //VIP
                4 -> {
                    val defaultTitle = getString(R.string.clock_convert_vip_explain)
                    var title = OnlineConfigHelper.getInstance().getConfig(applicationContext, "clock_convert_vip_explain")
                    if (TextUtils.isEmpty(title)) {
                        title = defaultTitle
                    }
                    var gift = acquiredAward.giftDesc
                    if (gift == null) {
                        gift = getString(R.string.clock_convert_vip_gift_explain)
                    }
                    ConvertVipActivity.start(this, acquiredAward.giftId, gift, title, acquiredAward.status)
                }
            }
        }
    }

    override fun showLoading() {
        loaddingLayout?.showLoading()
    }

    override fun showContent() {
        loaddingLayout?.showContent()
    }

    override fun showError() {
        // Tapping the error view makes it unclickable before retrying, so extra taps start no more
        // retries until an error shows again.
        loaddingLayout?.showError()
        loaddingLayout?.isClickable = true
        loaddingLayout?.setOnClickListener {
            loaddingLayout?.isClickable = false
            presenter.retry()
        }
    }

    override fun showEmpty() {
        loaddingLayout?.showEmpty()
    }

    override fun showNetError() {
        // Same retry wiring as showError, used for network failures.
        loaddingLayout?.showNetError()
        loaddingLayout?.isClickable = true
        loaddingLayout?.setOnClickListener {
            loaddingLayout?.isClickable = false
            presenter.retry()
        }
    }

    override fun attachDisposable(disposable: Disposable) {
        // Subscriptions go into the base activity's composite, so they are cleared once the
        // activity finishes.
        addDisposable2(disposable)
    }
}
