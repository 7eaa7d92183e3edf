/*
 * Loads the goods list for one sku and course type and, for course type 1 goods, marks which ones
 * the logged-in user already owns and whether that ownership has expired. refresh() picks the
 * path. Types 2 and 1 first load the user's classes when logged in; type 2 then merges the type 1
 * and type 0 goods lists, while type 1 loads only its own. Any other type loads its list directly.
 * Each load sets networkState to LOADING and then to LOADED or an error, publishing the list
 * through goodsList on the main thread.
 */
package com.android.duia.courses.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.android.duia.courses.model.GoodsBean
import com.android.duia.courses.net.CourseHelper
import com.android.duia.courses.net.NetworkState
import com.evdanix.ai_class.frame.AiClassFrameHelper
import com.evdanix.ai_class.frame.ClassListBean
import com.evdanix.user.UserInfoHelper
import com.evdanix.tool_core.net.BaseModel
import com.evdanix.tool_core.net.MVPModelCallbacks
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class GoodsViewModel(
    var skuId: Int,
    private val courseType: Int
) : ViewModel() {

    /**
     * Observers can show progress and errors from this separately from the list; LOADED is set
     * only on the paths that publish a list.
     */
    val networkState = MutableLiveData<NetworkState>()

    private val goodsBeanListCopy = arrayListOf<GoodsBean>()

    /**
     * Holds only the user's classes with courseType 1, filled by fetchUserClasses before the goods
     * request starts.
     */
    val userClasses = MutableLiveData<ArrayList<ClassListBean>>()

    private val goodsBeanList: MutableLiveData<ArrayList<GoodsBean>>
            by lazy {
                // The first read of goodsList triggers the first load, so callers need not call
                // refresh() for the initial data.
                MutableLiveData<ArrayList<GoodsBean>>().also {
                    refresh()
                }
            }

    val goodsList: LiveData<ArrayList<GoodsBean>>
        get() = goodsBeanList

    private fun fetchData(
        userClasses: List<ClassListBean>? = null
    ) {
        networkState.value = NetworkState.LOADING
        val disposable: Disposable = CourseHelper
            .makeRequest()
            .getGoodsListByType(skuId, courseType)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    networkState.value = NetworkState.LOADED
                    val goodsBeanList = it.resInfo
                    // Goods of any type other than 1 are published as received, with no purchase
                    // marking.
                    if (courseType != 1) this@GoodsViewModel.goodsBeanList.value = goodsBeanList
                    else {
                        // This is null when the user is not logged in, and then the goods are
                        // published without their purchased and expired fields being set.
                        val ids = userClasses?.map { it.classTypeId }?.toSet()
                        if (ids != null && goodsBeanList != null) {
                            for (bean in goodsBeanList) {
                                bean.purchased = ids.contains(bean.classTypeId)
                                if (bean.purchased) {
                                    // this[0] cannot fail here, because purchased means the filter
                                    // matches at least one class. The first matching class
                                    // decides: expired is true only when its type is 6.
                                    bean.expired =
                                        userClasses.orEmpty()
                                            .filter { it.classTypeId == bean.classTypeId }
                                            .run { this[0].type == 6 }
                                }
                            }
                        }
                        this@GoodsViewModel.goodsBeanList.value = goodsBeanList
                    }
                },
                {
                    networkState.value = NetworkState.error(it.message)
                    (it as java.lang.Throwable).printStackTrace()
                }
            )
        disposable.isDisposed
    }

    private fun fetchDataMerge(
        userClasses: List<ClassListBean>? = null
    ) {
        networkState.value = NetworkState.LOADING
        // A new list per call so that a refresh does not append to the previous merged result.
        val goodsBeanListCopy = arrayListOf<GoodsBean>()
        // Counts responses from the two merged requests. The list is published only after the
        // second response arrives, and it stays unpublished if either request fails.
        var number = 0
        val normalGoodsList = CourseHelper
            .makeRequest()
            .getGoodsListByType(skuId, 0)
        // Example: a response of 3 type 1 goods and another of 2 type 0 goods publish a single
        // 5-item list once the second response is in.
        val disposable: Disposable = Observable.merge(
            CourseHelper
                .makeRequest()
                .getGoodsListByType(skuId, 1),
            normalGoodsList
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    number++
                    val goodsBeanList = it.resInfo
                    // Empty or null responses add nothing but still count toward the two. Whether
                    // a response gets purchase marking depends on its first item's courseType.
                    if (goodsBeanList != null && goodsBeanList.size > 0) {
                        if (goodsBeanList[0].courseType == 1) {
                            val ids = userClasses?.map { it.classTypeId }?.toSet()
                            if (ids != null) {
                                for (bean in goodsBeanList) {
                                    bean.purchased = ids.contains(bean.classTypeId)
                                    if (bean.purchased) {
                                        bean.expired =
                                            userClasses.orEmpty()
                                                .filter { it.classTypeId == bean.classTypeId }
                                                .run { this[0].type == 6 }
                                    }
                                }
                            }

                        }
                        goodsBeanListCopy.addAll(goodsBeanList!!)
                    }
                    if(number == 2){
                        networkState.value = NetworkState.LOADED
                        this@GoodsViewModel.goodsBeanList.value = goodsBeanListCopy
                    }
                },
                {
                    networkState.value = NetworkState.error(it.message)
                    (it as java.lang.Throwable).printStackTrace()
                }
            )
        disposable.isDisposed
    }

    private fun fetchUserClasses() {
        if (UserInfoHelper.isLogin()) {
            AiClassFrameHelper.getClassListByNet(object : MVPModelCallbacks<List<ClassListBean>> {
                override fun onSuccess(p0: List<ClassListBean>?) {
                    val classList = AiClassFrameHelper.getClassList().orEmpty()
                    val filterClassList = classList.filter { it.courseType == 1 }

                    // Stored before the goods request, so the same filtered list is passed on to
                    // fetchData or fetchDataMerge.
                    userClasses.value = ArrayList(filterClassList)
                    if (courseType == 2) fetchDataMerge(userClasses.value) else fetchData(
                        userClasses.value
                    )
                }

                override fun onException(p0: BaseModel<*>?) {
                    // A failed class request sets the error state and skips the goods request
                    // entirely.
                    networkState.value = NetworkState.error("")
                }

                override fun onError(p0: Throwable?) {
                    networkState.value = NetworkState.error(p0?.message)
                }

            })
        } else {
            // Logged-out users get the goods without purchase marking, since no class list is
            // passed.
            if (courseType == 2) fetchDataMerge() else fetchData()
        }
    }

    fun refresh() {
        when (courseType) {
            //合并两种课程类型的商品数据
            2 -> fetchUserClasses()
            1 -> fetchUserClasses()
            else -> fetchData()
        }
    }
}
