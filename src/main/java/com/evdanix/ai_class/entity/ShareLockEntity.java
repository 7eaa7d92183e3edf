package com.evdanix.ai_class.entity;

import java.io.Serializable;

/**
 * The share-to-unlock state of a locked class, handed from the class screen to its textbook page.
 */
public class ShareLockEntity implements Serializable {
}
