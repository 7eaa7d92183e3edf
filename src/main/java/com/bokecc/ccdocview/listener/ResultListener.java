/*
 * Callback that receives one result, delivered as a string.
 */
package com.bokecc.ccdocview.listener;

public interface ResultListener {
    void onResult(String result);
}
