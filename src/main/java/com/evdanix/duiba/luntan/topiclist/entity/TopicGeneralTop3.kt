package com.evdanix.duiba.luntan.topiclist.entity

/**
 * A forum topic as lists show it; createTime in milliseconds.
 */
class TopicGeneralTop3 {
    var id: Long = 0
    var title: String? = null
    var content: String? = null
    var typeName: String? = null
    var topicCoverUrl: String? = null
    var replyNum: Int = 0
    var createTime: Long = 0
}
