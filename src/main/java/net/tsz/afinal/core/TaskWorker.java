package net.tsz.afinal.core;

import android.os.Process;

class TaskWorker extends AsyncTask.WorkerRunnable {
  final AsyncTask a;
  
  TaskWorker(AsyncTask outer) {
    super();
    a = outer;
  }
  
  @Override
  public Object call() throws Exception {
    // Flag r is raised before the work begins.
    a.r.set(true);
    // Priority 10 is Android's background level.
    Process.setThreadPriority(10);
    return AsyncTask.access$4100(a, a.b(b));
  }
}
