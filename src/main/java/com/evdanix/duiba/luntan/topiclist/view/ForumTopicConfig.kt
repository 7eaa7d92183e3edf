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

    /** The recommended topics of the forum's home. */
    @JvmStatic
    fun getHomeType(): Int = ForumTypeProvider.getTypeId()

    /** The show-off topics. */
    @JvmStatic
    fun shaiZhengType(): Int = 2

    /** The help topics, which the help tab searches. */
    @JvmStatic
    fun searchTopicType(): Int = 3

    /** The help topics that carry a label. */
    @JvmStatic
    fun labelFiltrateType(): Int = 3

    /** The radio programmes. */
    @JvmStatic
    fun dianTaiType(): Int = 4
}
