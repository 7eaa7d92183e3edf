package com.android.duia.courses.model

import com.evdanix.ai_class.frame.ClassListBean

/**
 * One course notice for the main screen's label: type 0 an AI class, 1 a public class; time -1
 * while the class is live, else the time it starts (epoch milliseconds).
 */
data class CourseNoticeBean(
    val id: String,
    val type: Int,
    val publicClassBean: PublicClassBean?,
    val aiClassBean: ClassListBean?,
    val time: Long,
    val isHasLiving: Boolean
)
