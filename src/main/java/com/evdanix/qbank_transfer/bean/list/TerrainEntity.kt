/*
 * Holds a city code defaulting to 0, a name that stays null until setCityName is called, and a
 * selected flag defaulting to false, behind hand-written accessors.
 */
package com.evdanix.qbank_transfer.bean.list

class TerrainEntity {
    var cityCode: Int = 0
    private var cityName: String? = null
    private var isSelecte: Boolean = false

    fun getCityName(): String? {
        return cityName
    }

    fun setCityName(cityName: String) {
        this.cityName = cityName
    }

    fun setIsSelect(isSelecte: Boolean) {
        this.isSelecte = isSelecte
    }

    fun getIsSelect(): Boolean {
        return isSelecte
    }
}
