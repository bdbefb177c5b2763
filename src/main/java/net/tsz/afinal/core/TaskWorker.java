package net.tsz.afinal.core;

import android.os.Process;

class TaskWorker extends AsyncTask.WorkerRunnable {
  final AsyncTask task;
  
  TaskWorker(AsyncTask task) {
    super();
    this.task = task;
  }
  
  @Override
  public Object call() throws Exception {
    // The invoked flag is raised before the work begins.
    task.mTaskInvoked.set(true);
    Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
    return AsyncTask.postResult(task, task.doInBackground(mParams));
  }
}
