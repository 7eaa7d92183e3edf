package com.evdanix.qbank_transfer.init

import com.evdanix.qbank_transfer.QbankCallback

/**
 * Starts setup with a Boolean result callback and reports whether setup has completed.
 */
interface InitListener {

    fun initialize(callBack: QbankCallback<Boolean>)

    /***
     * 是否完成必要的初始化
     */
    fun isInitialized(): Boolean
}
