/*
 * Log categories that choose the subfolder SdkManager writes logs into.
 */
package com.bokecc.common.core;

public enum LogType {
    LIVE,
    VOD,
    CLASS,
    DEFAULT
}
