/*
 * Holds banner data for one sku and position and loads it on demand. refresh() sends one request
 * through CourseHelper on the IO scheduler and delivers the outcome on the main thread into a
 * LiveData that the UI reads through bannerList. Nothing is fetched until refresh() is called.
 */
package com.android.duia.courses.viewmodel

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.android.duia.courses.model.BannerBean
import com.android.duia.courses.net.CourseHelper
import com.evdanix.appinfo.AppTypeHelper2
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class BannerViewModel(
    var skuId: Int,
    private val position: Int
) : ViewModel() {

    /**
     * Created on first access; it stays without a value until the first refresh() completes.
     */
    private val mutableBannerList: MutableLiveData<ArrayList<BannerBean>>
            by lazy { MutableLiveData<ArrayList<BannerBean>>() }

    val bannerList: LiveData<ArrayList<BannerBean>>
        get() = mutableBannerList

    private fun fetchBannerData() {
        Log.e("SSX_Course", "fetchBannerData")
        val listDisposable: Disposable = CourseHelper
            .makeRequest()
            .getBannerList(
                AppTypeHelper2.getAppType(),
                skuId,
                position,
                1
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    mutableBannerList.value = it.resInfo
                },
                {
                    // A failed request publishes null, so observers must handle a null list as
                    // well as an empty one.
                    mutableBannerList.value = null
                    (it as java.lang.Throwable).printStackTrace()
                }
            )
        listDisposable.isDisposed
    }

    fun refresh() = fetchBannerData()
}
