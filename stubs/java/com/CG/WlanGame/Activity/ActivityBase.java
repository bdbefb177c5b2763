// Replacement for the WLAN game SDK's base activity (not the maker's code): PublicHandle calls onDisconnected
// on the screen in front when the SDK's link to the server drops.
package com.CG.WlanGame.Activity;

import android.app.Activity;

public class ActivityBase extends Activity {
	public void onDisconnected() {
		finish();
	}
}
