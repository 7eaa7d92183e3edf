/*
 * Pairs a color value with the text shown in it.
 */
package com.evdanix.ai_class.ui_new.report.model

data class NumInfo(var color: Int, var content: String)
