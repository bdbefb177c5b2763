// Replacement for the WLAN game SDK's activity list (not the maker's code): exitAll closes every SDK screen.
package com.CG.WlanGame.Activity;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class MyApplication {
	private static final MyApplication instance = new MyApplication();
	private final List<Activity> activities = new ArrayList<Activity>();

	public static MyApplication getInstance() {
		return instance;
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	public void exitAll() {
		for (Activity a : activities)
			a.finish();
		activities.clear();
	}
}
