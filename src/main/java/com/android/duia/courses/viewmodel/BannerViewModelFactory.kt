/*
 * Supplies the ViewModel provider with a BannerViewModel bound to the given sku and position,
 * whatever modelClass is asked for.
 */
package com.android.duia.courses.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class BannerViewModelFactory(private val skuId: Int, private val position: Int) : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel?> create(modelClass: Class<T>): T = BannerViewModel(skuId, position) as T

}
