/*
 * Hands the ViewModel provider a GoodsViewModel for the given sku and course type, regardless of
 * the requested modelClass.
 */
package com.android.duia.courses.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class GoodsViewModelFactory(
    private val skuId: Int,
    private val courseType: Int
) : ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel?> create(modelClass: Class<T>): T = GoodsViewModel(skuId, courseType) as T

}
