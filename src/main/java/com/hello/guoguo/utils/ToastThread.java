/*
 * Shows a long toast from a non-UI thread: prepare gives the thread the Looper a toast needs and
 * loop keeps serving it, so run does not return until that Looper quits.
 */
package com.hello.guoguo.utils;

import android.content.Context;
import android.os.Looper;
import android.widget.Toast;

class ToastThread implements Runnable {
    private final Context context;
    private final String message;

    ToastThread(ToastOwner owner, Context context, String message) {
        this.owner = owner;
        this.context = context;
        this.message = message;
    }

    public void run() {
        Looper.prepare();
        Toast.makeText(this.context, this.message, Toast.LENGTH_LONG).show();
        Looper.loop();
    }

    final ToastOwner owner;
}
