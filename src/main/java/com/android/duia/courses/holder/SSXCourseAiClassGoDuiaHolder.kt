/*
 * A RecyclerView holder that sends the user to another app. newInstance inflates the item layout,
 * and update installs a click listener that starts that app's splash activity, or
 * PackageUtils.startMarket when the app is not installed. The holder binds no data, and calling
 * update again only replaces the same listener.
 */
package com.android.duia.courses.holder

import android.content.ComponentName
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.android.duia.courses.R
import com.android.duia.courses.uitls.PackageUtils

class SSXCourseAiClassGoDuiaHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

     companion object {
         fun newInstance(parent: ViewGroup): SSXCourseAiClassGoDuiaHolder {
             // attachToRoot is false because RecyclerView adds item views itself; the parent is
             // passed so the root's layout params resolve against it.
             val view = LayoutInflater.from(parent.context).inflate(R.layout.ssx_course_item_goduia_class, parent, false)
             return SSXCourseAiClassGoDuiaHolder(view)
         }
     }

    /**
     * A tap opens the splash screen of com.evdanix.duiaapp if it is installed; otherwise
     * PackageUtils.startMarket is called for that package.
     */
    fun update() {
        itemView?.setOnClickListener {
            if (PackageUtils.isInstalled(itemView.context, "com.evdanix.duiaapp")) {
                var intent = Intent()
                // An explicit component names one activity class in the other package, so the
                // intent needs no action or category to resolve.
                intent.component = ComponentName("com.evdanix.duiaapp", "com.evdanix.duiaapp.splash.SplashActivity")
                itemView?.context?.startActivity(intent)
            } else {
              PackageUtils.startMarket(itemView.context, "com.evdanix.duiaapp")
            }
        }
    }
}
