package com.hello.guoguo.utils;

import android.content.Context;

/**
 * Catches every uncaught exception of the app and shows its message (or, without one, its own
 * text) as a toast, from a thread of its own (ToastThread), since the thread that threw has no
 * looper to show it on.
 */
public class ToastOwner implements Thread.UncaughtExceptionHandler {

    private static final ToastOwner INSTANCE = new ToastOwner();

    private Context context;

    private ToastOwner() {
    }

    public static ToastOwner getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context;
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        ex.printStackTrace();
        String message = ex.getMessage() != null ? ex.getMessage() : ex.toString();
        new Thread(new ToastThread(this, context, message)).start();
    }
}
