/*
 * Wraps a single-platform image share behind a storage-permission request. The caller picks the
 * platform at construction and either supplies a result listener or gets MyPlatformActionListener,
 * which reports cancel, success and error with toasts. The public shareImage asks for read and
 * write storage permissions, then hands the share to a fresh PlatformShareManager.
 */
package com.evdanix.ssx.lib_common.utils.share

import android.app.Activity
import android.text.TextUtils
import android.util.Log
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import com.mob.MobSDK
import java.util.HashMap
import vl.b_2

class ShareTypeManager{

    constructor(context: Activity?, platformName: String,platformActionListener: PlatformActionListener?){
        this.context = context
        this.platform = platformName
        this.myPlatformActionListener = platformActionListener
    }

    constructor(context: Activity?, platformName: String){
        this.context = context
        this.platform = platformName
        // Default listener: its onComplete and onError dereference the stored activity, so this
        // constructor needs a non-null context.
        myPlatformActionListener = MyPlatformActionListener()
    }

    private fun shareImage(sharePic: String? = null) {
        val platformShareManager = PlatformShareManager()
        platformShareManager.setPlatformActionListener(myPlatformActionListener)
        platformShareManager.shareImage(platform,sharePic)
    }

    // 先申请读写存储权限，授权后再分享
    fun shareImage(context: FragmentActivity, sharePic: String? = null){
        // The context parameter shadows the stored activity: it is the one asked for permissions
        // and finished, while result toasts use the activity passed to the constructor.
        b_2.with(context).request()
            .permissions(
                android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            .onGranted {
                shareImage(sharePic)
                // With no sharePic, this activity is finished right after the share starts.
                if (TextUtils.isEmpty(sharePic)) {
                    context.finish()
                }
            }
            .onDenied {
                Toast.makeText(context, "分享图片请前往设置打开读写文件权限", Toast.LENGTH_SHORT).show()
            }
            .start()
    }

    /**
     * These initializers run before either constructor body, so the values assigned in the
     * constructors are the ones kept.
     */
    private var context: Activity? = null
    private var platform = ""
    private var myPlatformActionListener: PlatformActionListener? = null

    // 通用的分享结果回调接口
    inner class MyPlatformActionListener :PlatformActionListener{
        override fun onCancel(platform: Platform, action: Int) {
            //点击取消的操作
            Log.e("ShareTypeManager","onCancel")
            Toast.makeText(MobSDK.getContext(), "", Toast.LENGTH_SHORT).show()
        }

        override fun onComplete(platform: Platform, action: Int, hashMap: HashMap<String, Any>) {
            // 分享成功的操作
            Log.e("ShareTypeManager","onComplete")
            // Posted to the stored activity's UI thread rather than shown directly, as onCancel
            // does.
            context!!.runOnUiThread {
                Toast.makeText(MobSDK.getContext(), "", Toast.LENGTH_SHORT).show()
            }
        }

        override fun onError(platform: Platform, action: Int, throwable: Throwable) {
            // 分享失败
            Log.e("ShareTypeManager","onError")
            (throwable as java.lang.Throwable).printStackTrace()
            // The error text is appended to the toast message.
            val str = throwable.toString()

            context!!.runOnUiThread {
                Toast.makeText(MobSDK.getContext(), "" + str, Toast.LENGTH_SHORT).show()
            }

        }

    }
}
