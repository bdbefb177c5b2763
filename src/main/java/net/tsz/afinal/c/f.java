package net.tsz.afinal.c;

import android.os.Process;

class f extends d.e {
  final d a;
  
  f(d outer) {
    super();
    a = outer;
  }
  
  @Override
  public Object call() throws Exception {
    // Flag r is raised before the work begins.
    a.r.set(true);
    // Priority 10 is Android's background level.
    Process.setThreadPriority(10);
    return d.access$4100(a, a.b(b));
  }
}
