package com.evdanix.duiba.base_core.eventbus

/** Posted when the user has logged out. */
class OutLoginSuccessEvent
