/*
 * Worker for c_2: flags the task started, runs b(a) at thread priority 10, and posts the result.
 */
package com.sdk.base.framework.a.c;

final class d extends h {

	private c_2 b;

	d(c_2 task) {
		super((byte) 0);
		b = task;
	}

	@Override
	public final Object call() {
		this.b.g_3.set(true);
		android.os.Process.setThreadPriority(10);
		c_2 task = this.b;
		return c_2.access$12000(task, task.b(a));
	}

}
