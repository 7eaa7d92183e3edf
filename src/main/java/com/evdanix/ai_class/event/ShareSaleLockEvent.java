package com.evdanix.ai_class.event;

/**
 * Asks the class screen to offer the share that unlocks the locked lessons (the share-lock dialog).
 */
public class ShareSaleLockEvent {
}
