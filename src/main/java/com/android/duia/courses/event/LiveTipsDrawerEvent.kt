/*
 * Carries OPEN or CLOSE; TipsDialog posts it when it shows and when it dismisses.
 */
package com.android.duia.courses.event

class LiveTipsDrawerEvent(val state:Int){
     companion object{
         const val OPEN=1
         const val CLOSE=2
     }

}
