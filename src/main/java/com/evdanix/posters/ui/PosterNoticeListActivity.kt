/*
 * Shows a paged list of notices from the poster service, where pull-to-refresh starts again at
 * page one and load-more asks for the next page. Each request runs on an IO thread and returns on
 * the main thread. There the fetched beans are tagged with position -2 and either appended to the
 * shared notices list or, on page one, used to replace it. The adapter displays that list. The
 * page counter moves before each request and moves back when a later page comes back empty or
 * fails, so the next load-more asks for the same page again.
 */
package com.evdanix.posters.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.evdanix.posters.R
import com.evdanix.posters.adapters.PosterNoticeListAdapter
import com.evdanix.posters.model.PosterBean
import com.evdanix.posters.net.PosterHelper
import com.evdanix.common.AppChannelUtil
import com.evdanix.appinfo.AppTypeHelper2
import com.evdanix.user.UserInfoHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.poster_activity_notice_list.*

class PosterNoticeListActivity : AppCompatActivity() {


    // The page number starts at 1 and is read by loadNotices when the request is built, so refresh
    // and load-more listeners change it first and then load.
    private var page:Int = 1
    private var pageSize:Int = 20

    private lateinit var mAdapter:PosterNoticeListAdapter
    // Holds every row loaded since the last refresh, and the same list instance is handed to the
    // adapter after each successful page.
    private val notices = ArrayList<PosterBean>()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.poster_activity_notice_list)
        initViews()
        loadNotices()
    }

    private fun initViews() {
        poster_web_back.setOnClickListener { finish() }
        poster_web_title.text = "重要通知"
        mAdapter = PosterNoticeListAdapter()
        poster_rv_notice_list.adapter = mAdapter
        poster_rv_notice_list.layoutManager = LinearLayoutManager(poster_rv_notice_list.context, LinearLayoutManager.VERTICAL, false)
        poster_notices_refresh.setOnRefreshListener {
            page = 1
            loadNotices()
        }
        poster_notices_refresh.setOnLoadMoreListener {
            page++
            loadNotices()
        }
    }

    // The last argument sends 2 for VIP users and 1 for everyone else, and the channel string must
    // parse as an Int or toInt throws before any request is made.
    private fun loadNotices(terminalType:String = "0") {
        val currentDisposable = PosterHelper.makeRequest().getPosterNotice(AppTypeHelper2.getAppType(), terminalType,
                pageSize, AppChannelUtil.getChannel(this).toInt(), page, 1, if (UserInfoHelper.isVipUser()) 2 else 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe( {
                    // end the refresh and load-more states of the layout
                    poster_notices_refresh.finishRefresh()
                    poster_notices_refresh.finishLoadMore()
                    val list = it.resInfo as List<PosterBean>
                    if (!list.isNullOrEmpty()) {
                        list.forEach {
                            // Position -2 makes PosterWebActivity report a button tap through the
                            // notice report rather than the startup-page or ad-position one.
                            it.position = -2
                        }
                        // a next page goes below the rows already shown
                        if (page == 1) notices.clear()
                        notices.addAll(list)
                        mAdapter.submitList(notices)
                        mAdapter.notifyDataSetChanged()
                    }else {
                        // For example, if load-more moves page from 3 to 4 and page 4 is empty,
                        // page goes back to 3, so the next pull asks for 4 again; page 1 is never
                        // lowered.
                        if (page>1)page--
                    }
                },{
                    poster_notices_refresh.finishRefresh()
                    poster_notices_refresh.finishLoadMore()
                    (it as java.lang.Throwable).printStackTrace()
                    if (page>1)page--
                })
        if (currentDisposable.isDisposed){

        }

    }







}
