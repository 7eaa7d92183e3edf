/*
 * Three process-wide fields: the ids are 0 and the name is null until the host sets them.
 */
package com.evdanix.duiba.base_core.global.config

/** The current sku (and its forum group) the host registers for the forum. */
object SkuHelper {
    var SKU_ID_CURRENT: Long = 0
    var GROUP_ID: Int = 0
    var SKU_NAME: String? = null
}
