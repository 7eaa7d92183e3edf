/*
 * Every command goes to one cached pool, which reuses idle threads and starts new ones as needed,
 * with no upper limit.
 */
package com.sdk.base.framework.a.c;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The executor the tasks run on. */
final class i implements Executor {
    private final ExecutorService pool = Executors.newCachedThreadPool();

    @Override
    public void execute(Runnable command) {
        pool.execute(command);
    }
}
