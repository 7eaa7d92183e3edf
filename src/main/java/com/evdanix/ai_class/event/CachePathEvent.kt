package com.evdanix.ai_class.event

/**
 * The storage place chosen for offline downloads, as the text the cache screen's storage bar shows.
 */
class CachePathEvent(var tip: String?)
