/*
 * Holds a response's payload, its numeric state and its state text, and turns the state into a
 * fixed message.
 */
package com.evdanix.posters.model

class BaseModel<T> {
    // Backing fields for resInfo, state and stateInfo
    private var code = 0
    private var data: T? = null
    private var message: String? = null

    var resInfo: T?
        get() = data
        set(value) {
            data = value
        }

    var state: Int
        get() = code
        set(value) {
            code = value
        }
    /**
     * These codes are per-instance and mutable, and msg compares state against whatever values
     * they hold at that moment.
     */
    var STATE_SUCCESS = 0
    var STATE_FAILURE = -1
    var STATE_EXCEPTION = -100
    var STATE_PARAMS_LOST = -200

    var stateInfo: String?
        get() = message
        set(value) {
            message = value
        }
    val msg: String
        get() {
            // For example, state -100 gives the exception text, while 1 matches no code and falls
            // through to the unknown-error text.
            return when (state) {
                STATE_SUCCESS -> "成功"
                STATE_FAILURE -> "失败"
                STATE_EXCEPTION -> "异常"
                STATE_PARAMS_LOST -> "参数缺失"
                else -> "未知错误"
            }
        }

    /**
     * Returns the numeric state as text, so -200 becomes "-200".
     */
    fun getCode(): String = code.toString()

}
