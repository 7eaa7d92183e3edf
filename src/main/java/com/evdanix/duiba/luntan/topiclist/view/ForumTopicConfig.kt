package com.evdanix.duiba.luntan.topiclist.view

/**
 * The forum's topic-list types.
 */
object ForumTopicConfig {

    /** The list type of the forum's home (recommended) topics. */
    object ForumTypeProvider {
        @JvmStatic
        fun getTypeId(): Int = 1
    }
}
