/*
 * A single eagerly created instance holds one nullable listener. Assigning it replaces any earlier
 * listener.
 */
package com.example.ad_banner

/** Holds the host's handler for taps on ad banners. */
class AdBannerManager private constructor() {

    var clickListener: AdClickListener? = null

    companion object {
        private val instance = AdBannerManager()

        fun getInstance(): AdBannerManager = instance
    }
}
