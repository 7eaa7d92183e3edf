/*
 * Holds a list of integer class-student ids.
 */
package com.evdanix.ai_class.entity

data class ClassesTopEntity(
    var classStudentIdList: List<Int>
)
