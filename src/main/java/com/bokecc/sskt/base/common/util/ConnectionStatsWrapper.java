package com.bokecc.sskt.base.common.util;

/** The connection statistics of one subscribed stream (getConnectionSubStats' result type). */
public class ConnectionStatsWrapper {
}
