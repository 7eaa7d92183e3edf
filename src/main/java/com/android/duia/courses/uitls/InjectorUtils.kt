/*
 * Builds a GoodsViewModelFactory, passing skuId and courseType straight through.
 */
package com.android.duia.courses.uitls

import com.android.duia.courses.viewmodel.GoodsViewModelFactory

object InjectorUtils {
    fun provideSystemClassViewModelFactory(skuId: Int, courseType: Int):GoodsViewModelFactory{
        return GoodsViewModelFactory(skuId,courseType)
    }
}
