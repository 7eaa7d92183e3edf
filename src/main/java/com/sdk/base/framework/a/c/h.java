/*
 * Subclasses supply call(). The parameter array a is a package-visible field with no setter, so it
 * is assigned directly.
 */
package com.sdk.base.framework.a.c;

import java.util.concurrent.Callable;

/** The background work of a task: call() runs it with the params stored in a. */
abstract class h<Params, Result> implements Callable<Result> {
    Params[] a;

    h(byte unused) {
    }
}
