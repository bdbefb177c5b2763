// Stand-in for Umeng's update SDK (a service that can't be had): every check answers "no update"
// (status 1) to the registered listener.
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {
	private static UmengUpdateListener listener;

	public static void setUpdateOnlyWifi(boolean onlyWifi) {
	}

	public static void setUpdateListener(UmengUpdateListener l) {
		listener = l;
	}

	public static void update(Context context) {
		forceUpdate(context);
	}

	public static void forceUpdate(Context context) {
		if (listener != null) {
			listener.onUpdateReturned(1, null);
		}
	}
}
