// Replacement for afinal's task runner (afinal is not served): runs its work on a worker thread
// through the first commit's worker f, and hands progress and the result to the main thread.
package net.tsz.afinal.c;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class d {
	private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
	private static final Handler MAIN = new Handler(Looper.getMainLooper());

	final AtomicBoolean r = new AtomicBoolean();
	private final e worker = new f(this);

	abstract static class e implements java.util.concurrent.Callable<Object> {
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

	static Object access$4100(final d task, final Object result) {
		MAIN.post(new Runnable() {
			public void run() {
				task.a(result);
			}
		});
		return result;
	}

	public final d e(Object... params) {
		worker.b = params;
		EXECUTOR.submit(worker);
		return this;
	}
}
