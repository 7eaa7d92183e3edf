/*
 * The priority a is only stored. run() calls the wrapped runnable on the current thread.
 */
package com.sdk.base.framework.a.c;

/** A runnable with a priority (0 is normal) that runs the wrapped task. */
final class n implements Runnable {
    final int a;
    private final Runnable b;

    n(int priority, Runnable task) {
        this.a = priority;
        this.b = task;
    }

    @Override
    public void run() {
        b.run();
    }
}
