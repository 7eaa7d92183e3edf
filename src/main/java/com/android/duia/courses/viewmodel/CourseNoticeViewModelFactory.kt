/*
 * Gives the ViewModel provider a fresh CourseNoticeViewModel, which takes no arguments, whatever
 * modelClass is requested.
 */
package com.android.duia.courses.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class CourseNoticeViewModelFactory(
    private val skuLimitation: List<Int>
) : ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel?> create(modelClass: Class<T>): T = CourseNoticeViewModel() as T
}
