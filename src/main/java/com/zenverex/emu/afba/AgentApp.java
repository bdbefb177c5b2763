/*
 * Keeps one process-wide list of activities: screens register through addActivity, and onTerminate
 * finishes each one not already finishing and then empties the list.
 */
package com.zenverex.emu.afba;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the emulator's open activities, so that "exit" closes them all.
 */
public class AgentApp {
	private static AgentApp instance;
	private List<Activity> activities = new ArrayList<Activity>();

	/**
	 * Synchronized so two threads asking first cannot each create a separate registry.
	 */
	public static synchronized AgentApp getInstance() {
		if (instance == null)
			instance = new AgentApp();
		return instance;
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	// 关闭所有Activity
	public void onTerminate() {
		for (Activity activity : activities) {
			if (!activity.isFinishing())
				activity.finish();
		}
		activities.clear();
	}
}
