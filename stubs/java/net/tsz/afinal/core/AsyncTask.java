// Replacement for afinal's task runner (afinal is not served): runs its work on a worker thread
// through the first commit's TaskWorker, and hands progress and the result to the main thread.
package net.tsz.afinal.core;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class AsyncTask {
	private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
	private static final Handler MAIN = new Handler(Looper.getMainLooper());

	final AtomicBoolean r = new AtomicBoolean();
	private final WorkerRunnable worker = new TaskWorker(this);

	abstract static class WorkerRunnable implements java.util.concurrent.Callable<Object> {
		Object[] b;
	}

	/** The work, on the worker thread. */
	protected abstract Object b(Object... params);

	/** The result, on the main thread. */
	protected void a(Object result) {
	}

	/** Progress, on the main thread. */
	protected void c(Object... values) {
	}

	protected final void d(final Object... values) {
		MAIN.post(new Runnable() {
			public void run() {
				c(values);
			}
		});
	}

	static Object access$4100(final AsyncTask task, final Object result) {
		MAIN.post(new Runnable() {
			public void run() {
				task.a(result);
			}
		});
		return result;
	}

	public final AsyncTask e(Object... params) {
		worker.b = params;
		EXECUTOR.submit(worker);
		return this;
	}
}
