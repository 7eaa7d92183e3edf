/*
 * A FutureTask whose done() hook passes the outcome of its callable back to the c_2 task it was
 * built with, through c_2's static access methods.
 */
package com.sdk.base.framework.a.c;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

/** The task's future: when it ends without the worker having posted, its result is posted here. */
final class e<Result> extends FutureTask<Result> {
    private final c_2 a;

    e(c_2 task, Callable<Result> callable) {
        super(callable);
        this.a = task;
    }

    @Override
    protected void done() {
        try {
            // done() runs after both a normal end and a cancel, and get() does not block here
            // because the task has already finished. A value goes to access$12200; a cancellation
            // goes to access$12300 with null.
            c_2.access$12200(a, get());
        } catch (InterruptedException ignored) {
        } catch (ExecutionException ex) {
            // A failure inside the callable is rethrown unchecked with its original cause, on
            // whichever thread ran done().
            throw new RuntimeException("An error occurred while executing the task", ex.getCause());
        } catch (CancellationException ex) {
            c_2.access$12300(a, null);
        }
    }
}
