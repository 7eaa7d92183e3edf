/*
 * Plain data holder for one course, parsed from the goods lists and changed in place by the app.
 * payResult is @Transient, so serializers that honour transient, such as Gson with its default
 * settings, neither read nor write it. purchased and expired stay false until the app sets them.
 */
package com.android.duia.courses.model

/**
 * A course on sale (system class: courseType 0, special course: courseType 1). Times are epoch
 * milliseconds. purchased, expired and payResult are set by the app, not by the server.
 */
data class GoodsBean(
    var id: Int = 0,
    var name: String? = null,
    var classTypeId: Int = 0,
    var courseType: Int = 0,
    var costPrice: Float = 0f,
    var realPrice: Float = 0f,
    var charge: Int = 0,
    var respStuNum: Int = 0,
    var enrollNum: Int = 0,
    var classStart: Long = 0,
    var startDate: Long = 0,
    var activityType: Int = 0,
    var activityStatus: Int = 0,
    var teacherList: List<TeacherBean>? = null,
    var purchased: Boolean = false,
    var expired: Boolean = false,
    @Transient var payResult: PayResult? = null
)

/**
 * A teacher shown on a course row; either field may be null.
 */
data class TeacherBean(var nickName: String? = null, var smallImg: String? = null)
