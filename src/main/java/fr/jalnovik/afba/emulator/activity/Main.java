/*
 * Opens the game list screen after unloading any active WLAN game SDK and clearing its static
 * reference, then logs the intent's flag extra.
 */
package fr.jalnovik.afba.emulator.activity;

import android.os.Bundle;

import com.zenverex.emu.afba.GameListAct;
import com.zenverex.emu.common.WlanGameActivity;

public class Main extends GameListAct {

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		if (WlanGameActivity.isWlanGame()) {
			WlanGameActivity.sdk.UnloadWlanGameSDK();
			WlanGameActivity.sdk=null;
		}
		super.onCreate(savedInstanceState);
		// getStringExtra returns null when the extra is absent, so the log then prints "null".
		String flag=this.getIntent().getStringExtra("flag");
		System.out.println(flag+"  ===getIntent");
	}
}
