package com.evdanix.duiba.luntan.forumhome.view

/** A host of the forum home that handles its back button itself. */
interface OnForumHomeFragmentClickBackListener {
    fun onBackClick()
}
