/*
 * Base for a background job whose subclass implements o. Callable R runs o at thread priority T,
 * and FutureTask S wraps R. When S completes, done posts the result to handler x on the main
 * looper. x calls onPostExecute and moves state Q from b_2.Z to b_2.ab. S's compareTo orders tasks
 * by priority, so a priority queue runs higher values first.
 */
package com.sina.weibo.sdk.b;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

public abstract class c_2<Params, Progress, Result> {
    Params[] U;
    /**
     * Starts at Z (1); only the main-thread handler changes it, setting ab (3) after
     * onPostExecute.
     */
    volatile int Q = b_2.Z;
    int T = 5;

    Handler x = new Handler(Looper.getMainLooper()) {

        @Override
        public final void handleMessage(Message message) {
            a_2 obj = (a_2) message.obj;
            if (message.what == 1) {
                obj.X.onPostExecute(obj.Y[0]);
                obj.X.Q = b_2.ab;
                message.obj = null;
            }
        }
    };

    final d<Params, Result> R = new d<Params, Result>() {

        @Override
        public final Result call() {
            // T is an Android niceness value; 5 gives the worker a lower priority than the default
            // 0.
            android.os.Process.setThreadPriority(c_2.this.T);
            return c_2.this.o();
        }
    };

    public final FutureTask<Result> S = new c_3(R) {

        // hands the result to the main thread
        @Override
        protected final void done() {
            Result result = null;
            try {
                // On interruption or cancellation the result stays null, and null is still posted,
                // so onPostExecute receives null; a failure inside o is rethrown as a
                // RuntimeException with its cause.
                result = get();
            } catch (InterruptedException | CancellationException e) {
                // no result to pass on
            } catch (ExecutionException e) {
                throw new RuntimeException(e.getCause());
            }
            x.obtainMessage(1, new a_2<Result>(c_2.this, result)).sendToTarget();
        }

        @Override
        public int compareTo(Object other) {
            int p1 = priority;
            int p2 = other != null ? ((c_3) other).priority : 0;
            // Example: p1 = 10 and p2 = 5 gives -1, so the higher priority sorts first; equal
            // priorities give 0, and a null other counts as priority 0.
            return p1 != p2 ? p1 <= p2 ? 1 : -1 : 0;
        }
    };

    protected abstract Result o();

    protected void onPostExecute(Result result) {
    }

    private static final class a_2<Data> {
        final c_2 X;
        final Data[] Y;

        /**
         * The varargs wrap a single result in an array, which the handler reads back as Y[0].
         */
        a_2(c_2 task, Data... data) {
            X = task;
            Y = data;
        }
    }

    private abstract class c_3 extends FutureTask<Result> implements Comparable<Object> {
        int priority;

        public c_3(d worker) {
            super(worker);
            // Copied from the worker when S is built, so S takes R's default of 10; this value is
            // separate from the thread priority T.
            priority = worker.priority;
        }
    }

    private abstract static class d<Params, Result> implements Callable<Result> {
        Params[] ad;
        int priority = 10;

        private d() {
        }
    }

    public static final class b_2 {
        public static final int Z = 1;
        public static final int aa = 2;
        public static final int ab = 3;
        private static final int[] ac = {Z, aa, ab};

        public static int[] p() {
            // Returns a copy so callers cannot change the shared state array.
            return ac.clone();
        }

        protected b_2() {
        }
    }
}
