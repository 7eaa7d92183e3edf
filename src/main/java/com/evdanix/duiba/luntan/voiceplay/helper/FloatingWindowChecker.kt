package com.evdanix.duiba.luntan.voiceplay.helper

import android.content.Context
import com.evdanix.duiba.luntan.voiceplay.manager.DianTaiPlayManager

/** Whether the radio's floating player shows: it does while a programme plays. */
class FloatingWindowChecker {
    fun isFloatingWindowShown(context: Context?): Boolean = DianTaiPlayManager.getInstance().isPlaying
}
