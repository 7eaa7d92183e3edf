package com.android.duia.flash.viewmodel

import androidx.lifecycle.ViewModel

/** The flash-sale page's state for one sku. */
class FlashViewModel(val skuId: Int) : ViewModel()
