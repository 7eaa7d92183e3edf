package com.evdanix.integral_export

/**
 * Only getCouponInfo has to be implemented, because signErroOrException defaults to doing nothing.
 */
interface IntegralCouponInfoListener {
    /**
     * 签到成功之后，签到是否领取优惠券，那么可以根据接口返回参数来决定是否显示红点
     */
    fun getCouponInfo(coupon: Int, ifShowRed: Boolean)

    /**
     * 签到错误或者异常回调
     * @param error 错误 info
     * @param s 错误详情
     */
    fun signErroOrException(error: IntegralSignStateListener.StateInfo , s :String){

    }
}
