/*
 * Three callbacks, each taking the LifecycleOwner whose start, stop and destroy events a banner
 * follows. Connecting them to a real lifecycle is left to the class that implements them.
 */
package com.android.duia.courses.customize.banner.util;

import androidx.lifecycle.LifecycleOwner;

/** A banner that starts, stops and releases its paging with its owner's lifecycle. */
public interface BannerLifecycleObserver {
    void onStart(LifecycleOwner owner);

    void onStop(LifecycleOwner owner);

    void onDestroy(LifecycleOwner owner);
}
