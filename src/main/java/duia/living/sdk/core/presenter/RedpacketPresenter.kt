/*
 * Fetches red packet data for a live room over the network and passes each outcome to the caller's
 * callbacks. Each method builds a LivingRestApi service against the base URL from ApiHostHelper at
 * call time. It applies RxSchedulers.compose() to the request and subscribes with a
 * LivingBaseObserver whose success, error and exception hooks forward to the supplied
 * LivingMVPModelCallbacks. No state is kept between calls, so the methods may be called in any
 * order.
 */
package duia.living.sdk.core.presenter

import com.evdanix.tool_core.helper.ApiHostHelper
import com.evdanix.tool_core.net.RxSchedulers
import com.evdanix.tool_core.net.ServiceGenerator
import duia.living.sdk.core.model.IRedPacketModel
import duia.living.sdk.core.model.RedpacketReceiveEntity
import duia.living.sdk.core.model.RedpacketRecordDetailEntity
import duia.living.sdk.core.model.RedpacketStatusEntity
import duia.living.sdk.core.net.LivingBaseModel
import duia.living.sdk.core.net.LivingBaseObserver
import duia.living.sdk.core.net.LivingMVPModelCallbacks
import duia.living.sdk.core.net.LivingRestApi

/**
 * The class has no fields, so one instance can serve several requests at once.
 */
class RedpacketPresenter : IRedPacketModel {
    /**
     * Loads the detail list for one red packet record; roomId may be null and is passed to the API
     * as given.
     */
    override fun getRecordDetail(
        redpacketRecordId: String,
        roomId:String?,
        mMVPModelCallbacks: LivingMVPModelCallbacks<ArrayList<RedpacketRecordDetailEntity>>
    ) {
        ServiceGenerator
            .getCustomService(ApiHostHelper.getBaseUrl(), LivingRestApi::class.java)
            .getRecordDetail(redpacketRecordId,roomId).compose(RxSchedulers.compose())
            .subscribe(object :
                LivingBaseObserver<ArrayList<RedpacketRecordDetailEntity>>() {
                override fun onSuccess(s: ArrayList<RedpacketRecordDetailEntity>) {
                    mMVPModelCallbacks.onSuccess(s)
                }
                // The base observer's handling runs first and the caller is told afterwards, so
                // both see the same throwable.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    mMVPModelCallbacks.onError(e)
                }
                override fun onException(model: LivingBaseModel<*>) {
                    super.onException(model)
                    mMVPModelCallbacks.onException(model)
                }
            })
    }

    /**
     * Claims a red packet for userName; the nullable names and the record detail string go to
     * getReceiveRedpack unchanged, and the single RedpacketReceiveEntity result is forwarded.
     */
    override fun receiveRedpack(
        userName: String, sku: Long, skuName: String?, relationType: Int, courseType: Int,
        name: String?, redpacketRecordDetail: String?,
        mMVPModelCallbacks: LivingMVPModelCallbacks<RedpacketReceiveEntity>
    ) {
        ServiceGenerator
            .getCustomService(ApiHostHelper.getBaseUrl(), LivingRestApi::class.java)
            .getReceiveRedpack(userName, sku, skuName, relationType, courseType, name, redpacketRecordDetail)
            .compose(RxSchedulers.compose())
            .subscribe(object : LivingBaseObserver<RedpacketReceiveEntity>() {
                override fun onSuccess(s: RedpacketReceiveEntity) {
                    mMVPModelCallbacks.onSuccess(s)
                }
                override fun onError(e: Throwable) {
                    super.onError(e)
                    mMVPModelCallbacks.onError(e)
                }
                override fun onException(model: LivingBaseModel<*>) {
                    super.onException(model)
                    mMVPModelCallbacks.onException(model)
                }
            })
    }

    override fun getRedpacketStatus(roomId: String, mvpModelCallbacks: LivingMVPModelCallbacks<RedpacketStatusEntity>) {
        ServiceGenerator
            .getCustomService(ApiHostHelper.getBaseUrl(), LivingRestApi::class.java)
            .getRedpacketStatus(roomId)
            .compose(RxSchedulers.compose())
            .subscribe(object : LivingBaseObserver<RedpacketStatusEntity>() {
                override fun onSuccess(t: RedpacketStatusEntity) {
                    mvpModelCallbacks.onSuccess(t)
                }
                // Unlike the other two requests, this observer does not call the base onError or
                // onException, so only mvpModelCallbacks receives failures from the status query.
                override fun onError(e: Throwable) {
                    mvpModelCallbacks.onError(e)
                }
                override fun onException(model: LivingBaseModel<*>) {
                    mvpModelCallbacks.onException(model)
                }
            })
    }
}
