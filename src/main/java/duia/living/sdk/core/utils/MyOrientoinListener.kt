/*
 * Rotates the host activity to follow the device's physical tilt, but only while the system
 * auto-rotate setting is on and the shared screen lock state in LVDataTransfer is not 2. Each
 * reported angle is sorted into one of three bands: upright, landscape or reverse landscape.
 * screenState remembers the last band, so the requested orientation changes once per band entry
 * rather than on every sensor event. A pending isManualCutFullScreen flag in the same shared data
 * is used up by the next band change instead of a rotation.
 */
package duia.living.sdk.core.utils

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.provider.Settings
import android.view.OrientationEventListener
import duia.living.sdk.core.helper.jump.LVDataTransfer

class MyOrientoinListener:OrientationEventListener{
    /**
     * The last band entered is 0 before any, then 1 upright, 2 landscape or 3 reverse landscape.
     */
    var screenState = 0
    var context:Context ?= null

    constructor(context:Context?):super(context){
        this.context = context
    }
    constructor(context: Context?, rate: Int) : super(context, rate){
        this.context = context
    }
    override fun onOrientationChanged(orientation: Int) {
        val integer = context?.resources?.configuration?.orientation
        val instance3 = LVDataTransfer.getInstance()
        if (instance3.dataBean.screenLockState == 2){
            return
        }
        if (Settings.System.getInt(context!!.contentResolver, Settings.System.ACCELEROMETER_ROTATION, 0) != 1) {//判断是否打开了旋转
            return
        }
        if (orientation < 0) { // 方向未知（如设备平放）
            return
        } else if (orientation !in 15..345 ) {//竖屏 0~15、345~359
            if (screenState != 1){
                screenState = 1
                val instance2 = LVDataTransfer.getInstance()
                // screenState is already updated, so clearing the flag and returning skips this
                // one band change; the next different band rotates normally.
                if(instance2.dataBean.isManualCutFullScreen){
                    val instance1 = LVDataTransfer.getInstance()
                    instance1.dataBean.isManualCutFullScreen = false
                    return
                }
                if (( integer == null || integer != 1) && (orientation != 9)) {     //判断当前Activity的方向是否是竖向的，如果不是，说明不是竖屏
                    val activity = context as Activity?
                    activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                }
            }
        }else if (255 <= orientation && orientation <= 285){ //横屏 255~285
            if (screenState != 2){
                screenState = 2
                val instance1 = LVDataTransfer.getInstance()
                if(instance1.dataBean.isManualCutFullScreen){
                    val instance2 = LVDataTransfer.getInstance()
                    instance2.dataBean.isManualCutFullScreen = false
                    return
                }
                if ((integer == null || integer != 0)) {
                    val activity = context as Activity?
                    activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE//改为横屏
                }
            }
        } else if(75 <= orientation && orientation <= 105){//反向 75~105
            if (screenState != 3){
                screenState = 3
                val instance1 = LVDataTransfer.getInstance()
                if(instance1.dataBean.isManualCutFullScreen){
                    val instance2 = LVDataTransfer.getInstance()
                    instance2.dataBean.isManualCutFullScreen = false
                    return
                }
                if ((integer == null || integer != 8)) {
                    val activity = context as Activity?
                    activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE//反向横屏
                }
            }

        }
    }
}
