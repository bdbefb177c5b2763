/*
 * Forwards each call to the android.util.Log method of the same name and arguments, but only while
 * isDebug is true.
 */
package com.zenvidex.sdk.utils;

import android.util.Log;

public class LogUtil {
	/**
	 * Public, mutable and static: setting it to false anywhere silences every method here for the
	 * whole process from then on.
	 */
	public static boolean isDebug = true;

	public static void v(String tag, String msg) {
		if (isDebug)
			Log.v(tag, msg);
	}

	public static void v(String tag, String msg, Throwable tr) {
		if (isDebug)
			Log.v(tag, msg, tr);
	}

	public static void d(String tag, String msg) {
		if (isDebug)
			Log.d(tag, msg);
	}

	public static void d(String tag, String msg, Throwable tr) {
		if (isDebug)
			Log.d(tag, msg, tr);
	}

	public static void i(String tag, String msg) {
		if (isDebug)
			Log.i(tag, msg);
	}

	public static void i(String tag, String msg, Throwable tr) {
		if (isDebug)
			Log.i(tag, msg, tr);
	}

	public static void w(String tag, String msg) {
		if (isDebug)
			Log.w(tag, msg);
	}

	public static void w(String tag, String msg, Throwable tr) {
		if (isDebug)
			Log.w(tag, msg, tr);
	}

	public static void e(String tag, String msg) {
		if (isDebug)
			Log.e(tag, msg);
	}

	public static void e(String tag, String msg, Throwable tr) {
		if (isDebug)
			Log.e(tag, msg, tr);
	}
}
