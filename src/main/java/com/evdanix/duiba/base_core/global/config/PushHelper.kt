/*
 * Builds both tags anew on each call from UserHelper.USERID and SkuHelper.GROUP_ID: user 42 gives
 * ["TOPIC_REPLY_42"], and an id of 0 or less gives an empty list.
 */
package com.evdanix.duiba.base_core.global.config

/** The push tags the forum subscribes to: replies to the user's topics, and the group's quality topics. */
class PushHelper {
    companion object {
        fun getTopicReplyJPushTags(): List<String> {
            return if (UserHelper.USERID > 0) listOf("TOPIC_REPLY_" + UserHelper.USERID) else emptyList()
        }

        fun getQualityTopicJpushTag(): List<String> {
            return if (SkuHelper.GROUP_ID > 0) listOf("QUALITY_TOPIC_" + SkuHelper.GROUP_ID) else emptyList()
        }
    }
}
