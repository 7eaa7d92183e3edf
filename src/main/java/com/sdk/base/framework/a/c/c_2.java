/*
 * Single-use background task. c stores the params in worker d_3 and runs FutureTask e on executor
 * c; d_3 runs b off the calling thread. The result goes to handler b as message 1, and d posts
 * progress as message 2. f_3 marks cancellation, g_3 marks that the worker has started, and h
 * allows execute only once.
 */
package com.sdk.base.framework.a.c;

import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class c_2<Params, Progress, Result> {

	private static final g b = new g((byte) 0);

	private static Executor c = new i();

	final AtomicBoolean f_3 = new AtomicBoolean();
	final AtomicBoolean g_3 = new AtomicBoolean();

	/** 标识是否已经发起过任务 */
	private volatile boolean h = false;

	protected Boolean a = com.sdk.base.framework.c.f.c;

	private final h<Params, Result> d_3 = new d(this);

	private final FutureTask<Result> e = new e(this, d_3);

	static Object access$12000(c_2 task, Object result) {
		return task.a(result);
	}

	private Result a(Result result) {
		b.obtainMessage(1, new f(this, result)).sendToTarget();
		return result;
	}

	static void access$12200(c_2 task, Object result) {
		// Posts the result only when g_3 is false, that is when d.call never ran, because call
		// already posts its own result through access$12000; this keeps a result from being posted
		// twice.
		if (!task.g_3.get()) {
			task.a(result);
		}
	}

	static void access$12300(c_2 task, Object result) {
		task.f_3.get();
	}

	public void a() {
		a(true);
	}

	protected void a(Progress... values) {}

	// the flag is not used: a running task is always interrupted
	public final boolean a(boolean mayInterruptIfRunning) {
		// f_3 is set before cancelling so that d stops posting progress messages for this task.
		f_3.set(true);
		return e.cancel(true);
	}

	protected abstract Result b(Params... params);

	public final boolean b() {
		return f_3.get();
	}

	public final c_2<Params, Progress, Result> c(
			Params... params) {
		Executor exec = c_2.c;
		// A second call to c throws IllegalStateException, even after the first run has finished.
		if (h) {
			throw new IllegalStateException(
					"Cannot execute task: the task is already executed.");
		}

		h = true;

		d_3.a = params;
		exec.execute(new n(0, e));
		return this;
	}

	protected final void d(Progress... values) {
		if (!f_3.get()) {
			b.obtainMessage(2, new f(this, values))
					.sendToTarget();
		}
	}

}
