/*
 * Loads two lists for the course notice area: today's booked public classes for a sku and the
 * user's AI classes. Calling fetchTodayPublicClasses runs both in sequence. The class list request
 * is issued only once the public class request has finished, whether it succeeded or failed.
 * Results land on the main thread in two LiveData fields that the UI observes directly. Failures
 * publish empty lists rather than leaving the old value in place.
 */
package com.android.duia.courses.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.android.duia.courses.model.PublicClassBean
import com.android.duia.courses.net.CourseHelper
import com.android.duia.courses.ui.CoursesMainFragment
import com.android.duia.courses.ui.SSXCourseAIClassFragment
import com.evdanix.ai_class.frame.AiClassFrameHelper
import com.evdanix.ai_class.frame.ClassListBean
import com.evdanix.user.UserInfoHelper
import com.evdanix.tool_core.net.BaseModel
import com.evdanix.tool_core.net.MVPModelCallbacks
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class CourseNoticeViewModel : ViewModel() {
    val myClassList: MutableLiveData<List<ClassListBean>> by lazy { MutableLiveData<List<ClassListBean>>() }
    val todayBookedPublicClasses: MutableLiveData<List<PublicClassBean>> by lazy { MutableLiveData<List<PublicClassBean>>() }

    private fun fetchMyClassList() {

        AiClassFrameHelper.getClassListByNet(object : MVPModelCallbacks<List<ClassListBean>> {
            override fun onSuccess(o: List<ClassListBean>?) {
                // Reads the list kept by AiClassFrameHelper instead of the callback argument, then
                // narrows it twice: first to the skus in CoursesMainFragment.skuList, then to
                // courseType 1 unless SSXCourseAIClassFragment.showAllClasses is set. Example:
                // classes with skus 3 and 5 and a skuList of [3] leave only the sku 3 class.
                val classList = AiClassFrameHelper.getClassList().orEmpty()
                val filteredClasses = classList.filter {
                    // Only the classes of the skus the course tab was given; none while it has no
                    // list.
                    CoursesMainFragment.skuList?.contains(it.skuId.toInt()) == true
                }
                if (SSXCourseAIClassFragment.showAllClasses) {
                    myClassList.value = filteredClasses
                } else
                    myClassList.value = filteredClasses.filter { it.courseType == 1 }
            }

            override fun onException(baseModel: BaseModel<*>?) {
                myClassList.value = arrayListOf()
            }

            override fun onError(throwable: Throwable?) {
                myClassList.value = arrayListOf()
            }
        })

    }

    fun fetchTodayPublicClasses(skuId: Int) {
        val disposable: Disposable = CourseHelper
            .makeRequest()
            .getTodayPublicClass(
                skuId,
                1,
                UserInfoHelper.getUserId().toInt()
            ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // Keeps only entries with state 1; a null resInfo publishes null.
                    todayBookedPublicClasses.value = it.resInfo?.filter { it.state == 1 }
                    fetchMyClassList()
                },
                {
                    todayBookedPublicClasses.value = arrayListOf()
                    fetchMyClassList()
                }
            )
        disposable.isDisposed
    }
}
