/*
 * Declares no methods, so implementing it adds only the type.
 */
package com.bokecc.sskt.base.callback;

public interface OnStreamNetStatsListener {

}
