/*
 * Supplies ViewModelProvider with a FlashViewModel built from the constructor's skuId, whatever
 * model class is requested.
 */
package com.android.duia.flash.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class FlashViewModelFactory(private val skuId: Int) : ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return FlashViewModel(skuId) as T
    }

}
