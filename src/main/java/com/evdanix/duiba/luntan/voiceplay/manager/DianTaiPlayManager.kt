package com.evdanix.duiba.luntan.voiceplay.manager

/** The forum radio's player: whether a programme plays; the audio engine is not in this build, so nothing sounds. */
class DianTaiPlayManager private constructor() {
    var isPlaying = false
        private set

    fun stop() {
        isPlaying = false
    }

    companion object {
        private val instance = DianTaiPlayManager()

        @JvmStatic
        fun getInstance(): DianTaiPlayManager = instance
    }
}
