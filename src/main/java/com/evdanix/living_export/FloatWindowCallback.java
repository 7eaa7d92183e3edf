/*
 * A no-argument callback; the call itself carries no outcome for the listener to read.
 */
package com.evdanix.living_export;

/** Told when the live room's floating window has been asked for, whether or not it opens. */
public interface FloatWindowCallback {
    void onResult();
}
