/*
 * Checks whether another app is installed, opens its store page and reads this app's display name.
 * Lookup failures become false, a toast or null.
 */
package com.android.duia.courses.uitls

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri

import com.android.duia.courses.R
import com.evdanix.tool_core.helper.ToastHelper

class PackageUtils {

    companion object {

        /** 根据包名检查App是否已安装
         *
         */
        fun isInstalled(context: Context, packageName: String): Boolean {
            return try {
                // getPackageInfo throws NameNotFoundException for an absent package, which maps to
                // false.
                context.packageManager.getPackageInfo(packageName, 0)
                true
            } catch (e: PackageManager.NameNotFoundException) {
                false
            }
        }

        /** 跳转到应用详情
         *
         */
        fun startMarket(context: Context, packageName: String) {
            val marketUri = Uri.parse("market://details?id=$packageName")
            val marketIntent = Intent(Intent.ACTION_VIEW, marketUri)
            marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            try {
                context.startActivity(marketIntent)
            } catch (e: ActivityNotFoundException) {
                ToastHelper.showMessage(context.getString(R.string.tc_tip_market_not_found))
            }
        }

        /**
         * 获取应用程序名称
         */
        fun getAppName(context: Context?): String? {
            if (context != null) {
                try {
                    val packageManager = context.packageManager
                    val packageInfo = packageManager.getPackageInfo(
                        context.packageName, 0
                    )
                    // The name is resolved from the label resource; a null context or any
                    // exception, such as a missing resource, yields null.
                    val labelRes = packageInfo.applicationInfo.labelRes
                    return context.resources.getString(labelRes)
                } catch (e: java.lang.Exception) {
                }
            }
            return null
        }
    }
}
