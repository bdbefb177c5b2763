/*
 * Initializes the ToastOwner singleton with the application context when this Application is
 * created.
 */
package com.hello.guoguo.ui;

import android.app.Application;

import com.hello.guoguo.utils.ToastOwner;

public class CrashApplication extends Application {
	
	@Override
	public void onCreate() {
		super.onCreate();
		ToastOwner toastOwner = ToastOwner.getInstance();
		toastOwner.init(getApplicationContext());
	}
	
}
