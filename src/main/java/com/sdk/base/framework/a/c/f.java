/*
 * An immutable pairing of a task with the varargs array as passed.
 */
package com.sdk.base.framework.a.c;

/** A task and the values (its result or progress) posted to the main thread. */
final class f<Data> {
    final c_2 a;
    final Data[] b;

    @SafeVarargs
    f(c_2 task, Data... data) {
        this.a = task;
        this.b = data;
    }
}
