package com.evdanix.duiba.duiabang_core.bean

/** The forum home's advertisement: its picture. */
class HottestAdvertiseInfo {
    var adImgUrl: String? = null
}
