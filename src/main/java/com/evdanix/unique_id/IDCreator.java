/*
 * A single-instance enum that makes a fresh random id on each call. It writes the signed form to
 * every backup directory before returning the plain id.
 */
package com.evdanix.unique_id;

import java.util.UUID;

/**
 * Makes a new device id: a random UUID without its dashes (32 hex digits), kept signed in the backup
 * files so that the next start reads it back.
 */
public enum IDCreator {
    INSTANCE;

    public String createID() {
        String id = UUID.randomUUID().toString().replace("-", "");
        FileUtils.INSTANCE.writeToDirs(FileUtils.INSTANCE.getSignedID(id), FileUtils.INSTANCE.getFileDirs());
        return id;
    }
}
