package com.evdanix.duiba.luntan.label.entity

/**
 * A forum topic label: its kind (type), the value searched for, the text shown and its icon.
 */
class LabelLunTanHomeSearch {
    var type: Int = 0
    var value: String? = null
    var showLabel: String? = null
    var icon: String? = null
}
