// Replacement for the StatusBarTint library (not served): tints the activity's status bar.
package com.statusbar.tint;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarTintManager {
	private final Window window;
	private boolean enabled;

	public StatusBarTintManager(Activity activity) {
		window = activity.getWindow();
	}

	public void setTintEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void setTintResource(int res) {
		// Drops res until enabled; the library always colours its tint view.
		if (enabled) {
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(window.getContext().getResources().getColor(res));
		}
	}
}
