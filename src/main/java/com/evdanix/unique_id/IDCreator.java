package com.evdanix.unique_id;

import java.util.UUID;

/**
 * Makes a new device id: a random UUID without its dashes (32 hex digits).
 */
public enum IDCreator {
    INSTANCE;

    public String createID() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
