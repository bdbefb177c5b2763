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

	final AtomicBoolean mTaskInvoked = new AtomicBoolean();
	private final WorkerRunnable mWorker = new TaskWorker(this);

	abstract static class WorkerRunnable implements java.util.concurrent.Callable<Object> {
		Object[] mParams;
	}

	/** The work, on the worker thread. */
	protected abstract Object doInBackground(Object... params);

	/** The result, on the main thread. */
	protected void onPostExecute(Object result) {
	}

	/** Progress, on the main thread. */
	protected void onProgressUpdate(Object... values) {
	}

	protected final void publishProgress(final Object... values) {
		MAIN.post(new Runnable() {
			public void run() {
				onProgressUpdate(values);
			}
		});
	}

	static Object postResult(final AsyncTask task, final Object result) {
		MAIN.post(new Runnable() {
			public void run() {
				task.onPostExecute(result);
			}
		});
		return result;
	}

	public final AsyncTask execute(Object... params) {
		mWorker.mParams = params;
		EXECUTOR.submit(mWorker);
		return this;
	}
}
