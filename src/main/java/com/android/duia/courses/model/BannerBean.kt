package com.android.duia.courses.model

/** A banner of the course pages: its picture, and the page it opens (handed to the app as JSON). */
data class BannerBean(
    var id: Int = 0,
    var image: String? = null,
    var url: String? = null
)
