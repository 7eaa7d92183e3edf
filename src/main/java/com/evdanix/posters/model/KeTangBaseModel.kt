/*
 * Has the same shape as BaseModel, but uses plain fields and its own state codes.
 */
package com.evdanix.posters.model

class KeTangBaseModel<T> {
    var resInfo: T? = null

    var state = 0
    var STATE_SUCCESS = 0
    /**
     * Unlike BaseModel, 1 means failure and -1 means exception here, so one state number maps to
     * different messages in the two models.
     */
    var STATE_FAILURE = 1
    var STATE_EXCEPTION = -1
    var STATE_PARAMS_LOST = -3

    var stateInfo: String? = null
    val msg: String
        get() {
            return when (state) {
                STATE_SUCCESS -> "成功"
                STATE_FAILURE -> "失败"
                STATE_EXCEPTION -> "异常"
                STATE_PARAMS_LOST -> "参数缺失"
                else -> "未知错误"
            }
        }
    val code: String
        get() = state.toString()

}
